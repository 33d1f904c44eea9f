/*
 * Stamps a small pattern bitmap along a touch path. The constructor scales a drawable chosen by
 * paintStyle to a square and uses its width as the minimum gap. onDown records the first point,
 * and onMove adds a point only when the finger has moved more than that gap from the last added
 * point. draw repaints every stored point on each call.
 */
package com.torsanor.graffiti.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.torsanor.graffiti.DrawAttributes;
import com.torsanor.graffiti.R;

import java.util.ArrayList;
import java.util.List;

public class PatternAction extends DrawAction {
    private Bitmap patternBitmap;
    private List<PointF> points;// 关键点坐标列表
    private int spacing;// 关键点之间的间隔
    private float lastX, lastY;// 上次触摸的坐标

    public PatternAction(Context context, DrawAttributes attributes) {
        super(context, attributes);
        // The side is 40% of paintSize in dp, truncated, with a 5 dp floor: paintSize 50 gives 20
        // dp, while paintSize 10 gives 4 and is raised to 5 dp.
        int patternSize = DrawAction.dpToPx((int) (attributes.paintSize * 40.0F / 100.0F), context.getResources());
        if (patternSize < DrawAction.dpToPx(5.0F, context.getResources())) {
            patternSize = DrawAction.dpToPx(5.0F, context.getResources());
        }
        // paintStyle picks the shape: 8 circle, 9 heart, 10 square, 11 star. Other values leave
        // patternBitmap unset.
        if (attributes.paintStyle == 9) {
            patternBitmap = createPatternBitmap(context, R.drawable.pattern_heart, patternSize, patternSize);
        } else if (attributes.paintStyle == 10) {
            patternBitmap = createPatternBitmap(context, R.drawable.pattern_square, patternSize, patternSize);
        } else if (attributes.paintStyle == 8) {
            patternBitmap = createPatternBitmap(context, R.drawable.pattern_circular, patternSize, patternSize);
        } else if (attributes.paintStyle == 11) {
            patternBitmap = createPatternBitmap(context, R.drawable.pattern_star, patternSize, patternSize);
        }
        // createPatternBitmap makes the bitmap patternSize wide, so stamps land more than one
        // pattern width apart.
        spacing = patternBitmap.getWidth();// 间隔为图案的宽度
        points = new ArrayList<>();
    }

    @Override
    public void draw(Canvas canvas) {
        for (PointF point : points) {
            // Each point is the bitmap's top-left corner, so the pattern sits right of and below
            // the touch; a null paint draws with defaults.
            canvas.drawBitmap(patternBitmap, point.x, point.y, null);
        }

    }

    @Override
    public void onDown(MotionEvent event) {
        super.onDown(event);
        // 将屏幕坐标转换为画布坐标
        float canvasX = mapX(event);
        float canvasY = mapY(event);
        // 更新上次触摸的坐标
        lastX = canvasX;
        lastY = canvasY;
        // 添加关键点
        PointF point = new PointF(canvasX, canvasY);
        points.add(point);
    }

    @Override
    public void onMove(MotionEvent event) {
        // 将屏幕坐标转换为画布坐标
        float canvasX = mapX(event);
        float canvasY = mapY(event);
        // 计算与上次触摸的坐标之间的距离
        int dx = (int) Math.abs(canvasX - lastX);
        int dy = (int) Math.abs(canvasY - lastY);
        int distance = (int) Math.sqrt(dx * dx + dy * dy);
        // 如果距离大于间隔，则添加新的关键点
        if (distance > spacing) {
            // 更新上次触摸的坐标
            lastX = canvasX;
            // The reference point changes only when a point is added, so slow moves build up
            // distance from the last stamp.
            lastY = canvasY;
            // 添加关键点
            PointF point = new PointF(canvasX, canvasY);
            points.add(point);
        }
    }

    @Override
    public void onUp(MotionEvent event) {
        super.onUp(event);
        state = 2;
    }

    /**
     * 创建一个指定大小的图案Bitmap，它会对指定的图案资源进行缩放
     *
     * @param context 上下文对象
     * @param resId   图案资源的Id
     * @param width   图案的宽度
     * @param height  图案的高度
     * @return 缩放后的图案Bitmap
     */
    public static Bitmap createPatternBitmap(Context context, int resId, int width, int height) {
        // 加载图案图片
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        // 计算缩放比例
        float scaleX = (float) width / bitmap.getWidth();
        // Separate factors stretch the drawable to width by height whatever its own aspect; the
        // final true turns on filtering while scaling.
        float scaleY = (float) height / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        // 创建缩放后的图案
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
