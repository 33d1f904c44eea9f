/*
 * Smoothed-path brush that leaves the parent's paint setup unchanged and only turns smoothing on
 * by returning true from isSmoothing.
 */
package com.torsanor.graffiti.brush;

import android.content.Context;

import com.torsanor.graffiti.DrawAttributes;

public class OverlayAction extends SmoothPathAction {

    public OverlayAction(Context context, DrawAttributes drawAttributes) {
        super(context, drawAttributes);
    }

    @Override
    protected boolean isSmoothing() {
        return true;
    }
}
