/*
 * Holds the mutable drawing settings for the pen, eraser, bucket fill and related tools. Pen,
 * eraser, fill and smooth-path actions copy their paint values from it when constructed, so later
 * changes reach only new actions.
 */
package com.torsanor.graffiti;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;

public class DrawAttributes {

    Resources resources;
    public int mode;
    public int paintColor;

    public int paintSize = 10;
    public float paintWidth;
    public int paintAlpha;
    public float paintOpacity = 1;

    public int eraserSize = 10;
    public int eraserWidth;
    public int eraserAlpha = 255;
    public float eraserOpacity = 1;

    public int fontSize;
    public String patternPath;
    public int canvasWidth;
    public int canvasHeight;

    public String textValue;
    public String draftPath;
    public String stickerText;

    public int paintStyle;

    public int bucketColor;
    public String imagePath;

    public DrawAttributes(Context context) {
        resources = context.getResources();
        mode = 0;
        paintColor = Color.BLACK;
        paintWidth = 10;
        paintStyle = 0;

        // The eraser starts at 10 dp converted to pixels, while setEraserSize later stores sizes
        // unconverted, and paintWidth starts at a raw 10.
        eraserWidth = BitmapUtils.dpToPx(10, resources);
        paintAlpha = 255;
    }

    public void setEraserSize(int eraserSize) {
        this.eraserSize = eraserSize;
        // Multiplying by 100 and dividing by 100f leaves the size unchanged. Values of 0 or below
        // are raised to 1, so a size of 0 gives width 1.
        this.eraserWidth = (int) (eraserSize * 100 / 100f);
        if (this.eraserWidth <= 0) {
            this.eraserWidth = 1;
        }
        Log.d("DrawAttri", "setEraserSize " + this.eraserWidth);
    }

    public void setPaintSize(int paintSize) {
        this.paintSize = paintSize;
        // As with the eraser, the width equals paintSize as a float, with a floor of 1.
        this.paintWidth = paintSize / 100f * 100f;
        if (this.paintWidth <= 0) {
            this.paintWidth = 1;
        }
        Log.d("DrawAttri", "setPaintSize " + this.paintWidth);
    }

    public void setEraserOpacity(float eraserOpacity) {
        // Opacity from 0 to 1 maps to alpha from 0 to 255, truncated, so 0.5 gives 127. The input
        // is not clamped.
        this.eraserAlpha = (int) (255 * (double) eraserOpacity);
        this.eraserOpacity = eraserOpacity;
    }

    public void setPaintOpacity(float paintOpacity) {
        this.paintAlpha = (int) (255 * (double) paintOpacity);
        this.paintOpacity = paintOpacity;
    }
}
