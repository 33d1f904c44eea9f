/*
 * Smoothed-path brush with an inner blur mask of half the paint width. The alpha is set to 32
 * after super.configure, so it overrides whatever alpha the parent set, and isSmoothing reports
 * true.
 */
package com.torsanor.graffiti.brush;

import android.content.Context;
import android.graphics.BlurMaskFilter;

import com.torsanor.graffiti.DrawAttributes;

public class InnerBlurAction extends SmoothPathAction {

    public InnerBlurAction(Context context, DrawAttributes attr) {
        super(context, attr);
    }

    @Override
    public void configure(DrawAttributes attributes) {
        super.configure(attributes);
        paint.setMaskFilter(new BlurMaskFilter(attributes.paintWidth / 2.0F, BlurMaskFilter.Blur.INNER));
        paint.setAlpha(32);
    }

    @Override
    protected boolean isSmoothing() {
        return true;
    }
}
