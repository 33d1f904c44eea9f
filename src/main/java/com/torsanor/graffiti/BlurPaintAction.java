/*
 * A smoothed path brush with an outer blur: after the parent's setup, its paint gets a mask filter
 * whose radius is the paint width, so it draws a halo around the stroke.
 */
package com.torsanor.graffiti;

import android.content.Context;
import android.graphics.BlurMaskFilter;

import com.torsanor.graffiti.brush.SmoothPathAction;

public class BlurPaintAction extends SmoothPathAction {

    public BlurPaintAction(Context context, DrawAttributes attributes) {
        super(context, attributes);
    }

    @Override
    public void configure(DrawAttributes attributes) {
        super.configure(attributes);
        paint.setMaskFilter(new BlurMaskFilter(attributes.paintWidth, BlurMaskFilter.Blur.OUTER));
    }

    @Override
    protected boolean isSmoothing() {
        return true;
    }
}
