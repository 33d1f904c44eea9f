/*
 * Caches the default display width in a static field on first request and converts dp to pixels
 * using the display density, rounded to the nearest integer.
 */
package com.torsanor.tydgeflow.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.Display;
import android.view.WindowManager;

/**
 * 屏幕工具类
 */
public class ScreenUtils {

    public static int screenWidth = 0;

    public static int getScreenWidth(Context context){
        // Zero means not measured yet; once set, the width is never re-read.
        if(screenWidth == 0){
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            screenWidth = display.getWidth();
        }
        return screenWidth;
    }

    public static final int dpToPx(float dp, Resources resources) {
        // Adding 0.5 before truncating rounds: 3dp at density 1.5 is 4.5 + 0.5, giving 5.
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }
}
