/*
 * Stand-in for the Easemob (Hyphenate) helpdesk SDK's UI kit entry point, a customer-service chat
 * that can't be had. It only remembers the context it was set up with.
 */
package com.hyphenate.helpdesk.easeui;

import android.content.Context;

public class UIProvider {

    private static final UIProvider INSTANCE = new UIProvider();

    private Context context;

    public static UIProvider getInstance() {
        return INSTANCE;
    }

    public synchronized boolean init(Context context) {
        this.context = context;
        return context != null;
    }
}
