/*
 * Records a stroke as a list of touch samples in canvas coordinates and rebuilds a path from all
 * of them on every draw. The path uses straight segments unless a subclass makes isSmoothing
 * return true, which switches to quadratic curves ending at segment midpoints. Each sample also
 * stores its offset and distance from the one before and is passed to the inner Smoother, which
 * lays evenly spaced points along midpoint Bézier curves into its own list. onDown clears the
 * samples, onMove appends while the state is not 2, and onUp sets state 2 and resets the Smoother.
 */
package com.torsanor.graffiti.brush;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import com.torsanor.graffiti.DrawAttributes;

import java.util.ArrayList;
import java.util.List;

public class SmoothPathAction extends DrawAction {

    protected Paint paint;

    protected TouchSample lastSample;
    protected List<TouchSample> samples;
    private Smoother smoother;

    /**
     * Configure the drawing style.
     *
     * @param attributes Drawing attributes.
     */
    public void configure(DrawAttributes attributes) {
        // Builds a new Paint on each call, and setAlpha comes after setColor because setColor
        // overwrites the alpha.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(attributes.paintColor);
        paint.setAlpha(attributes.paintAlpha);
        paint.setStrokeWidth(attributes.paintWidth);
    }

    protected boolean isSmoothing() {
        return false;
    }

    protected TouchSample getLastSample() {
        // Never returns null: with no samples it gives a new sample at the origin.
        if (samples != null && !samples.isEmpty()) {
            return samples.get(samples.size() - 1);
        } else {
            return new TouchSample(0, 0);
        }
    }

    protected double getLastSegmentLength() {
        // Length between the last two samples, or 0 when there are fewer than two.
        return segmentLength(samples.size() - 1);
    }

    /**
     * Calculate overall length of the line.
     *
     * @return The length of the line in pixels.
     */
    public double getTotalLength() {
        double totalLength = 0;

        if (samples.isEmpty()) return totalLength;
        if (samples.size() == 1) return totalLength;

        // Sums each segment, so samples at (0,0), (3,4) and (3,10) give 5 + 6 = 11.
        for (int i = 1; i < samples.size(); i++) {
            totalLength += segmentLength(i);
        }
        return totalLength;
    }

    /**
     * Calculate length of varius segments of this line.
     *
     * @return The length of the segment.
     */
    private double segmentLength(int index) {

        if (samples.size() <= 1) return 0;

        // The index names the segment's end sample, so valid values run from 1 to size - 1; any
        // other value gives 0.
        if (index < 1 || index >= samples.size()) return 0;

        TouchSample currentSample = samples.get(index);
        TouchSample previousSample = samples.get(index - 1);

        float deltaX = currentSample.x - previousSample.x;
        float deltaY = currentSample.y - previousSample.y;

        return Math.hypot(deltaX, deltaY);
    }

    public SmoothPathAction(Context context, DrawAttributes attributes) {
        super(context, attributes);

        // configure runs before smoother and samples exist, so an override of it must not use
        // them.
        configure(attributes);

        smoother = new Smoother();
        samples = new ArrayList<>();
    }

    @Override
    public void onDown(MotionEvent ev) {
        super.onDown(ev);
        // Clearing lets one action be reused for a new stroke; lastSample and the Smoother are not
        // cleared here.
        samples.clear();
        addSample(ev);
    }

    @Override
    public void onMove(MotionEvent ev) {
        super.onMove(ev);
        // Samples that arrive after the stroke has finished are dropped.
        if (state == 2) return;
        addSample(ev);
    }

    private void addSample(MotionEvent ev) {

        float x = mapX(ev);
        float y = mapY(ev);
        TouchSample sample = new TouchSample(x, y);

        if (lastSample != null) {
            // Deltas are measured from the previous sample, so (10,10) then (13,14) gives 3, 4 and
            // distance 5. The very first sample keeps zeros.
            sample.deltaX = (sample.x - lastSample.x);
            sample.deltaY = (sample.y - lastSample.y);
            sample.distance = (float) Math.hypot(sample.deltaX, sample.deltaY);
        }

        samples.add(sample);
        this.lastSample = sample;

        if (smoother != null) {
            smoother.addSample(sample);
        }
    }

    @Override
    public void onUp(MotionEvent ev) {
        super.onUp(ev);

        // A second onUp does nothing.
        if (state == 2) return;
        state = 2;
        // Resetting makes the next sample restart the Smoother instead of curving on from this
        // stroke's end.
        smoother.reset();
    }

    @Override
    public void draw(Canvas canvas) {

        Path path = new Path();
        TouchSample lastSample = null;

        for (int i = 0; i < samples.size(); i++) {
            TouchSample currentSample = samples.get(i);
            // 第一个点，直接移动过去
            if (i == 0) {
                path.moveTo(currentSample.x, currentSample.y);
            } else {
                // With smoothing, each earlier sample is the control point and the curve ends
                // halfway to the current one. From (0,0) to (10,0) the segment ends at (5,0), so
                // the final sample itself is never reached.
                if (isSmoothing()) {
                    float dx = (currentSample.x - lastSample.x) / 2;
                    float dy = (currentSample.y - lastSample.y) / 2;
                    path.quadTo(lastSample.x, lastSample.y, lastSample.x + dx, lastSample.y + dy);
                } else {
                    path.lineTo(currentSample.x, currentSample.y);
                }
            }
            lastSample = currentSample;
        }

        canvas.drawPath(path, paint);
    }

    public class Smoother {

        TouchSample previous;
        TouchSample current;
        List<PathPoint> points;
        int spacing = 5;

        public Smoother() {
            points = new ArrayList<>();
        }

        public void addSample(TouchSample position) {
            // The first sample only primes previous and current. points is set to null here and
            // recreated on the next sample, which drops points from earlier strokes.
            if (previous == null) {
                points = null;
                previous = position;
                current = position;
            } else {
                if (points == null) {
                    points = new ArrayList<>();
                }

                // m1 and m2 are the midpoints of the two segments around current, and each curve
                // runs from m1 to m2 with current as control, so consecutive curves join at shared
                // midpoints.
                float m1X = previous.x + (current.x - previous.x) / 2;
                float m1Y = previous.y + (current.y - previous.y) / 2;
                float m2X = current.x + (position.x - current.x) / 2;
                float m2Y = current.y + (position.y - current.y) / 2;

                // One point per spacing pixels of the new segment, with t running from 0 up to (n
                // - 1) / n so m2 is left for the next curve. A distance of 12 gives n 2 and t 0
                // and 0.5. Under 5 pixels gives no points, but previous and current still advance.
                int n = (int) (position.distance / spacing);

                for (int j = 0; j < n; j++) {
                    float t = (float) j / n;

                    PathPoint p = new PathPoint();
                    p.x = quadraticBezier(m1X, current.x, m2X, t);
                    p.y = quadraticBezier(m1Y, current.y, m2Y, t);
                    points.add(p);
                }
                previous = current;
                current = position;
            }
        }

        public void reset() {
            previous = current = null;
        }

        private float quadraticBezier(float p1, float c1, float p2, float t) {
            // Expanded form of (1 - t)^2 p1 + 2t(1 - t) c1 + t^2 p2, so p1 0, c1 10, p2 0 at t 0.5
            // gives 5.
            return (p1 - c1 * 2 + p2) * t * t + (c1 - p1) * 2 * t + p1;
        }

    }

    public class PathPoint {
        public float x;
        public float y;
        public float width;
        public int alpha;

        @Override
        public String toString() {
            return "PathPoint{" +
                    "x=" + x +
                    ", y=" + y +
                    ", width=" + width +
                    ", alpha=" + alpha +
                    '}';
        }
    }

    public class TouchSample {

        public TouchSample(float x, float y) {
            this.x = x;
            this.y = y;
            // The timestamp is when the sample was created, not the MotionEvent's event time.
            this.timestamp = System.currentTimeMillis();
        }

        public float x;
        public float y;
        public float deltaX;
        public float deltaY;
        public float distance;
        public long timestamp;
    }


}
