/*
 * Stand-in for the Easemob (Hyphenate) helpdesk SDK's ChatClient, a customer-service chat that
 * can't be had. It keeps the chat accounts in memory: register answers error 203 for an account
 * that exists, login succeeds only for a registered account with its password.
 */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class ChatClient {

    /** The SDK's error codes for the cases this stand-in meets. */
    public static final int USER_AUTHENTICATION_FAILED = 202;
    public static final int USER_ALREADY_EXIST = 203;
    public static final int USER_NOT_FOUND = 204;
    public static final int NOT_INITIALIZED = 1;

    public static class Options {
        private String appkey;
        private String tenantId;

        public Options setAppkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public Options setTenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }
    }

    private static final ChatClient INSTANCE = new ChatClient();

    private final Map<String, String> accounts = new HashMap<>();
    private Context context;
    private Options options;
    private String currentUser;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public synchronized boolean init(Context context, Options options) {
        if (context == null || options == null) {
            return false;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.options = options;
        return true;
    }

    /**
     * register and login answer through the callback at once, on the calling thread and before
     * they return. The SDK runs these calls in the background and answers later from another
     * thread.
     */
    public void register(String username, String password, Callback callback) {
        int code = 0;
        String msg = null;
        synchronized (this) {
            if (options == null) {
                code = NOT_INITIALIZED;
                msg = "sdk not initialized";
            } else if (accounts.containsKey(username)) {
                code = USER_ALREADY_EXIST;
                msg = "user already exist";
            } else {
                accounts.put(username, password);
            }
        }
        if (callback == null) {
            return;
        }
        if (code == 0) {
            callback.onSuccess();
        } else {
            callback.onError(code, msg);
        }
    }

    public void login(String username, String password, Callback callback) {
        int code = 0;
        String msg = null;
        synchronized (this) {
            if (options == null) {
                code = NOT_INITIALIZED;
                msg = "sdk not initialized";
            } else if (!accounts.containsKey(username)) {
                code = USER_NOT_FOUND;
                msg = "user not found";
            } else if (!accounts.get(username).equals(password)) {
                code = USER_AUTHENTICATION_FAILED;
                msg = "invalid password";
            } else {
                currentUser = username;
            }
        }
        if (callback == null) {
            return;
        }
        if (code == 0) {
            callback.onSuccess();
        } else {
            callback.onError(code, msg);
        }
    }

    /**
     * Only a successful login made earlier in this process counts here. The SDK also counts a
     * login kept from an earlier run of the app.
     */
    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized String currentUserName() {
        return currentUser;
    }

    public synchronized Context getContext() {
        return context;
    }
}
