/*
 * Passes each message to a Handler.Callback held only through a weak reference; once the callback
 * has been garbage-collected, messages are dropped silently.
 */
package com.torsanor.tydgeflow.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 通过弱引用持有回调的Handler，避免Handler长期持有回调对象
 *
 */
public class WeakCallbackHandler extends Handler {
    public WeakReference<Callback> callbackRef;

    public WeakCallbackHandler(Callback callback){
        callbackRef = new WeakReference<>(callback);
    }
    @Override
    public void handleMessage(Message msg) {
        Callback callback = callbackRef.get();
        if(callback != null){
            callback.handleMessage(msg);
        }
    }
}
