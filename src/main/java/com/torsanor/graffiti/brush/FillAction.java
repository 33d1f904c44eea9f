/*
 * Flood-fills the region of the tapped colour in a bitmap with the bucket colour, using a scanline
 * algorithm over an int copy of the pixels. onDown records the tap in canvas coordinates, and draw
 * performs the fill and writes the pixels back into the bitmap rather than onto the given canvas.
 * Each popped seed is widened into a horizontal run, and the rows above and below that run push
 * new seeds.
 */
package com.torsanor.graffiti.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;

import com.torsanor.graffiti.DrawAttributes;

import java.util.Stack;

public class FillAction extends DrawAction {

    private int fillColor;

    private Bitmap bitmap;
    /**
     * Reused by each fill; a completed floodFill leaves it empty.
     */
    private Stack<Point> seedStack;
    private boolean hasOldColor = false;
    private int oldColor = Color.WHITE;
    private int fillX, fillY;

    private void floodFill(int[] pixels, int width, int height, int oldColor, int newColor, int x, int y) {

        seedStack.push(new Point(x, y));
        Point p;
        int lx;
        int rx;
        while (!seedStack.isEmpty()) {
            p = seedStack.pop();
            // scanLeft fills leftwards from p.x and scanRight fills rightwards from p.x + 1, so lx
            // and rx are the ends of the filled run. With target pixels at x 3 to 7 and seed 5,
            // the counts are 3 and 2, giving lx 3 and rx 7.
            lx = p.x - scanLeft(pixels, oldColor, width, height, newColor, p.x, p.y) + 1;
            rx = p.x + scanRight(pixels, oldColor, width, height, newColor, p.x + 1, p.y);
            if (p.y - 1 >= 0) {
                pushRowSeeds(pixels, oldColor, width, height, p.y - 1, lx, rx);
            }
            if (p.y + 1 < height) {
                pushRowSeeds(pixels, oldColor, width, height, p.y + 1, lx, rx);
            }
        }
    }

    private boolean fillAt(int x, int y) {
        if (bitmap == null) {
            return false;
        }

        // getPixel requires x and y to lie inside the bitmap.
        int oldColor = bitmap.getPixel(x, y);
        // && binds tighter than ||. Tapping a pixel that already has the fill colour must stop
        // here, because filled pixels would still match and rows would keep pushing seeds without
        // end. The same check makes a repeated draw of this action do nothing.
        boolean match = hasOldColor && this.oldColor == oldColor || oldColor == fillColor;
        if (match) {
            return false;
        }

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // Copies every pixel at once, which needs width times height ints of 4 bytes each.
        int[] pixels = new int[bitmapWidth * bitmapHeight];

        bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        floodFill(pixels, bitmapWidth, bitmapHeight, oldColor, fillColor, x, y);
        bitmap.setPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);

        return true;
    }

    private int scanLeft(int[] pixels, int oldColor, int width, int height, int newColor, int x, int y) {
        int index = y * width + x;
        int count = 0;
        // x bounds the scan within the row, so index never wraps into the previous row.
        while (x >= 0 && isTarget(pixels, oldColor, index)) {
            pixels[index] = newColor;
            count++;
            x--;
            index--;
        }
        return count;
    }

    private int scanRight(int[] pixels, int oldColor, int width, int height, int newColor, int x, int y) {
        int index = y * width + x;
        int count = 0;
        while (x < width && isTarget(pixels, oldColor, index)) {
            pixels[index] = newColor;
            count++;
            x++;
            index++;
        }
        return count;
    }

    private void pushRowSeeds(int[] pixels, int oldColor, int width, int height, int y, int startX, int endX) {
        boolean isPushed = false;
        // 从右到左扫描，每段连续的旧颜色像素压入一个种子点
        for (int i = y * width + endX; i >= y * width + startX; i--) {
            // Compares with the tapped colour directly rather than through isTarget, and the seed
            // is the rightmost pixel of each stretch. E.g. columns 0 to 3 holding old, old, other,
            // old push columns 3 and 1.
            if (pixels[i] == oldColor) {
                if (!isPushed) {
                    int tempX = i % width;
                    seedStack.push(new Point(tempX, y));
                    isPushed = true;
                }
            } else {
                isPushed = false;
            }
        }
    }

    public FillAction(Context context, DrawAttributes attributes, Bitmap bitmap) {
        super(context, attributes);
        this.seedStack = new Stack<>();
        setBitmap(bitmap);
        // The fill colour is fixed at construction, so later bucketColor changes do not affect
        // this action.
        fillColor = attributes.bucketColor;
    }

    private boolean isTarget(final int[] pixels, final int oldColor, final int index) {
        if (hasOldColor) {
            // When hasOldColor is set, oldColor acts as a border and every pixel that differs from
            // it is filled; otherwise only pixels equal to the tapped colour are.
            return pixels[index] != this.oldColor;
        }
        return pixels[index] == oldColor;
    }

    @Override
    public void draw(Canvas canvas) {
        Log.d("BucketAction", "mDownX:" + fillX + ",mDownY:" + fillY + ",mBucketColor:" + fillColor);
        // The result is ignored, and nothing is drawn on the canvas itself.
        fillAt(fillX, fillY);
    }

    @Override
    public void onDown(MotionEvent event) {
        //mapX 和 mapY 是父类方法
        fillX = (int) mapX(event);
        // super.onDown is not called, so downX, downY and colorValue stay unset for this action.
        fillY = (int) mapY(event);
    }

    @Override
    public void onUp(MotionEvent event) {
        // State goes straight from 0 to 2; this action never enters 1.
        setState(2);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

}
