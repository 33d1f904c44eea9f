package com.torsanor.graffiti.brush;

import android.content.Context;
import android.graphics.BlurMaskFilter;

import com.torsanor.graffiti.DrawAttributes;

/**
 * This class represents a blur brush.
 *
 */
public class BlurBrush extends SmoothPathAction {

    /**
     * Constructs an instance.
     *
     * @param context
     *            activity owning this drawing area.
     * @param attributes
     *            set of attributes to use.
     */
    public BlurBrush(Context context, DrawAttributes attributes) {
        super(context, attributes);
    }

    /**
     * Sets new attributes for action.
     *
     * @param attributes
     *            to use.
     */
    @Override
    public void configure(DrawAttributes attributes) {
        super.configure(attributes);
        // Added after super.configure. The blur radius equals the stroke width, and INNER blurs
        // only inside the stroke edge.
        paint.setMaskFilter(new BlurMaskFilter(attributes.paintWidth, BlurMaskFilter.Blur.INNER));
    }

    /**
     * @return true to smooth the path.
     */
    @Override
    protected boolean isSmoothing() {
        return true;
    }
}
