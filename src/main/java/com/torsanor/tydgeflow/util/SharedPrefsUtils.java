/*
 * Stores and reads int and long values in the private SharedPreferences file "SP", fetching it
 * again on each call. Writes use commit, which returns only after the value is written to disk;
 * its boolean result is ignored.
 */
package com.torsanor.tydgeflow.util;

import android.content.Context;

/**
 * 提供设置SharedPreferences
 *
 */
public class SharedPrefsUtils {

    public static final void putLong(Context context, String key, long value) {
        context.getSharedPreferences("SP", Context.MODE_PRIVATE).edit()
            .putLong(key, value).commit();
    }

    /**
     * A missing key reads as 0 here but as -1 from getInt.
     */
    public static final long getLongValue(Context context, String key) {
        return context.getSharedPreferences("SP", Context.MODE_PRIVATE)
            .getLong(key, 0);
    }

    public static final void putInt(Context context, String key, int value) {
        context.getSharedPreferences("SP", Context.MODE_PRIVATE).edit()
            .putInt(key, value).commit();
    }

    public static final int getInt(Context context, String key) {
        return context.getSharedPreferences("SP", Context.MODE_PRIVATE)
            .getInt(key, -1);
    }

}
