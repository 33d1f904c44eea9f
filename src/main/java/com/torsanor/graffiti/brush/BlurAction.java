/*
 * Smoothed-path brush whose paint gets a solid-style blur mask with a radius equal to the paint
 * width, set after super.configure has prepared the paint.
 */
package com.torsanor.graffiti.brush;

import android.content.Context;
import android.graphics.BlurMaskFilter;

import com.torsanor.graffiti.DrawAttributes;

public class BlurAction extends SmoothPathAction {

    public BlurAction(Context context, DrawAttributes attr) {
        super(context, attr);
    }

    @Override
    public void configure(DrawAttributes attributes) {
        super.configure(attributes);
        paint.setMaskFilter(new BlurMaskFilter(attributes.paintWidth, BlurMaskFilter.Blur.SOLID));
    }
}
