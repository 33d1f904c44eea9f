/*
 * Records an eraser stroke as a path in canvas coordinates and strokes it in white at the eraser
 * alpha, covering what lies beneath rather than making it transparent. Width and alpha come from
 * the attributes at construction, and state goes to 1 on down and 2 on up.
 */
package com.torsanor.graffiti.brush;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import com.torsanor.graffiti.DrawAttributes;

public class EraserAction extends DrawAction {

    Path path;
    Paint paint;

    public EraserAction(Context context, DrawAttributes attributes) {
        super(context, attributes);

        paint = new Paint();
        paint.setAlpha(0);
        paint.setStrokeWidth(attributes.eraserWidth);
        paint.setColor(Color.WHITE);
        // setColor also replaces the alpha, so the eraser alpha has to be applied after it.
        paint.setAlpha(attributes.eraserAlpha);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);

        path = new Path();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void onDown(MotionEvent event) {
        super.onDown(event);
        setState(1);
        float x = mapX(event);
        float y = mapY(event);
        path.moveTo(x, y);
        // A zero-length segment lets a tap with no movement still draw a round-capped dot.
        path.lineTo(x, y);
    }

    @Override
    public void onMove(MotionEvent event) {
        float x = mapX(event);
        float y = mapY(event);
        path.lineTo(x, y);
    }

    @Override
    public void onUp(MotionEvent event) {
        setState(2);
    }

}
