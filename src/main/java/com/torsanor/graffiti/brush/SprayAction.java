/*
 * Sprays random dots around the stroke's samples and keeps every dot position in cachedDots. draw
 * makes new dots only when the sample count has grown since the last spray, then paints the whole
 * cache, so repeated redraws show the same dots. Once onUp or a second pointer sets useCache, draw
 * only repaints the cache. A short last segment gets one stamp at its end, and a long one gets
 * stamps spaced along it and weighted by spreadWeight.
 */
package com.torsanor.graffiti.brush;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.torsanor.graffiti.DrawAttributes;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SprayAction extends SmoothPathAction {

    private float dotRadius = 2;

    protected Random random = new Random();

    private int sprayRadius = 40;
    private int density = 40;
    private boolean useCache = false;

    private List<float[]> cachedDots = null;
    private int sprayedSamples;
    protected Canvas canvas;
    private int dotsPerStamp;
    private double minStep;

    public SprayAction(Context context, DrawAttributes attr) {
        super(context, attr);
        // The dot radius is the canvas diagonal over 980, with a floor of 1: a 1080x1920 canvas
        // has a diagonal near 2203 and gets about 2.25.
        float diag = (float) Math.hypot(canvasWidth, canvasHeight);
        float scale = diag / 980f;
        dotRadius = scale < 1 ? 1f : scale;
        sprayRadius = (int) (attr.paintWidth * 2);
        minStep = attr.paintWidth;
        updateDotCount();
    }

    private float[] scatter(float ox, float oy, int r, boolean uniform) {
        // Raised to 1 because Random.nextInt needs a positive bound.
        if (r <= 0) {
            r = 1;
        }
        int angle = random.nextInt(360);
        double distance;

        if (uniform) {
            // The square root spreads dots evenly over the disc area instead of crowding the
            // centre; the other branch picks a whole-number distance below r.
            double rand = Math.sqrt(random.nextDouble());
            distance = rand * r;
        } else {
            distance = random.nextInt(r);
        }

        if (distance == 0) distance = 1;

        float dx = (float) (distance * Math.cos(Math.toRadians(angle)));
        float dy = (float) (distance * Math.sin(Math.toRadians(angle)));

        float x = ox - signedRandom(dx);
        float y = oy - signedRandom(dy);

        return new float[]{x, y};
    }

    private float signedRandom(float v) {
        return random.nextBoolean() ? v : -v;
    }

    private void updateDotCount() {
        // The integer division happens first: a spray radius of 30 gives 3 times 40, or 120 dots
        // per stamp.
        dotsPerStamp = sprayRadius / 10 * density;
    }

    @Override
    public void configure(DrawAttributes attributes) {
        super.configure(attributes);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onPointerDown(MotionEvent event){
        // useCache is only ever set to true in this class, so after a second finger the dots stay
        // fixed for this action.
        useCache = true;
    }

    protected void sprayBetweenPoints() {
        if (samples.isEmpty()) {
            return;
        }

        // nothing new to spray once the stroke is long and the last segment is short
        if (getTotalLength() >= (sprayRadius * samples.size())
                && getLastSegmentLength() <= (sprayRadius / 2)) {
            return;
        }

        // Small means shorter than twice the spray radius plus minStep; with a paint width of 15
        // that is under 60 + 15 = 75 px.
        boolean isSmallSegment = (getLastSegmentLength() - sprayRadius * 2) < minStep;

        if (isSmallSegment) {
            addDots(
                    getLastSample().x,
                    getLastSample().y,
                    dotsPerStamp,
                    true
            );
        } else {

            // Stamps every 1.6 spray radii from the second-to-last sample: with a radius of 30 and
            // a 200 px segment, count is 4 and the stamps fall 48, 96, 144 and 192 px along.
            float stampInterval = sprayRadius * 1.6f;
            int count = (int) (getLastSegmentLength() / stampInterval);

            float dx = samples.get(samples.size()-1).x - samples.get(samples.size()-2).x;

            float dy = samples.get(samples.size()-1).y - samples.get(samples.size()-2).y;

            for (int i = 1; i <= count; i++) {
                float x = (float) (samples.get(samples.size() - 2).x + dx * i * stampInterval / getLastSegmentLength());
                float y = (float) (samples.get(samples.size() - 2).y + dy * i * stampInterval / getLastSegmentLength());

                float weight = spreadWeight(i, 1, count);
                int dotCount = (int) (dotsPerStamp * weight);
                addDots(x, y, dotCount, true);
            }
        }
    }

    @Override
    public void onUp(MotionEvent event) {
        super.onUp(event);
        useCache = true;
    }

    @Override
    protected TouchSample getLastSample() {
        return super.getLastSample();
    }

    @Override
    public void draw(Canvas canvas) {
        this.canvas = canvas;
        if (samples == null || samples.isEmpty()) return;
        if (useCache && cachedDots != null) {
            this.canvas.save();
            for (float[] c : cachedDots) {
                this.canvas.drawCircle(c[0], c[1], dotRadius, paint);
            }
            this.canvas.restore();
        } else {
            this.canvas.save();
            // Sprays once per new sample; a redraw before the next sample adds no dots.
            if (sprayedSamples < samples.size()) {
                sprayedSamples = samples.size();
                sprayBetweenPoints();
            }
            for (float[] c : cachedDots) {
                this.canvas.drawCircle(c[0], c[1], dotRadius, paint);
            }
            this.canvas.restore();
        }
    }

    private void addDots(float x, float y, int count, boolean uniform) {
        if (cachedDots == null) {
            cachedDots = new ArrayList<>();
        }
        for (int j = 0; j < count; j++) {
            float[] c = scatter(x, y, sprayRadius, uniform);
            cachedDots.add(c);
        }
    }

    private static float spreadWeight(int i, int start, int end) {
        // Four stamps or fewer each get 0.6. Otherwise the weight is the squared distance from the
        // middle stamp over the squared distance from the first, clamped to 0.15..0.6: for 9
        // stamps mid is 5, so stamps 1 and 9 get 0.6, stamp 3 gets 0.25 and stamp 5 gets 0.15.
        if ((end - start + 1) <= 4) {
            return 0.6f;
        } else {
            int mid = (end + start) / 2;
            float weight = (float) ((double) ((i - mid) * (i - mid)) / ((mid - start) * (mid - start)));
            if (weight >= 0.6f) {
                weight = 0.6f;
            } else if (weight <= 0.15f) {
                weight = 0.15f;
            }
            return weight;
        }
    }
}
