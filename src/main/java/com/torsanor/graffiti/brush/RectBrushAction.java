/*
 * Draws the stroke as a chain of axis-aligned square blocks whose side is twice the stroke width,
 * so lines come out as horizontal and vertical runs. Each draw call rebuilds the whole shape from
 * samples. The first sample gets one block. For each later sample, draw sorts it against the
 * previous block into one of eight directions, rounds the gap to a whole number of blocks, paints
 * at most one horizontal and one vertical rectangle, and moves that block to the end of what it
 * painted.
 */
package com.torsanor.graffiti.brush;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.torsanor.graffiti.DrawAttributes;

public class RectBrushAction extends SmoothPathAction {
    public RectBrushAction(Context context, DrawAttributes attributes) {
        super(context, attributes);
        // configure builds a new Paint without calling super.configure, so the paint ends up with
        // only the settings below.
        configure(attributes);
    }

    @Override
    public void configure(DrawAttributes attributes) {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setColor(attributes.paintColor);
        paint.setAlpha(attributes.paintAlpha);
        paint.setStrokeWidth(attributes.paintWidth);
    }

    /**
     * Rounds num/den to the nearest whole count, with an exact half rounding down: 25 over 10
     * gives 2, while 26 over 10 has a remainder of 6, above 5, and gives 3.
     */
    private int roundDiv(float num, int den) {
        return (int) (num % den > den / 2 ? num / den + 1 : num / den);
    }

    @Override
    public void draw(Canvas canvas) {
        if (samples == null) {
            return;
        }
        // Block side B; a stroke width of 10.5 gives 21.
        int paintBlockWidth = (int)(paint.getStrokeWidth() * 2);
        // 0->1->2->3->4->5->6->7->0
        int direction = -1;
        // last is the block at the end of the painted chain, and the next sample is measured from
        // it.
        Rect last = null;
        // 当前矩形 rectangle
        Rect curr ;
        for (int i = 0; i < samples.size(); i++) {
            TouchSample point = samples.get(i);
            if (i == 0) {// 第一个点单独显示一个矩形
                // Centred on the sample with half of B on each side; the int casts truncate the
                // edges.
                last = new Rect((int)(point.x - paintBlockWidth / 2), (int)(point.y - paintBlockWidth / 2), (int)(point.x + paintBlockWidth / 2), (int)(point.y + paintBlockWidth / 2));
                canvas.drawRect(last, paint);
            } else {
                int nCol = 0,
                        nRow = 0;
                if (point.x > last.right) {
                    if (point.y < last.top) {// 象限1，第0列有1个矩形，除去与 last 相同的那个 ，还需要再画几行
                        direction = 1;
                        // Gaps are measured from last's nearest edge, so a sample 55 px right of
                        // last with B of 20 needs roundDiv(55, 20) = 3 more columns.
                        nCol = roundDiv(Math.abs(point.x - last.right), paintBlockWidth);
                        nRow = roundDiv(Math.abs(last.top - point.y), paintBlockWidth);
                    } else if (point.y > last.bottom) {// 象限3
                        direction = 7;
                        nCol = roundDiv(Math.abs(point.x - last.right), paintBlockWidth);
                        nRow = roundDiv(Math.abs(point.y - last.bottom), paintBlockWidth);
                    } else {// 正右方
                        direction = 0;
                        nCol = roundDiv(Math.abs(point.x - last.right), paintBlockWidth);
                    }

                } else if (point.x < last.left) {
                    if (point.y < last.top) {// 象限2
                        direction = 3;
                        nCol = roundDiv(Math.abs(point.x - last.left), paintBlockWidth);
                        nRow = roundDiv(Math.abs(point.y - last.top), paintBlockWidth);
                    } else if (point.y > last.bottom) {// 象限4
                        direction = 5;
                        nCol = roundDiv(Math.abs(point.x - last.left), paintBlockWidth);
                        nRow = roundDiv(Math.abs(point.y - last.bottom), paintBlockWidth);
                    } else {// 正左方
                        direction = 4;
                        nCol = roundDiv(Math.abs(point.x - last.left), paintBlockWidth);
                    }
                } else {
                    if (point.y < last.top) {// 正上方
                        direction = 2;
                        nRow = roundDiv(Math.abs(point.y - last.top), paintBlockWidth);
                    } else if (point.y > last.bottom) {// 正下方
                        direction = 6;
                        nRow = roundDiv(Math.abs(point.y - last.bottom), paintBlockWidth);
                    }
                }
                // 先画 0 列，再画一列包含此点
                // 0->1->2->3->4->5->6->7->0
                if (nCol == 0 && nRow == 0) {
                    continue;
                }
                if (direction == 0) {
                    // Extends nCol blocks right at last's height; last becomes the rightmost
                    // block.
                    curr = new Rect(last.right, last.top, last.right + nCol * paintBlockWidth, last.bottom);
                    canvas.drawRect(curr, paint);
                    last.right = curr.right;
                    last.left = last.right - paintBlockWidth;
                    last.top = curr.top;
                    last.bottom = curr.bottom;
                } else if (direction == 1) {
                    // Worked case with B of 20, last at (0,0,20,20) and a sample at (75,-30): nCol
                    // is 3 and nRow is 1, so this row is (0,0,80,20), the column is
                    // (60,-20,80,20), and last becomes (60,-20,80,0), the block nearest the
                    // sample.
                    curr = new Rect(last.left, last.top, last.right + nCol * paintBlockWidth, last.top + paintBlockWidth);
                    canvas.drawRect(curr, paint);
                    curr = new Rect(curr.right - paintBlockWidth, curr.top - nRow * paintBlockWidth, curr.right, curr.bottom);
                    canvas.drawRect(curr, paint);
                    last.right = curr.right;
                    last.left = curr.left;
                    last.top = curr.top;
                    last.bottom = last.top + paintBlockWidth;
                } else if (direction == 2) {
                    curr = new Rect(last.left, last.top - nRow * paintBlockWidth, last.right, last.top);
                    canvas.drawRect(curr, paint);
                    last.right = curr.right;
                    last.left = curr.left;
                    last.top = curr.top;
                    last.bottom = last.top + paintBlockWidth;
                } else if (direction == 3) {
                    // Mirror of direction 1: the row runs left through last, and the column rises
                    // from its leftmost block.
                    curr = new Rect(last.left - nCol * paintBlockWidth, last.top, last.right, last.top + paintBlockWidth);
                    canvas.drawRect(curr, paint);
                    curr = new Rect(curr.left, curr.top - nRow * paintBlockWidth, curr.left + paintBlockWidth, curr.bottom);
                    canvas.drawRect(curr, paint);
                    last.left = curr.left;
                    last.right = curr.right;
                    last.top = curr.top;
                    last.bottom = last.top + paintBlockWidth;
                } else if (direction == 4) {
                    curr = new Rect(last.left - nCol * paintBlockWidth, last.top, last.left, last.bottom);
                    canvas.drawRect(curr, paint);
                    last.left = curr.left;
                    last.right = last.left + paintBlockWidth;
                    last.top = curr.top;
                    last.bottom = curr.bottom;
                } else if (direction == 5) {
                    // The row spans from nCol blocks left of last through last. The column then
                    // starts at that row's left end and is nRow blocks tall counting the row, and
                    // last becomes its bottom block.
                    curr = new Rect(last.left - nCol * paintBlockWidth, last.top, last.right, last.bottom);
                    canvas.drawRect(curr, paint);
                    curr = new Rect(curr.left, curr.top, curr.left + paintBlockWidth, curr.top + nRow * paintBlockWidth);
                    canvas.drawRect(curr, paint);
                    last.left = curr.left;
                    last.right = last.left + paintBlockWidth;
                    last.top = curr.bottom - paintBlockWidth;
                    last.bottom = curr.bottom;
                } else if (direction == 6) {
                    curr = new Rect(last.left, last.bottom, last.right, last.bottom + nRow * paintBlockWidth);
                    canvas.drawRect(curr, paint);
                    last.left = curr.left;
                    last.right = curr.right;
                    last.top = curr.bottom - paintBlockWidth;
                    last.bottom = curr.bottom;
                } else if (direction == 7) {// 象限3
                    // Same layout as direction 5 mirrored to the right: the column hangs from the
                    // row's right end and is nRow blocks tall counting the row.
                    curr = new Rect(last.left, last.top, last.right + nCol * paintBlockWidth, last.top + paintBlockWidth);
                    canvas.drawRect(curr, paint);
                    curr = new Rect(curr.right - paintBlockWidth, curr.top, curr.right, curr.top + nRow * paintBlockWidth);
                    canvas.drawRect(curr, paint);
                    last.left = curr.left;
                    last.right = curr.right;
                    last.top = curr.bottom - paintBlockWidth;
                    last.bottom = curr.bottom;
                }
            }
        }
    }
}
