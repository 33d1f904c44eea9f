/*
 * Detects the soft keyboard opening and closing by checking the height of the window's visible
 * display frame on every global layout pass of the decor view. The first pass only records a
 * baseline height. Later passes report any change larger than 200 pixels to the listener and move
 * the baseline to the new height. attach is the only way to supply a listener, and it does so
 * after the layout listener is registered, so the callbacks check it for null.
 */
package com.torsanor.tydgeflow.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardWatcher{
    private OnSoftKeyBoardChangeListener listener;

    /**
     * Zero means no baseline has been recorded yet.
     */
    int previousHeight = 0;
    private View decorView;
    
    public SoftKeyBoardWatcher(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int currentHeight = rect.height();
                System.out.println(""+currentHeight);
                if(previousHeight == 0) {
                	previousHeight = currentHeight;
                	return;
                }
                if(previousHeight == currentHeight) {
                	return;
                }
                // Example: a baseline of 1800 and a current height of 1000 give 800, which is
                // reported as shown. A change of 200 or less leaves the baseline untouched and
                // reports nothing.
                if (previousHeight - currentHeight > 200) {
                    if (listener != null) {
                        listener.onKeyboardShown(previousHeight-currentHeight);
                    }
                    previousHeight = currentHeight;
                } else if (currentHeight - previousHeight > 200) {
                    if (listener != null) {
                        listener.onKeyboardHidden(currentHeight-previousHeight);
                    }
                    previousHeight = currentHeight;
                } 
            }
        });
    }

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void onKeyboardShown(int height);
        void onKeyboardHidden(int height);
    }

    /**
     * Watches the activity's visible frame and reports height changes to the listener.
     */
    public static void attach(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardWatcher(activity).setOnSoftKeyBoardChangeListener(listener);
    }
}
