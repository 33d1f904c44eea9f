/*
 * Stand-in for the Easemob (Hyphenate) helpdesk SDK, a customer-service chat that can't be had:
 * the result callback of ChatClient.register and login.
 */
package com.hyphenate.helpdesk.callback;

public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
