package com.torsanor.graffiti.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.torsanor.graffiti.BitmapUtils;
import com.torsanor.graffiti.DrawAttributes;

public class ImageAction extends DrawAction {

    private Paint paint;

    public ImageAction(Context context, DrawAttributes attributes) {
        super(context, attributes);
        paint = new Paint();
    }

    @Override
    public void draw(Canvas canvas) {
        // Decodes the file named by draftPath on every draw, sampled to about the canvas area
        // and tagged with the canvas density. A null decode draws nothing.
        Bitmap bitmap = BitmapUtils.decodeSampledBitmapWithDensity(attributes.draftPath, canvasWidth, canvasHeight,canvas.getDensity());
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }
}
