/*
 * Records a freehand stroke as one path in canvas coordinates and strokes it with a paint built
 * from the attributes at construction, so colour, alpha and width are fixed for the stroke. onDown
 * starts the path and sets state 1, onMove extends it with straight segments, and onUp sets state
 * 2. draw replays the whole path each time.
 */
package com.torsanor.graffiti.brush;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import com.torsanor.graffiti.DrawAttributes;

public class PenAction extends DrawAction {

  Path path;
  Paint paint;

  public PenAction(Context context, DrawAttributes attributes) {
    super(context, attributes);
    paint = new Paint();
    paint.setColor(attributes.paintColor);
    // Alpha must follow setColor, which overwrites it.
    paint.setAlpha(attributes.paintAlpha);
    paint.setStrokeWidth(attributes.paintWidth);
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
