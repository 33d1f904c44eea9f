/*
 * Static entry points that return the app's request manager for a context, an activity or a
 * fragment. Each casts what Glide.with returns, so Glide must be set up to produce
 * AppRequestManager, or the cast throws ClassCastException.
 */
package com.torsanor.tydgeflow.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

public final class ImageLoader {

    @NonNull
    public static AppRequestManager with(@NonNull Context context) {
        return (AppRequestManager) Glide.with(context);
    }

    @NonNull
    public static AppRequestManager with(@NonNull Activity activity) {
        return (AppRequestManager) Glide.with(activity);
    }

    @Deprecated
    @NonNull
    public static AppRequestManager with(@NonNull Fragment fragment) {
        return (AppRequestManager) Glide.with(fragment);
    }
}
