// Stand-in for the MobSDK entry point of the sign-in and share service (ShareSDK), with only
// what the app calls. It keeps the application context that ShareSDK's platforms use.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    /**
     * Unlike the real SDK, init reads no app key from the manifest and sets nothing up; it only
     * keeps the application context.
     */
    public static void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
