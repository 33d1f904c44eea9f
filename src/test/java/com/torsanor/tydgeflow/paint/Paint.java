/*
 * Shared steps for the paint tests: log in a new user through the test server, open MainActivity
 * on its paint tab, then drive it with clicks, tool bar picks, strokes, taps and pinches, each
 * followed by a main-looper idle. Touch helpers build MotionEvents with increasing event times and
 * send them straight to a view. Readers scan the canvas bitmap for colour, non-white count or
 * inked bounding box. result() stands in for the system delivering an activity result, popping the
 * queued start to learn its request code and calling the paint fragment directly.
 */
package com.torsanor.tydgeflow.paint;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torsanor.graffiti.GraffitiView1;
import com.torsanor.tydgeflow.MainActivity;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.TestServer;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.model.login.AuthInfo;
import com.torsanor.tydgeflow.newpaint.NewPaintFragment;
import com.torsanor.tydgeflow.util.StoragePaths;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** The paint tests' steps: a logged-in user, the paint tab in MainActivity, touches on the canvas. */
final class Paint {

    private Paint() {
    }

    /** A new user made and logged in by the server's own calls, stored in the app; its server map. */
    static Map<String, Object> login(String mobile) {
        // External storage is reported mounted and given a directory that exists, so the app's
        // file writes for drafts and images succeed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The app reads its storage root once (StoragePaths); this test's device keeps that root.
        ShadowEnvironment.setExternalStorageDirectory(java.nio.file.Paths.get(StoragePaths.externalStorageDir));
        Environment.getExternalStorageDirectory().mkdirs();
        Map<String, Object> u = TestServer.newUser(mobile);
        // The token comes from the server store's own login, bypassing the HTTP auth call, and is
        // stored both in AuthInfo and on the application, which the activity reads when built.
        String token = (String) TestServer.get().store.login(u).get("access_token");
        AuthInfo auth = new AuthInfo(mobile, "", (String) u.get("id"), token, (String) u.get("name"));
        AuthInfo.add(auth);
        MyApplication.getInstance().setAuthInfo(auth);
        return u;
    }

    /** MainActivity opened on its paint tab. */
    static ActivityController<MainActivity> open() {
        Intent i = new Intent(MyApplication.getInstance(), MainActivity.class).putExtra("fragment_id", R.id.tab_paint);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, i).setup();
        idle();
        // The screen is shown once, as the device draws it: the canvas learns its size in onDraw.
        View d = c.get().getWindow().getDecorView();
        d.draw(new android.graphics.Canvas(Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888)));
        // getNextStartedActivity removes one queued start per call, so the loop empties the queue
        // and later peeks or result() calls see only starts made by the paint tab.
        while (shadowOf(c.get()).getNextStartedActivity() != null) {
            // MainActivity's own start (the permission request) is not the paint tab's
        }
        return c;
    }

    static NewPaintFragment fragment(Activity a) {
        for (android.app.Fragment f : a.getFragmentManager().getFragments()) {
            if (f instanceof NewPaintFragment) {
                return (NewPaintFragment) f;
            }
        }
        // Reached only when no paint fragment is attached, such as when the activity was opened on
        // another tab.
        throw new AssertionError("no paint tab");
    }

    static GraffitiView1 canvas(Activity a) {
        return a.findViewById(R.id.paint_view);
    }

    static void idle() {
        // Advances the main looper by 600 ms of virtual time, running posted and delayed work due
        // within that window, so short animations and delayed posts have finished before checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Opens the tool bar and picks its n-th item (0 pen, 1 clear, 2 eraser, 3 patterns, 4 picture,
     * 5 music, 6 video, 7 analysis, 8 drafts, 9 print, 10 text). */
    static void tool(Activity a, int n) {
        click(a, R.id.icon_nav_tools);
        ((ViewGroup) a.findViewById(R.id.popupToolBarList)).getChildAt(n).performClick();
        idle();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** A finger drawn over the canvas from (x1,y1) to (x2,y2). */
    static void stroke(View v, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        // Ten moves at 10 ms apart interpolate the line; from x 50 to 250, move 1 lands at 70 and
        // move 10 at 250, and the up follows at 120 ms.
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x2, y2, 0));
        idle();
    }

    /** A finger drawn through the points x0,y0, x1,y1, ... */
    static void path(View v, float... xy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        // Each pair after the first is a segment end; a segment from (100,150) to (200,150) moves
        // in ten 10-pixel steps, with t advancing 10 ms per move so times keep rising across
        // segments.
        for (int p = 2; p < xy.length; p += 2) {
            for (int i = 1; i <= 10; i++) {
                v.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE,
                        xy[p - 2] + (xy[p] - xy[p - 2]) * i / 10, xy[p - 1] + (xy[p + 1] - xy[p - 1]) * i / 10, 0));
            }
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
        idle();
    }

    static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Two fingers from (cx±d0, cy) to (cx±d1, cy): a pinch. */
    static void pinch(View v, float cx, float cy, float d0, float d1, boolean lift) {
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] pp = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        pp[0].id = 0;
        pp[1].id = 1;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - d0, cy, 0));
        // Pointer index 1 is packed into the action, telling the view that the second finger went
        // down while the first stays at cx minus d0.
        v.dispatchTouchEvent(two(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), pp, cx, cy, d0));
        for (int i = 1; i <= 5; i++) {
            // Five moves change the half-spread linearly; with d0 40 and d1 80 it goes 48, 56, 64,
            // 72, 80.
            v.dispatchTouchEvent(two(t + i * 10, MotionEvent.ACTION_MOVE, pp, cx, cy, d0 + (d1 - d0) * i / 5));
        }
        // Without lift both fingers stay down, so a caller can send its own up and check what
        // happens on release.
        if (lift) {
            v.dispatchTouchEvent(two(t + 70, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), pp, cx, cy, d1));
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, cx - d1, cy, 0));
        }
        idle();
    }

    private static MotionEvent two(long t, int action, MotionEvent.PointerProperties[] pp, float cx, float cy, float d) {
        MotionEvent.PointerCoords a = new MotionEvent.PointerCoords();
        MotionEvent.PointerCoords b = new MotionEvent.PointerCoords();
        a.x = cx - d;
        a.y = cy;
        b.x = cx + d;
        b.y = cy;
        // Builds one event with two pointers symmetric about cx on the same row, with precision 1
        // on both axes and no meta state or flags.
        return MotionEvent.obtain(t, t, action, 2, pp, new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static int pixel(Activity a, int x, int y) {
        return canvas(a).getBitmap().getPixel(x, y);
    }

    static boolean white(int c) {
        return c == Color.WHITE;
    }

    /** The next activity the paint tab started for a result answers it, as the system hands it back. */
    static void result(Activity a, int code, Intent data) {
        // Pops the next start made for a result, so each call consumes one queued start; the
        // fragment gets it directly since it made the request.
        int request = shadowOf(a).getNextStartedActivityForResult().requestCode;
        fragment(a).onActivityResult(request, code, data);
        idle();
    }

    /** left, top, right, bottom of the non-white pixels of the canvas bitmap. */
    static int[] box(Activity a) {
        Bitmap b = canvas(a).getBitmap();
        // Starts at the bitmap's width and height for left and top and at -1 for right and bottom,
        // so on an all-white canvas the box comes back with left greater than right.
        int[] r = {b.getWidth(), b.getHeight(), -1, -1};
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                if (b.getPixel(x, y) != Color.WHITE) {
                    r[0] = Math.min(r[0], x);
                    r[1] = Math.min(r[1], y);
                    r[2] = Math.max(r[2], x);
                    r[3] = Math.max(r[3], y);
                }
            }
        }
        return r;
    }

    /** Number of non-white pixels of the canvas bitmap. */
    static int inked(Activity a) {
        Bitmap b = canvas(a).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        // Reads every pixel into one array in a single call; a 300 by 400 bitmap gives 120000
        // ints, counted if not exactly opaque white, so any translucent or coloured pixel counts
        // as inked.
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        int n = 0;
        for (int p : px) {
            if (p != Color.WHITE) {
                n++;
            }
        }
        return n;
    }
}
