/*
 * Base class for one touch-driven drawing operation. onDown, onMove and onUp record the gesture
 * and draw renders it, while subclasses move state from 0 to 1 to 2. Touch points are mapped into
 * canvas space using the translation and x-scale taken from the matrix given to setMatrix. Canvas
 * size is copied from the attributes at construction.
 */
package com.torsanor.graffiti.brush;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;
import android.view.MotionEvent;

import com.torsanor.graffiti.DrawAttributes;

import java.util.Locale;

public abstract class DrawAction {

    public String colorValue;
    DrawAttributes attributes;
    // 0: not started, 1: drawing, 2: finished
    int state;
    public float downX, downY;
    public long startTime;
    Context context;

    public Matrix matrix;
    public int offsetX = 0;
    public int offsetY = 0;
    public float scale = 1.0f;
    public int canvasWidth;
    public int canvasHeight;

    /**
     * Only translation and horizontal scale are read, and translation is truncated to whole
     * pixels. Both axes divide by the same scale, so rotation, skew and a different vertical scale
     * are ignored. A null matrix keeps the previous offsets and scale.
     */
    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
        if (this.matrix != null) {
            float[] floats = new float[9];
            this.matrix.getValues(floats);
            offsetX = (int) floats[Matrix.MTRANS_X];
            offsetY = (int) floats[Matrix.MTRANS_Y];
            scale = floats[Matrix.MSCALE_X];
        }
    }

    public DrawAction(Context context, DrawAttributes attributes) {
        this.context = context;
        this.startTime = System.currentTimeMillis();
        this.attributes = attributes;
        this.state = 0;
        canvasWidth = attributes.canvasWidth;
        canvasHeight = attributes.canvasHeight;
    }

    public void onDown(MotionEvent ev) {
        // downX and downY stay in view coordinates, unlike the mapped points the subclasses use.
        downX = ev.getX();
        downY = ev.getY();
        // The colour string is taken at touch-down, so paint changes made during the stroke do not
        // alter it.
        colorValue = getColorValue(attributes.paintColor, attributes.paintAlpha);
    }

    public int getState() {
        return state;
    }

    public abstract void draw(Canvas canvas);

    public void setState(final int state) {
        this.state = state;
    }

    public void onMove(MotionEvent ev) {
        Log.d("DrawAction", String.format("x:%s, y:%s -> x:%s, y:%s",
                ev.getX(), ev.getY(), mapX(ev), mapY(ev)));
    }

    public void onUp(MotionEvent ev) {
    }

    public void onCancel(MotionEvent ev) {
    }

    public void onPointerDown(MotionEvent ev) {
    }

    public void onPointerUp(MotionEvent ev) {
    }

    public float mapSecondaryX(MotionEvent ev) {
        // Pointer index 1 must exist, so this works only while a second finger is down.
        return toCanvasX(ev.getX(1));
    }

    public float mapSecondaryY(MotionEvent ev) {
        return toCanvasY(ev.getY(1));
    }

    public float mapX(MotionEvent ev) {
        return toCanvasX(ev.getX());
    }

    public float mapY(MotionEvent ev) {
        return toCanvasY(ev.getY());
    }

    public float toCanvasX(float x) {
        // Inverts the view transform: with offsetX 100 and scale 2, view x 300 maps to canvas x
        // 100.
        return (x - offsetX) / scale;
    }

    public float toCanvasY(float y) {
        return (y - offsetY) / scale;
    }

    public DrawAttributes getAttributes() {
        return attributes;
    }

    public static final int dpToPx(float dp, Resources resources) {
        float density = resources.getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Formats "r,g,b,a" with alpha as a two-decimal fraction, so red at alpha 128 gives
     * "255,0,0,0.50", with a point as the decimal separator in every locale.
     */
    public static String getColorValue(int color, int alpha) {
        String value = Color.red(color) + "," + Color.green(color) + "," + Color.blue(color) + "," +
                String.format(Locale.US, "%.2f", alpha / 255.0f);
        Log.d("DrawAction", "getColorValue: " + value);
        return value;
    }
}
