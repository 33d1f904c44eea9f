/*
 * Draws a rectangle filled with the stored colour inside a one-dp grey outline; setColor stores
 * the colour and redraws.
 */
package com.torsanor.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A colour swatch with a thin border, showing the colour last given to setColor. */
public class ColorPickerPanelView extends View {

    private final Paint fill = new Paint();
    private final Paint border = new Paint();
    private int color = Color.BLACK;

    public ColorPickerPanelView(Context context) {
        this(context, null);
    }

    public ColorPickerPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.setColor(0xFF6E6E6E);
        border.setStyle(Paint.Style.STROKE);
        // Setting the stroke width to the screen density makes the border one dp wide on every
        // screen.
        border.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setColor(int color) {
        this.color = color;
        // Without invalidate the swatch would keep its old colour until something else asked for a
        // redraw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float b = border.getStrokeWidth();
        fill.setColor(color);
        // The fill is inset by the full stroke width so the border never covers it, e.g. at
        // density 2 the fill runs from 2 to width minus 2.
        canvas.drawRect(b, b, getWidth() - b, getHeight() - b, fill);
        // The stroke is centred on this rectangle, so insetting by half the width keeps it inside
        // the view: with a 2 px stroke it covers pixels 0 to 2.
        canvas.drawRect(b / 2, b / 2, getWidth() - b / 2, getHeight() - b / 2, border);
    }
}
