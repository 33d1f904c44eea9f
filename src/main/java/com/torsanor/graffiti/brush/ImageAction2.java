/*
 * Holds one decoded bitmap and a single transform that draw applies to it. The constructor picks
 * the file from the draw attributes, fits the bitmap into a square 100 dp on a side and centres it
 * on the canvas. Touch callbacks share imageMatrix, savedMatrix, mode and the pivot. onDown, or
 * onPointerDown when the fingers are over 10 px apart, takes the snapshot and sets mode, onMove
 * rewrites the matrix from it, and onUp or onCancel clears mode. Only onUp after a drag moves the
 * pivot, by the last drag offset, so it follows the image centre for the next pinch.
 */
package com.torsanor.graffiti.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;

import com.torsanor.graffiti.BitmapUtils;
import com.torsanor.graffiti.DrawAttributes;
import com.torsanor.graffiti.R;

/**
 * An image placed on the canvas. One finger drags it and two fingers scale and rotate it about the
 * pivot. Every gesture rebuilds imageMatrix from savedMatrix, so move events never compound.
 */
public class ImageAction2 extends DrawAction {

    public String label;

    Bitmap bitmap;
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();

    /**
     * Maps bitmap pixels to canvas coordinates; draw passes it straight to drawBitmap, so every
     * gesture result lives here.
     */
    Matrix imageMatrix = new Matrix();
    /**
     * Snapshot of imageMatrix taken when a gesture starts; onMove always restarts from it.
     */
    Matrix savedMatrix = new Matrix();

    Paint paint = new Paint();

    // 0: none, 1: drag, 2: scale and rotate
    int mode;

    float startDistance;
    float startAngle;

    /**
     * Last drag offset truncated to whole pixels, added to the pivot by onUp; onPointerDown zeroes
     * it.
     */
    int deltaX;
    int deltaY;
    /**
     * Centre for scaling and rotation, starting at the canvas centre where the constructor places
     * the image.
     */
    int pivotX;
    int pivotY;

    /**
     * These statics are overwritten by every new instance, so all instances see the values from
     * the latest constructor.
     */
    private static int defaultSize;

    private static int canvasSide;

    private static int minSize;

    Paint borderPaint;


    public ImageAction2(Context context, DrawAttributes attributes) {
        super(context, attributes);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        state = 1;
        borderPaint = new Paint();
        borderPaint.setColor(context.getResources().getColor(R.color.paint_image_board));
        borderPaint.setStrokeWidth(BitmapUtils.dpToPx(2.0F, context.getResources()));
        borderPaint.setStyle(Paint.Style.STROKE);
        float bitmapW;
        float bitmapH;
        // The image path comes from imagePath in mode 3 and from patternPath in mode 2.
        if (attributes.mode == 3){
            bitmap = BitmapUtils.decodeSampledBitmap(attributes.imagePath, canvasWidth,
                    canvasHeight);
        }else if(attributes.mode == 2){
            bitmap = BitmapUtils.decodeSampledBitmap(attributes.patternPath,canvasWidth,canvasHeight);
        }
        defaultSize = BitmapUtils.dpToPx(100.0F, context.getResources());
        canvasSide = Math.min(canvasWidth, canvasHeight);
        minSize = BitmapUtils.dpToPx(10.0F, context.getResources());
        // The smaller ratio keeps the aspect and fits both sides: a 400x200 bitmap with a 300 px
        // default gives min(0.75, 1.5) = 0.75, so 300x150.
        float defaultScale = fitScale(bitmap.getWidth(), bitmap.getHeight(), defaultSize, defaultSize);

        bitmapW = bitmap.getWidth();
        bitmapH = bitmap.getHeight();
        // Translating by half the bitmap size centres it, and postScale about the canvas centre
        // then shrinks it around that same point, so the image stays centred.
        float cx = canvasWidth /2 - bitmapW /2f;
        float cy = canvasHeight /2 - bitmapH /2f;
        pivotX = canvasWidth /2;
        pivotY = canvasHeight /2;

        imageMatrix.setTranslate(cx, cy);
        imageMatrix.postScale(defaultScale,defaultScale
                , canvasWidth /2, canvasHeight /2);

        // Half the scaled size on each axis, so bounds is the scaled image rectangle around the
        // canvas centre.
        float boardWidth = bitmapW * defaultScale / 2f;
        float boardHeight = bitmapH * defaultScale / 2f;
        RectF bounds = new RectF(canvasWidth /2 - boardWidth, canvasHeight /2 - boardHeight,
                canvasWidth /2 + boardWidth, canvasHeight /2 + boardHeight);

        Log.d("ImageAction", "cx:" + cx + ",cy:" + cy + ",bmpWidth:" + bitmapW + ",bmpHeight:" + bitmapH
                + ",canvasWidth:" + canvasWidth + ",canvasHeight:" + canvasHeight);

        Log.d("ImageAction", "ImageAction default:" + defaultSize + ",max:" + canvasSide + ",min:" + minSize + ",scale:" + defaultScale);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap,imageMatrix,paint);
    }

    @Override
    public void onDown(MotionEvent event) {
        float x = mapX(event);
        float y = mapY(event);

        savedMatrix.set(imageMatrix);
        startPoint.set(x, y);
        mode = 1;
    }

    @Override
    public void onMove(MotionEvent event) {
        Log.d("ImageAction","onMove mode:" + mode);
        if (mode == 1) {
            float x = mapX(event);
            float y = mapY(event);
            // Restarting from the snapshot makes dx and dy the total offset from the down point
            // rather than a sum of per-event steps.
            imageMatrix.set(savedMatrix);


            float dx = x - startPoint.x;
            float dy = y - startPoint.y;

            imageMatrix.postTranslate(dx, dy);

            deltaX = (int) dx;
            deltaY = (int) dy;

        } else if (mode == 2) {
            float x1 = mapX(event);
            float y1 = mapY(event);
            float x2 = mapSecondaryX(event);
            float y2 = mapSecondaryY(event);

            float d = (float) Math.sqrt(Math.pow(Math.abs(x1 - x2), 2) +
                    Math.pow(Math.abs(y1 - y2), 2));

            // Pointers closer than 10 px are ignored, since a near-zero separation would shrink
            // the image toward nothing.
            if (d > 10f) {
                imageMatrix.set(savedMatrix);

                // Ratio to the separation recorded in onPointerDown. For example, 150px now against
                // 100px then gives 1.5 times the saved matrix.
                float scale = d / startDistance;

                // Both scale and rotation use the stored pivot rather than the finger midpoint.
                imageMatrix.postScale(scale, scale, pivotX, pivotY);

                // Example: 30 degrees at pointer down and 75 now rotates by 45; going from 170 to
                // -170 gives -340, which the matrix draws the same as +20.
                float angle = rotationAngle(event) - startAngle;
                imageMatrix.postRotate(angle, pivotX, pivotY);
            }
        }
    }

    @Override
    public void onPointerDown(MotionEvent event) {
        Log.d("ImageAction", "onPointerDown");
        float x1 = mapX(event);
        float y1 = mapY(event);
        float x2 = mapSecondaryX(event);
        float y2 = mapSecondaryY(event);

        // Cleared so a drag that turns into a pinch leaves no offset for onUp.
        deltaX = 0;
        deltaY = 0;
        startDistance = (float) Math.sqrt(Math.pow(Math.abs(x1 - x2), 2) + Math.pow(Math.abs(y1 - y2), 2));
        startAngle = rotationAngle(event);
        // This also keeps startDistance above 10, so the division in onMove is never by zero;
        // closer fingers leave mode unchanged.
        if (startDistance > 10f) {
            savedMatrix.set(imageMatrix);
            mode = 2;
            midPoint.set((x1 + x2) / 2, (y1 + y2) / 2);
        }
    }
    @Override
    public void onCancel(MotionEvent event){
        mode = 0;
    }


    @Override
    public void onUp(MotionEvent event) {
        // Only a drag moves the pivot; scaling and rotating about it leave it fixed.
        if (mode == 1) {
            pivotX += deltaX;
            pivotY += deltaY;
        }
        mode = 0;
    }
    public float rotationAngle(MotionEvent event) {
        double dx = mapX(event) - mapSecondaryX(event);
        double dy = mapY(event) - mapSecondaryY(event);
        // Angle of the line between the two pointers, in degrees within -180..180. onMove rotates
        // by the change from the angle recorded in onPointerDown.
        double radians = Math.atan2(dy, dx);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Ratios of requested to actual size on each axis; the smaller one is returned.
     */
    private float fitScale(int w, int h, int requestWidth, int requestHeight) {
        float widthScale = (requestWidth * 1.0f) / w;
        float heightScale = (requestHeight * 1.0f) / h;
        return widthScale < heightScale ? widthScale : heightScale;
    }
}
