/*
 * Exercises the paint tab's drawing canvas end to end: each test logs in a fresh user, opens
 * MainActivity on the paint tab through the Paint helpers, then drives the tool bar, panels and
 * canvas with synthetic clicks and touches. Results are read back from the canvas bitmap pixel by
 * pixel, from the canvas's draw attributes, and from the JSON record it produces. Native graphics
 * mode is needed so strokes really rasterise into the bitmap the pixel checks read. Every helper
 * idles the main looper afterwards, so checks run after posted work has completed.
 */
package com.torsanor.tydgeflow.paint;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsanor.graffiti.GraffitiView;
import com.torsanor.graffiti.GraffitiView1;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.TestServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Drawing on the paint tab's canvas: pens, colours, size and opacity, fill, eraser, clear, undo, zoom. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasTest {

    private Activity a;
    private GraffitiView1 canvas;

    @Before
    public void setUp() {
        TestServer.get();
        // A random suffix from 1000 to 9998 keeps the number at eleven digits and gives each test
        // its own new user, so recent pens, colours and drafts from another test do not leak in.
        Paint.login("1390000" + (1000 + (int) (Math.random() * 8999)));
        a = Paint.open().get();
        canvas = Paint.canvas(a);
    }

    @Test
    public void penStyleFromPanelDrawsAndRecentPenComesBack() {
        // The canvas starts white at the probe point, so the later non-white reading can only come
        // from the stroke.
        assertTrue(Paint.white(Paint.pixel(a, 150, 200)));
        Paint.tool(a, 0);
        GridView pens = a.findViewById(R.id.paint_gv);
        assertEquals(12, pens.getAdapter().getCount());
        // Selecting item 5 alone does nothing; the panel's submit button applies it, after which
        // paintStyle equals the chosen index.
        pens.performItemClick(pens.getAdapter().getView(5, null, pens), 5, 5);
        Paint.click(a, R.id.paint_submit_btn);
        assertEquals(5, canvas.getDrawAttri().paintStyle);
        Paint.stroke(canvas, 50, 200, 250, 200);
        assertFalse(Paint.white(Paint.pixel(a, 150, 200)));
        // A horizontal stroke at y 200 inks its own row but leaves y 300 white, so the pen did not
        // spread across the canvas.
        assertTrue(Paint.white(Paint.pixel(a, 150, 300)));

        Paint.tool(a, 2);
        // The eraser tool switches mode to 1; the recent-pen list then holds one entry, the pen
        // just used, and clicking it restores mode 0 and style 5 together.
        assertEquals(1, canvas.getDrawAttri().mode);
        LinearLayout recent = a.findViewById(R.id.remember_paint_list);
        assertEquals(1, recent.getChildCount());
        recent.getChildAt(0).performClick();
        assertEquals(0, canvas.getDrawAttri().mode);
        assertEquals(5, canvas.getDrawAttri().paintStyle);

        Paint.tool(a, 0);
        pens.performItemClick(pens.getAdapter().getView(9, null, pens), 9, 9);
        Paint.click(a, R.id.paint_submit_btn);
        int before = Paint.inked(a);
        Paint.stroke(canvas, 50, 320, 250, 320);
        // Pen 9 must add more than 100 non-white pixels over the earlier count, so a different
        // style still draws.
        assertTrue(Paint.inked(a) > before + 100);
    }

    @Test
    public void sizeAndOpacityBarsChangeTheStroke() {
        View size = a.findViewById(R.id.btn_pen_size_wrap);
        View thumb = a.findViewById(R.id.btn_pen_size);
        // The drag starts just inside the size thumb and moves right by half the bar's width,
        // enough to push the pen size above 40.
        drag(size, thumb.getLeft() + 5, size.getWidth() / 2);
        assertTrue(canvas.getPaintSize() > 40);
        View opacity = a.findViewById(R.id.btn_pen_opacity_wrap);
        View othumb = a.findViewById(R.id.btn_pen_opacity);
        // A leftward drag of half the opacity bar brings alpha below 60, so the stroke comes out
        // translucent.
        drag(opacity, othumb.getLeft() + 5, -opacity.getWidth() / 2);
        assertTrue(canvas.getPaintAlpha() < 60);
        Paint.stroke(canvas, 50, 200, 250, 200);
        int centre = Paint.pixel(a, 150, 200);
        assertFalse(Paint.white(centre));
        // Translucent ink over white must be neither white nor full black at the line's centre.
        assertNotEquals(Color.BLACK, centre);
        // A point 15 pixels off the line is inked too, so the enlarged size really widened the
        // stroke.
        assertFalse(Paint.white(Paint.pixel(a, 150, 215)));
    }

    @Test
    public void serverColoursRecentColoursAndPickerSetThePen() throws Exception {
        Paint.click(a, R.id.icon_nav_palette);
        GridView grid = a.findViewById(R.id.color_gv);
        // The palette fills from the test server asynchronously; waiting for all 32 entries keeps
        // position 4 stable before it is clicked.
        TestServer.waitFor(() -> grid.getAdapter().getCount() == 32);
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
        Paint.click(a, R.id.color_submit_btn);
        int orange = Color.rgb(251, 140, 0);
        assertEquals(orange, canvas.getDrawAttri().paintColor);
        assertEquals(1, ((LinearLayout) a.findViewById(R.id.remember_color_list)).getChildCount());
        Paint.stroke(canvas, 50, 200, 250, 200);
        // With full opacity the stroke's centre pixel equals the chosen colour exactly, not a
        // blend with white.
        assertEquals(orange, Paint.pixel(a, 150, 200));

        Paint.click(a, R.id.icon_nav_palette);
        Paint.click(a, R.id.custom_color_view);
        // The custom picker's colour is read back from the panel tag and must differ from the
        // server colour, so submitting really changed the pen.
        int picked = pick(a);
        Paint.click(a, R.id.color_submit_btn);
        assertEquals(picked, canvas.getDrawAttri().paintColor);
        assertNotEquals(orange, picked);
    }

    @Test
    public void bucketFillColoursTheRegionAndNotBeyond() throws Exception {
        // Draws a closed square from (100,150) to (200,250) as one stroke, the border the fill
        // must stop at.
        Paint.path(canvas, 100, 150, 200, 150, 200, 250, 100, 250, 100, 150);
        Paint.click(a, R.id.icon_nav_paint);
        int picked = pick(a);
        Paint.click(a, R.id.color_submit_btn);
        // Submitting from the fill panel puts the canvas in mode 4, in which a tap fills rather
        // than draws.
        assertEquals(4, canvas.getDrawAttri().mode);
        Paint.tap(canvas, 150, 200);
        assertEquals(picked, Paint.pixel(a, 150, 200));
        assertEquals(picked, Paint.pixel(a, 110, 240));
        assertTrue(Paint.white(Paint.pixel(a, 50, 200)));
        // Points inside the square take the picked colour while points left of and below it stay
        // white, so the fill stayed inside the border.
        assertTrue(Paint.white(Paint.pixel(a, 150, 300)));
        Paint.click(a, R.id.btn_history_back);
        // After one undo the record still holds one pen stroke, the outline, so the fill was its
        // own undo step.
        assertEquals(1, new JSONObject(canvas.getRecord("")).getJSONArray("penPoints").length());
    }

    @Test
    public void eraserWhitensWithItsOwnSize() {
        Paint.stroke(canvas, 50, 200, 250, 200);
        Paint.tool(a, 2);
        assertTrue(((TextView) a.findViewById(R.id.pen_size_current)).getText().toString().contains("橡皮擦"));
        // The eraser brings its own size of 10, independent of the pen size.
        assertEquals(10, canvas.getEraserSize());
        Paint.stroke(canvas, 100, 200, 200, 200);
        assertTrue(Paint.white(Paint.pixel(a, 150, 200)));
        // Erasing from x 100 to 200 whitens the middle of the earlier line while x 60, outside the
        // eraser's path, keeps its ink.
        assertFalse(Paint.white(Paint.pixel(a, 60, 200)));
    }

    @Test
    public void clearAsksFirstThenWhitensTheCanvas() {
        Paint.stroke(canvas, 50, 200, 250, 200);
        Paint.tool(a, 1);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // While the confirmation dialog is open nothing is cleared yet; only its submit text
        // clears the canvas.
        assertFalse(canvas.isBlank());
        clickText(d.getWindow().getDecorView(), a.getString(R.string.submit));
        assertTrue(canvas.isBlank());
        assertEquals(0, Paint.inked(a));
    }

    @Test
    public void undoRestoresAndRedoRepeats() {
        Paint.stroke(canvas, 50, 200, 250, 200);
        Paint.stroke(canvas, 50, 300, 250, 300);
        Paint.click(a, R.id.btn_history_back);
        assertTrue(Paint.white(Paint.pixel(a, 150, 300)));
        // Undo removes only the latest stroke at y 300; the first one at y 200 stays, and redo
        // brings the second one back.
        assertFalse(Paint.white(Paint.pixel(a, 150, 200)));
        Paint.click(a, R.id.btn_history_forward);
        assertFalse(Paint.white(Paint.pixel(a, 150, 300)));
    }

    @Test
    public void pinchZoomsAndShowsThePercentage() {
        // Fingers start 40 pixels either side of x 160 and end 80 either side, doubling their
        // spread, so the label shows 200%; lift is false, leaving both fingers down.
        Paint.pinch(canvas, 160, 200, 40, 80, false);
        TextView zoom = null;
        ViewGroup root = a.findViewById(R.id.root);
        // The zoom label has no id, so it is found as the child of root whose text ends with a
        // percent sign; if none exists zoom stays null and the test fails.
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof TextView && ((TextView) v).getText().toString().endsWith("%")) {
                zoom = (TextView) v;
            }
        }
        assertEquals(View.VISIBLE, zoom.getVisibility());
        assertEquals("200%", zoom.getText().toString());
        long t = SystemClock.uptimeMillis();
        // Lifting the last finger hides the zoom label.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 80, 200, 0));
        assertEquals(View.GONE, zoom.getVisibility());
    }

    @Test
    public void printHandsTheDrawingToThePrintService() {
        Paint.stroke(canvas, 50, 200, 250, 200);
        // Logs are cleared first so only output from this print action can satisfy the check.
        org.robolectric.shadows.ShadowLog.clear();
        Paint.tool(a, 9);
        // The job reaches the system print manager; this device has no print service to take it.
        assertFalse(org.robolectric.shadows.ShadowLog.getLogsForTag("PrintManager").isEmpty());
    }

    @Test
    public void recordRoundTrip() throws Exception {
        Paint.stroke(canvas, 50, 200, 250, 200);
        Paint.tool(a, 2);
        // A short eraser stroke after the pen stroke gives the record one entry in each of its two
        // arrays.
        Paint.stroke(canvas, 60, 200, 70, 200);
        String record = canvas.getRecord("tree");
        JSONObject json = new JSONObject(record);
        assertEquals("tree", json.getString("name"));
        assertEquals(1, json.getJSONArray("penPoints").length());
        assertEquals(1, json.getJSONArray("erasers").length());
        assertEquals("0,0,0,1.00", json.getJSONArray("penPoints").getJSONObject(0).getString("color"));
        // Loading the record back and saving it again must give identical pen and eraser arrays,
        // so setRecord loses nothing.
        canvas.setRecord(record);
        JSONObject again = new JSONObject(canvas.getRecord("tree"));
        assertEquals(json.getJSONArray("penPoints").toString(), again.getJSONArray("penPoints").toString());
        assertEquals(json.getJSONArray("erasers").toString(), again.getJSONArray("erasers").toString());
        // beginTime must not be the formatted zero time, so the record carries a real start time.
        assertNotEquals(json.getString("beginTime"), GraffitiView1.formatTime(0));
    }

    @Test
    public void recordColourUnderACommaLocale() throws Exception {
        Locale locale = Locale.getDefault();
        // Germany's locale writes decimals with a comma, which would break the comma-separated
        // colour strings; the expected values keep a dot.
        Locale.setDefault(Locale.GERMANY);
        try {
            Paint.stroke(canvas, 50, 200, 250, 200);
            assertEquals("0,0,0,1.00", new JSONObject(canvas.getRecord("")).getJSONArray("penPoints").getJSONObject(0).getString("color"));
            assertEquals("255,0,0,1.0", com.torsanor.tydgeflow.model.paint.Color.getColorValue(Color.RED));
        } finally {
            // The default locale is restored in finally so later tests are not run under the
            // German one even when an assertion fails.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void draftLoadedOverStrokesReplacesThem() throws Exception {
        Paint.stroke(canvas, 50, 200, 250, 200);
        File draft = new File(a.getFilesDir(), "draft.png");
        StickerTest.png(draft, Color.WHITE);
        // A white draft image with an empty record loaded over a stroke leaves the canvas blank.
        canvas.loadDraft(draft.getPath(), "{}");
        assertTrue(canvas.isBlank());
        // Undo after loading must not bring the replaced stroke back.
        Paint.click(a, R.id.btn_history_back);
        assertTrue(Paint.white(Paint.pixel(a, 150, 200)));
    }

    @Test
    public void sprayRedrawnWithoutNewTouchesStaysTheSame() {
        // Style 7 is drawn with a down and a move but no up, leaving the stroke in progress.
        canvas.setPaintStyle(7);
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 200, 0));
        // Two renders with no new touches must match pixel for pixel, so redrawing adds no new
        // marks.
        assertTrue(shot(canvas).sameAs(shot(canvas)));
    }

    @Test
    public void surfaceViewKeepsEachStrokeUpToTheFrame() {
        GraffitiView v = new GraffitiView(a);
        Bitmap shown = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        // The proxy answers lockCanvas with a Canvas over the shown bitmap and returns null for
        // every other SurfaceHolder method, so whatever the view posts lands in shown.
        v.surfaceCreated((SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (p, m, args) -> m.getName().equals("lockCanvas") ? new Canvas(shown) : null));
        v.layout(0, 0, 300, 400);
        // Mode 1, the value the eraser tool sets, is used for a first tap before switching back to
        // drawing.
        v.getDrawAttri().mode = 1;
        Paint.tap(v, 150, 100);
        v.getDrawAttri().mode = 0;
        Paint.stroke(v, 50, 200, 250, 200);
        assertFalse(Paint.white(shown.getPixel(150, 200)));
        Paint.stroke(v, 150, 300, 298, 300);
        Paint.tap(v, 150, 100);
        // After a second stroke reaching x 298 near the right edge and another eraser tap away
        // from both lines, each stroke must still show on the frame.
        assertFalse(Paint.white(shown.getPixel(150, 200)));
        assertFalse(Paint.white(shown.getPixel(200, 300)));
    }

    private static Bitmap shot(View v) {
        // Renders the view into a new bitmap of its own size, a fresh snapshot on each call.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** Touches the colour picker's square near its top right; returns the colour the panel took. */
    private static int pick(Activity a) {
        View picker = a.findViewById(R.id.picker_view);
        long t = SystemClock.uptimeMillis();
        // Touches at 60 percent of the width and 20 percent of the height, a point away from the
        // square's corners, so the picked colour differs from the server colour.
        float x = picker.getWidth() * 0.6f, y = picker.getHeight() * 0.2f;
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        // The panel keeps the chosen colour as an Integer tag on new_color_tv; the cast fails if
        // no colour was tagged.
        return (Integer) a.findViewById(R.id.new_color_tv).getTag();
    }

    private static void drag(View bar, float x, float dx) {
        long t = SystemClock.uptimeMillis();
        // Touches along the bar's vertical middle; the move and up both land at x plus dx, so dx
        // sets how far the thumb travels.
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + dx, y, 0));
        Paint.idle();
    }

    static void clickText(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given string,
        // case-insensitively; the first match is clicked, and the assertion fails with the text
        // named if nothing matches.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no view with " + text, found.isEmpty());
        found.get(0).performClick();
        Paint.idle();
    }
}
