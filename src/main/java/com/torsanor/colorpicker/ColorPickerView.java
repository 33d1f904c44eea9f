/*
 * Keeps the colour as hue, saturation and value and draws it as a gradient square with a hue bar
 * whose rectangles are laid out in onSizeChanged. onDraw places a cursor in each from the HSV
 * fields. onTouchEvent decides on ACTION_DOWN which area a gesture belongs to and then turns each
 * position back into HSV. setColor and touches both update the same three fields, so the drawing
 * and the listener always agree.
 */
package com.torsanor.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The app's colour picker: a saturation/value square with a hue bar at its right. Touching either
 * moves its cursor and reports the colour under it to the OnColorChangedListener.
 */
public class ColorPickerView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    public interface OnColorPickedListener {
        void onColorPicked(int color);
    }

    private final float density;
    private final Paint satValPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF satValRect = new RectF();
    private final RectF hueRect = new RectF();

    /**
     * hue runs from 0 to 360, while sat and val run from 0 to 1, which are the ranges
     * Color.colorToHSV gives.
     */
    private float hue = 0f;
    private float sat = 0f;
    private float val = 0f;
    /** 1 while a touch moves the square's cursor, 2 while it moves the hue cursor. */
    private int tracking;

    private OnColorChangedListener listener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(2 * density);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public void setColor(int color) {
        setColor(color, false);
    }

    /** Moves the cursors to the colour; with callback the listener hears it too. */
    public void setColor(int color, boolean callback) {
        // The colour is split into HSV and its alpha is dropped, because getColor builds the
        // colour again from these three values alone.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        sat = hsv[1];
        val = hsv[2];
        invalidate();
        // Without callback the cursors move silently, which lets a caller set an initial colour
        // without hearing about it.
        if (callback && listener != null) {
            listener.onColorChanged(getColor());
        }
    }

    private int getColor() {
        // HSVToColor always returns an opaque colour, so the listener never gets a translucent
        // value.
        return Color.HSVToColor(new float[]{hue, sat, val});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no size limit the view asks for 260 dp of width.
            w = (int) (260 * density);
        }
        int h = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // The wanted height is the width minus 40 dp. At density 1 and zero padding, w = 260
            // gives h = 220, a 212 × 204 square and a 24-wide bar. AT_MOST caps this at the height
            // the parent allows.
            int want = (int) (w - 40 * density);
            h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(want, h) : want;
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float pad = 8 * density;
        float bar = 24 * density;
        // The square takes all width except an 8 dp margin on each side, the bar and the gap
        // before the bar.
        satValRect.set(getPaddingLeft() + pad, getPaddingTop() + pad,
                w - getPaddingRight() - pad - bar - pad, h - getPaddingBottom() - pad);
        // The bar sits one 8 dp gap to the right of the square and spans the same height.
        hueRect.set(satValRect.right + pad, satValRect.top, satValRect.right + pad + bar, satValRect.bottom);
        int[] hues = new int[7];
        for (int i = 0; i < 7; i++) {
            // i = 0 gives hue 360 and i = 6 gives hue 0, so the bar runs from hue 360 at the top
            // to 0 at the bottom, as the cursor formula in onDraw and the touch formula in
            // onTouchEvent expect.
            hues[i] = Color.HSVToColor(new float[]{360f - i * 60f, 1f, 1f});
        }
        huePaint.setShader(new LinearGradient(0, hueRect.top, 0, hueRect.bottom, hues, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangles are empty before the first onSizeChanged, or when padding and margins use
        // up the space, so nothing is drawn then.
        if (satValRect.width() <= 0 || satValRect.height() <= 0) {
            return;
        }
        // The shaders are rebuilt on every draw because the right edge of the square depends on
        // the current hue.
        Shader value = new LinearGradient(0, satValRect.top, 0, satValRect.bottom,
                Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        Shader saturation = new LinearGradient(satValRect.left, 0, satValRect.right, 0,
                Color.WHITE, Color.HSVToColor(new float[]{hue, 1f, 1f}), Shader.TileMode.CLAMP);
        // Multiplying a white-to-black vertical gradient by a white-to-hue horizontal one gives
        // white at the top left, the pure hue at the top right and black along the bottom.
        satValPaint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(satValRect, satValPaint);
        canvas.drawRect(hueRect, huePaint);

        // Saturation grows to the right, and value is 1 at the top and 0 at the bottom, the
        // inverse of the mapping in onTouchEvent.
        float cx = satValRect.left + sat * satValRect.width();
        float cy = satValRect.top + (1f - val) * satValRect.height();
        // The cursor is drawn black on bright parts and white on dark parts so it stays visible.
        cursorPaint.setColor(val > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(cx, cy, 6 * density, cursorPaint);

        float hy = hueRect.top + (1f - hue / 360f) * hueRect.height();
        cursorPaint.setColor(Color.BLACK);
        canvas.drawRect(hueRect.left - 2 * density, hy - 2 * density, hueRect.right + 2 * density, hy + 2 * density, cursorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float slop = 8 * density;
                // The hit areas reach 8 dp past each rectangle. Since the gap is also 8 dp, the
                // strip between the square and the bar falls inside both, and the square is tested
                // first, so it wins.
                if (x >= satValRect.left - slop && x <= satValRect.right + slop
                        && y >= satValRect.top - slop && y <= satValRect.bottom + slop) {
                    tracking = 1;
                } else if (x >= hueRect.left - slop && x <= hueRect.right + slop
                        && y >= hueRect.top - slop && y <= hueRect.bottom + slop) {
                    tracking = 2;
                } else {
                    tracking = 0;
                    // Returning false on down means no further events of this gesture reach the
                    // view.
                    return false;
                }
                // Stops a scrolling parent from taking over the gesture while the cursor is
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (tracking == 1) {
                    // clamp keeps drags outside the square at its edges: a touch left of it gives
                    // sat 0, and one below it gives val 0.
                    sat = clamp((x - satValRect.left) / satValRect.width());
                    val = 1f - clamp((y - satValRect.top) / satValRect.height());
                } else if (tracking == 2) {
                    // The top of the bar gives hue 360 and the bottom gives 0; halfway down gives
                    // 180.
                    hue = 360f * (1f - clamp((y - hueRect.top) / hueRect.height()));
                } else {
                    // A move with no gesture tracked, for example after a down outside both areas,
                    // is not handled.
                    return false;
                }
                invalidate();
                if (listener != null) {
                    listener.onColorChanged(getColor());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting here makes later moves without a new down fall into the untracked
                // branch.
                tracking = 0;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private static float clamp(float f) {
        return Math.max(0f, Math.min(1f, f));
    }
}
