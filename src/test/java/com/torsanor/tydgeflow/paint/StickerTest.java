/*
 * Covers the stickers the paint screen can place: text, a photo from the camera, a picture from
 * the gallery and a pattern from the server. Each test logs in a fresh user and opens the paint
 * screen. Paint helpers drive the tools, gestures and clicks, while Paint.box, Paint.inked and
 * Paint.pixel read the placed result back. The camera test writes the photo where the capture
 * intent asked. The gallery tests set Gallery's static path and register it under the media
 * authority, so that the picked uri resolves to a file the test wrote.
 */
package com.torsanor.tydgeflow.paint;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.torsanor.graffiti.GraffitiView1;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.TestServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stickers on the canvas: text, a picture from the camera or the gallery, a pattern from the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {

    private Activity a;
    private GraffitiView1 canvas;

    @Before
    public void setUp() {
        TestServer.get();
        Paint.login("1390001" + (1000 + (int) (Math.random() * 8999)));
        a = Paint.open().get();
        canvas = Paint.canvas(a);
    }

    @Test
    public void textStickerMovesScalesAndIsConfirmedOrDropped() {
        addText("Hi", false);
        Paint.click(a, R.id.text_control_ok_btn);
        // The box is read as left, top, right, bottom, as the width and centre arithmetic below
        // shows; a confirmed sticker must have a positive width.
        int[] box = Paint.box(a);
        assertTrue(box[2] > box[0]);
        // Undoing the confirmed sticker leaves no ink, so the next sticker starts on an empty
        // canvas.
        Paint.click(a, R.id.btn_history_back);
        assertEquals(0, Paint.inked(a));

        addText("Hi", true);
        Paint.click(a, R.id.text_control_ok_btn);
        int[] moved = Paint.box(a);
        int w0 = box[2] - box[0], w1 = moved[2] - moved[0];
        // The moved sticker must be more than half again as wide. With w0 = 40, w1 must exceed 60;
        // integer division rounds w0 * 3 / 2 down.
        assertTrue(w1 + " vs " + w0, w1 > w0 * 3 / 2);
        // Its vertical centre must lie more than 50 pixels lower, after the 100-pixel drag from y
        // 100 to 200 in addText.
        assertTrue((moved[1] + moved[3]) / 2 > (box[1] + box[3]) / 2 + 50);

        Paint.click(a, R.id.btn_history_back);
        addText("Hi", false);
        // The back button drops an unconfirmed sticker, and a tap after it still leaves the canvas
        // uninked.
        Paint.click(a, R.id.text_control_back_btn);
        Paint.tap(canvas, 5, 5);
        assertEquals(0, Paint.inked(a));
    }

    @Test
    public void styledTextWithAnEmojiKeepsTheRestOfTheText() {
        Paint.tool(a, 10);
        EditText input = a.findViewById(R.id.edit_text_input);
        // "Hi" followed by a surrogate pair, one character outside the basic plane, with an
        // underline span over all four chars.
        SpannableString styled = new SpannableString("Hi\uD83D\uDE00");
        styled.setSpan(new UnderlineSpan(), 0, styled.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        input.setText(styled);
        // Only the two plain characters must remain: the emoji is removed, and the span covering
        // it does not take the rest of the text with it.
        assertEquals("Hi", input.getText().toString());
    }

    @Test
    public void pictureFromCameraAndGalleryBecomesASticker() throws Exception {
        // A front-facing camera registered at index 0 gives the app a camera to open.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        Paint.tool(a, 4);
        // The dialog's view with id 0 is the camera choice; id 1, used below, is the gallery
        // choice.
        ShadowDialog.getLatestDialog().findViewById(0).performClick();
        Intent capture = shadowOf(a).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.torsanor.tydgeflow.provider", out.getAuthority());
        // The output uri's path starts with "/external/", which the test maps onto the external
        // storage directory to write the photo the camera would have saved.
        File photo = new File(Environment.getExternalStorageDirectory(), out.getPath().substring("/external/".length()));
        png(photo, Color.RED);
        // The camera result carries no data, so the app reads the photo from the output uri, and
        // the file must exist before this call.
        Paint.result(a, Activity.RESULT_OK, null);
        Paint.click(a, R.id.pattern_control_ok_btn);
        // With only the 60-by-60 red sticker placed, the canvas centre must be red.
        assertEquals(Color.RED, Paint.pixel(a, canvas.getWidth() / 2, canvas.getHeight() / 2));

        File pic = new File(a.getFilesDir(), "gallery.png");
        png(pic, Color.BLUE);
        // path is static and read by query, so it must be set before the app resolves the picked
        // uri.
        Gallery.path = pic.getPath();
        Robolectric.buildContentProvider(Gallery.class).create("media");
        Paint.tool(a, 4);
        ShadowDialog.getLatestDialog().findViewById(1).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(a).peekNextStartedActivityForResult().intent.getAction());
        // The 7 in the uri does not matter, because Gallery.query ignores the uri and returns the
        // same path.
        Paint.result(a, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // A drag of 100 pixels down moves the sticker, which is why the blue pixel is checked 100
        // below the centre.
        Paint.stroke(canvas, 160, 200, 160, 300);
        Paint.click(a, R.id.pattern_control_ok_btn);
        assertEquals(Color.BLUE, Paint.pixel(a, canvas.getWidth() / 2, canvas.getHeight() / 2 + 100));
    }

    @Test
    public void aGalleryThatFindsNoPicturePlacesNothing() {
        // A null path makes query return an empty cursor, and the app then places no sticker.
        Gallery.path = null;
        Robolectric.buildContentProvider(Gallery.class).create("media");
        Paint.tool(a, 4);
        ShadowDialog.getLatestDialog().findViewById(1).performClick();
        Paint.result(a, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/8")));
        assertEquals(0, Paint.inked(a));
    }

    @Test
    public void patternFromTheServerIsALabelledSticker() throws Exception {
        Paint.tool(a, 3);
        RadioGroup tabs = a.findViewById(R.id.pattern_tab);
        GridView grid = a.findViewById(R.id.pattern_grid_view);
        // After the pattern tool opens, two tabs and three patterns load asynchronously.
        TestServer.waitFor(() -> tabs.getChildCount() == 2 && grid.getAdapter().getCount() == 3);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The control buttons appear only once the chosen pattern is ready on the canvas;
        // confirming earlier would place nothing.
        TestServer.waitFor(() -> a.findViewById(R.id.pattern_control_ok_btn) != null
                && a.findViewById(R.id.pattern_control_back_btn).getVisibility() == View.VISIBLE);
        Paint.click(a, R.id.pattern_control_ok_btn);
        // The centre pixel must have exactly the colour of the served pattern image.
        assertEquals(Color.rgb(0xE5, 0x39, 0x35), Paint.pixel(a, canvas.getWidth() / 2, canvas.getHeight() / 2));
        // The canvas record lists the placed pattern once, under its design id.
        JSONObject design = new JSONObject(canvas.getRecord("x")).getJSONArray("designs").getJSONObject(0);
        assertEquals("design-1", design.getString("designId"));
        assertEquals(1, design.getInt("num"));

        Paint.tool(a, 3);
        // The history button lists the patterns used so far; the one just placed makes it a single
        // entry.
        Paint.click(a, R.id.history_btn);
        GridView history = a.findViewById(R.id.pattern_grid_view);
        assertEquals(1, history.getAdapter().getCount());
    }

    @Test
    public void aTabWithNoPatternsShowsAnEmptyGrid() throws Exception {
        // The original handler is kept so that the override can pass other requests to it, and so
        // that the finally block can restore it for later tests on the same server.
        Server.Api list = TestServer.route("design/list.json");
        // Only requests with typeId "type-animal" get an empty list; every other tab still gets
        // the normal answer.
        TestServer.get().route("design/list.json", r -> "type-animal".equals(r.get("typeId"))
                ? Server.ok("list", new ArrayList<>()) : list.handle(r));
        try {
            Paint.tool(a, 3);
            RadioGroup tabs = a.findViewById(R.id.pattern_tab);
            GridView grid = a.findViewById(R.id.pattern_grid_view);
            TestServer.waitFor(() -> tabs.getChildCount() == 2 && grid.getAdapter().getCount() == 3);
            // RadioGroup.check takes a view id, so this selects the tab button whose id is 1, and
            // the grid must be empty right after.
            tabs.check(1);
            assertEquals(0, grid.getAdapter().getCount());
        } finally {
            TestServer.get().route("design/list.json", list);
        }
    }

    private void addText(String text, boolean moveAndScale) {
        Paint.tool(a, 10);
        ((EditText) a.findViewById(R.id.edit_text_input)).setText(text);
        Paint.click(a, R.id.edit_text_finish);
        // Moving drags from (100,100) to (100,200) and then pinches; the first test expects this
        // to widen the sticker by more than half.
        if (moveAndScale) {
            Paint.stroke(canvas, 100, 100, 100, 200);
            Paint.pinch(canvas, 160, 300, 40, 80, true);
        }
    }

    static void png(File f, int color) throws Exception {
        // The camera's output path may sit in directories that do not exist yet.
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream os = new FileOutputStream(f)) {
            // PNG is lossless, so the quality of 100 has no effect; only a solid 60-by-60 image of
            // the given colour is needed.
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    /** The device's gallery: one picture, found by its content uri. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance, not the test; each test that
         * registers the provider sets this first.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // addRow needs as many values as there are columns, so the app's query must ask for
            // exactly one column, which receives the file path.
            MatrixCursor c = new MatrixCursor(projection);
            if (path != null) {
                c.addRow(new Object[]{path});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as a PNG, which matches the files the tests write.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Nothing is stored here: insert returns no uri, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
