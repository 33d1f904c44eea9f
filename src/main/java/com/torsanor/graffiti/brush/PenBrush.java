package com.torsanor.graffiti.brush;

import android.content.Context;
import android.graphics.Paint;

import com.torsanor.graffiti.DrawAttributes;

/**
 * This class represents a pen drawing.
 *
 */
public class PenBrush extends SmoothPathAction {

    /**
     * Constructs an instance.
     *
     * @param context
     *            activity owning this drawing area.
     * @param attributes
     *            set of attributes to use.
     */
    public PenBrush(Context context, DrawAttributes attributes) {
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
        // Builds a fresh Paint instead of calling super.configure, so nothing the superclass sets
        // carries over.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(attributes.paintColor);
        // Must follow setColor, which replaces the alpha with the colour's own.
        paint.setAlpha(attributes.paintAlpha);
        paint.setStrokeWidth(attributes.paintWidth);
    }

}
