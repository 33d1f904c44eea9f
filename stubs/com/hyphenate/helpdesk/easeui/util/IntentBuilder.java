/*
 * Stand-in for the Easemob (Hyphenate) helpdesk SDK's IntentBuilder, a customer-service chat that
 * can't be had. It builds the intent of the SDK's chat screen for a service number, carrying the
 * signed-in chat user; the chat screen itself is not part of this stand-in.
 */
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.ChatClient;

public class IntentBuilder {

    public static final String ACTION_CHAT = "com.hyphenate.helpdesk.action.CHAT";
    public static final String EXTRA_SERVICE_IM_NUMBER = "img_service_im_number";
    public static final String EXTRA_USER = "img_user";

    private final Context context;
    private String serviceIMNumber;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(ACTION_CHAT);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_SERVICE_IM_NUMBER, serviceIMNumber);
        intent.putExtra(EXTRA_USER, ChatClient.getInstance().currentUserName());
        return intent;
    }
}
