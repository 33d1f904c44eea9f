package com.torsanor.graffiti.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.torsanor.graffiti.BitmapUtils;
import com.torsanor.graffiti.DrawAttributes;

/**
 * This class represents a text sticker.
 *
 */
public class TextSticker extends DrawAction {

    /**
     * Drag offset in y of the current gesture.
     */
    int dragDy;

    /**
     * Text paint.
     */
    Paint textPaint;

    /**
     * Border paint for handles.
     */
    Paint borderPaint;

    /**
     * Bitmap for text.
     */
    Bitmap bitmap;

    /**
     * Canvas for bitmap.
     */
    Canvas bitmapCanvas;

    /**
     * Distance between the two pointers when zooming started.
     */
    float startDistance;

    /**
     * Touch handling state: 0 = none, 1 = drag, 2 = zoom.
     */
    int touchMode;

    /**
     * Centre used for scaling.
     */
    int originX;
    /**
     * Together with originX, the pivot for zooming. It starts at the canvas centre and moves by
     * the drag offset when a drag ends, so it stays over the text.
     */
    int originY;

    /**
     * Drag offset in x of the current gesture.
     */
    int dragDx;

    /**
     * Mapped touch position at ACTION_DOWN; each move measures the drag from here.
     */
    PointF downPoint = new PointF();
    /**
     * Midpoint of the two pointers when zoom mode starts; scaling still pivots on originX/originY.
     */
    PointF midPoint = new PointF();

    /**
     * Current transform of the text bitmap.
     */
    Matrix textMatrix = new Matrix();

    /**
     * Transform saved at the start of a gesture.
     */
    Matrix savedMatrix = new Matrix();

    /**
     * Constructs an instance.
     *
     */
    public TextSticker(Context context, DrawAttributes attributes) {
        super(context, attributes);
        // createTextBitmap reads inherited fields (context, attributes, canvasWidth,
        // canvasHeight), so it must run after the superclass constructor.
        createTextBitmap();
        // State 1 makes draw() add the selection handles around the text.
        state = 1;
    }

    /**
     * Draws this object using supplied Canvas.
     *
     * @param canvas
     *            drawing surface.
     */
    @Override
    public void draw(Canvas canvas) {
        if (state == 1) {
            float[] values = new float[9];
            textMatrix.getValues(values);
            float mx = values[Matrix.MTRANS_X];
            float my = values[Matrix.MTRANS_Y];
            float sx = values[Matrix.MSCALE_X];
            float sy = values[Matrix.MSCALE_Y];
            // The handle box is the bitmap size times the current scale, e.g. a 200x100 bitmap at
            // scale 1.5 gives 300x150. Only translate and scale are applied here, so skew is
            // ignored.
            int w = (int) (bitmap.getWidth() * sx);
            int h = (int) (bitmap.getHeight() * sy);
            // Paint handles.
            int d = BitmapUtils.dpToPx(10, context.getResources());
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setColor(Color.BLACK);
            // Corners
            int x = (int) mx;
            int y = (int) my;
            // Corners are d-by-d squares inside the box, placed relative to its top-left (x, y).
            drawCornerHandle(0, 0, d, d, x, y, canvas);
            drawCornerHandle(w - d, 0, w, d, x, y, canvas);
            drawCornerHandle(w - d, h - d, w, h, x, y, canvas);
            drawCornerHandle(0, h - d, d, h, x, y, canvas);
            // Sides.
            drawEdgeHandle(d, d / 2, w - d, d / 2, x, y, canvas);
            drawEdgeHandle(w - d / 2, d, w - d / 2, h - d, x, y, canvas);
            drawEdgeHandle(w - d, h - d / 2, d, h - d / 2, x, y, canvas);
            drawEdgeHandle(d / 2, h - d, d / 2, d, x, y, canvas);
        }
        // Draw text
        canvas.drawBitmap(bitmap, textMatrix, textPaint);
    }

    /**
     * Draws supplied 'handle' for corner sizing.
     *
     * @param sx
     *            start x.
     * @param sy
     *            start y.
     * @param dx
     *            dx.
     * @param dy
     *            dy.
     * @param x
     *            x-offset.
     * @param y
     *            y-offset.
     * @param canvas
     *            to draw on.
     */
    private void drawCornerHandle(int sx, int sy, int dx, int dy, int x, int y,
                                  Canvas canvas) {
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(Color.BLACK);
            borderPaint.setStrokeWidth(2);
            borderPaint.setAntiAlias(true);
        }
        // dx and dy are the far corner, not deltas; all four are shifted from box-relative to
        // canvas coordinates.
        sx += x;
        sy += y;
        dx += x;
        dy += y;
        canvas.drawRect(sx, sy, dx, dy, borderPaint);
    }

    /**
     * Draws supplied 'handle' for edge sizing.
     *
     * @param sx
     *            start x.
     * @param sy
     *            start y.
     * @param dx
     *            dx.
     * @param dy
     *            dy.
     * @param x
     *            x-offset.
     * @param y
     *            y-offset.
     * @param canvas
     *            to draw on.
     */
    private void drawEdgeHandle(int sx, int sy, int dx, int dy, int x, int y,
                                Canvas canvas) {
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(Color.BLACK);
            borderPaint.setStrokeWidth(2);
            borderPaint.setAntiAlias(true);
        }
        sx += x;
        sy += y;
        dx += x;
        dy += y;
        canvas.drawLine(sx, sy, dx, dy, borderPaint);
    }

    /**
     * Creates the bitmap for the text.
     */
    public void createTextBitmap() {
        // A 50dp font with a 15dp margin on every side. For example, 300x60 text bounds with a
        // 40px margin give a 380x140 bitmap. stickerText must not be null.
        int textSize = BitmapUtils.dpToPx(50, context.getResources());
        int border = BitmapUtils.dpToPx(15, context.getResources());
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(2);
        textPaint.setTextSize(textSize);
        // With CENTER alignment and zero offset, drawTextOnPath centres the text on the path,
        // which spans the bitmap width.
        textPaint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float bottom = fm.bottom;

        String text = attributes.stickerText;

        Rect textBounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        int textBoundsWidth = textBounds.width();
        int textBoundsHeight = textBounds.height();
        int width = textBoundsWidth + 2 * border;
        int height = textBoundsHeight + 2 * border;
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setColor(attributes.paintColor);
        // Draw text at bottom of bitmap but ensure descenders are visible.
        Path textPath = new Path();
        // The baseline sits bottom plus 5dp above the lower edge, so descenders stay inside the
        // bitmap.
        textPath.moveTo(0,
                (height - bottom) - BitmapUtils.dpToPx(5, context.getResources()));
        textPath.lineTo(width, (height - bottom)
                - BitmapUtils.dpToPx(5, context.getResources()));
        bitmapCanvas.drawTextOnPath(text, textPath, 0, 0, textPaint);
        // Centres the bitmap on the canvas. For example, on a 1080x1920 canvas a 380x140 bitmap
        // gets a translation of (350, 890).
        float mx = (canvasWidth / 2) - (width / 2);
        float my = (canvasHeight / 2) - (height / 2);
        originX = canvasWidth / 2;
        originY = canvasHeight / 2;
        textMatrix.setTranslate(mx, my);
    }

    /**
     * Called on ACTION_DOWN.
     *
     * @param event
     *            details.
     */
    @Override
    public void onDown(MotionEvent event) {
        float x = mapX(event);
        float y = mapY(event);
        // Snapshot of the transform; each move rebuilds from it instead of adding up.
        savedMatrix.set(textMatrix);
        downPoint.set(x, y);
        touchMode = 1;
    }

    /**
     * Called on ACTION_MOVE.
     *
     * @param event
     *            details.
     */
    @Override
    public void onMove(MotionEvent event) {
        if (touchMode == 1) {
            float x = mapX(event);
            float y = mapY(event);
            // The offset is the total from the down point, applied to the saved transform.
            textMatrix.set(savedMatrix);
            float dx = x - downPoint.x;
            float dy = y - downPoint.y;
            textMatrix.postTranslate(dx, dy);
            dragDx = (int) dx;
            dragDy = (int) dy;
        } else if (touchMode == 2) {
            float x = mapX(event);
            float y = mapY(event);
            float secondX = mapSecondaryX(event);
            float secondY = mapSecondaryY(event);
            double dx = Math.abs(x - secondX);
            double dy = Math.abs(y - secondY);
            float newDistance = (float) Math.sqrt((dx * dx) + (dy * dy));
            // Distances of 10 or less are ignored, which avoids jumps from nearly touching
            // pointers. Scale is relative to the start distance, e.g. 200 to 300 gives 1.5.
            if (newDistance > 10) {
                textMatrix.set(savedMatrix);
                float scale = (newDistance / startDistance);
                textMatrix.postScale(scale, scale, originX, originY);
            }
        }
    }

    /**
     * Called on ACTION_POINTER_DOWN.
     *
     * @param event
     *            details.
     */
    @Override
    public void onPointerDown(MotionEvent event) {
        float x = mapX(event);
        float y = mapY(event);
        float secondX = mapSecondaryX(event);
        float secondY = mapSecondaryY(event);
        double dx = Math.abs(x - secondX);
        double dy = Math.abs(y - secondY);
        dragDx = 0;
        dragDy = 0;
        // Reference distance for zooming; zoom mode starts only above 10.
        startDistance = (float) Math.sqrt((dx * dx) + (dy * dy));
        if (startDistance > 10) {
            savedMatrix.set(textMatrix);
            touchMode = 2;
            midPoint.set((x + secondX) / 2, (y + secondY) / 2);
        }

    }

    /**
     * Called on ACTION_CANCEL.
     *
     * @param event
     *            details.
     */
    @Override
    public void onCancel(MotionEvent event) {
        // Unlike onUp, cancelling never moves the pivot.
        touchMode = 0;
    }

    /**
     * Called on ACTION_UP.
     *
     * @param event
     *            details.
     */
    @Override
    public void onUp(MotionEvent event) {
        if (touchMode == 1) {
            // Only a drag moves the pivot. For example, a drag of (100, -50) moves it from (540,
            // 960) to (640, 910).
            originX += dragDx;
            originY += dragDy;
        }
        touchMode = 0;
    }
}
