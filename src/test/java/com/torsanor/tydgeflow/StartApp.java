/*
 * Drives the app end to end in a single Robolectric run. The open method builds each activity
 * through its full lifecycle and keeps it in controller. The main loop moves the main looper in
 * 100 ms steps and opens each activity the app starts. Once 40 steps pass with nothing new, it
 * either logs in once on LoginActivity or stops. print and writePng only read the current
 * controller's window, so they work only after an open.
 */
package com.torsanor.tydgeflow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.Server;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not a test: surefire runs it only when asked):
 * {@code mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dmobile=.. -Dpassword=..] [-Dpng=path]}.
 * It does the host's part: starts the replacement server, starts the app from the manifest's
 * launcher activity under Robolectric, follows the activities it opens, prints each screen's
 * activity and visible texts, logs in through the login page when given a mobile and password
 * (the server makes that account if it has none), and writes a PNG of the last screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * The activity currently in front; each open replaces it.
     */
    private ActivityController<? extends Activity> controller;

    @Test
    public void start() throws Exception {
        Server server = TestServer.get();
        System.out.println("server: " + server.url());
        String mobile = System.getProperty("mobile", "");
        String password = System.getProperty("password", "");
        // An account is made only when a mobile was given and the server doesn't know it. Its name
        // ends with the mobile's last four characters, so 13900001234 gives user1234, and a
        // shorter mobile is used whole.
        if (!mobile.isEmpty() && server.store.userByMobile(mobile) == null) {
            server.store.addUser(mobile, password, "user" + mobile.substring(Math.max(0, mobile.length() - 4)));
            System.out.println("server: made the account " + mobile);
        }

        // A phone has its external storage mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher activity, started as a home screen would start it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        open(launch);

        // Without a mobile there is nothing to log in with, so the login step counts as done
        // already.
        boolean loginTried = mobile.isEmpty();
        int quiet = 0;
        // quiet counts looper steps with no new activity; 40 steps, which is 4 s of looper time,
        // end the run.
        while (quiet < 40) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // The real sleep gives server answers on other threads time to arrive before the next
            // step.
            Thread.sleep(30);
            Intent next = shadowOf(app).getNextStartedActivity();
            // An intent without a component is skipped, because open needs a class name.
            if (next != null && next.getComponent() != null) {
                print();
                open(next);
                quiet = 0;
                continue;
            }
            quiet++;
            // The login is tried only once, and only when the app has settled on LoginActivity.
            if (quiet == 40 && !loginTried && controller.get().getClass().getSimpleName().equals("LoginActivity")) {
                loginTried = true;
                print();
                System.out.println("login as " + mobile);
                // The fields are looked up in the top page, so a page stacked underneath with the
                // same ids is not filled.
                View page = topPage(controller.get());
                ((EditText) page.findViewById(R.id.account_et)).setText(mobile);
                ((EditText) page.findViewById(R.id.pwd_et)).setText(password);
                page.findViewById(R.id.login_btn).performClick();
                // Restarting the count makes the loop wait for the screens that follow the login.
                quiet = 0;
            }
        }
        print();
        writePng(controller.get(), System.getProperty("png", "target/start.png"));
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        // The previous activity is torn down only if it finished itself; otherwise it stays alive
        // under the new one. A failure while closing it is printed and the run goes on.
        if (controller != null && controller.get().isFinishing()) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                System.out.println("(closing " + controller.get().getClass().getName() + ": " + e + ")");
            }
        }
        // The intent must name an Activity class on the test classpath.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible, so the activity is in front
        // when open returns.
        controller = Robolectric.buildActivity(cls, intent).setup();
    }

    /** The last page added to a frame_layout (the login pages stack there), or the whole window. */
    private static View topPage(Activity a) {
        View frame = a.findViewById(R.id.frame_layout);
        if (frame instanceof ViewGroup && ((ViewGroup) frame).getChildCount() > 0) {
            ViewGroup g = (ViewGroup) frame;
            return g.getChildAt(g.getChildCount() - 1);
        }
        return a.getWindow().getDecorView();
    }

    private void print() {
        Activity a = controller.get();
        List<String> texts = new ArrayList<>();
        texts(a.getWindow().getDecorView(), texts);
        System.out.println("== " + a.getClass().getName());
        System.out.println("   " + String.join(" | ", texts));
        // Only the most recent dialog is listed, and only while it shows.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            List<String> dt = new ArrayList<>();
            texts(d.getWindow().getDecorView(), dt);
            System.out.println("   dialog: " + String.join(" | ", dt));
        }
    }

    private static void texts(View v, List<String> out) {
        // isShown is false when the view or any ancestor is hidden, so the whole subtree is left
        // out.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof EditText) {
            EditText e = (EditText) v;
            // A filled password field prints as [***] and an empty field prints its hint in
            // brackets; other inputs print their text.
            boolean secret = (e.getInputType() & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD;
            out.add(e.getText().length() == 0 ? "[" + e.getHint() + "]" : secret ? "[***]" : "[" + e.getText() + "]");
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), out);
            }
        }
    }

    private static void writePng(Activity a, String path) throws Exception {
        View root = a.getWindow().getDecorView();
        // At least 1x1, because createBitmap refuses a zero size, such as a window that was never
        // laid out.
        int w = Math.max(1, root.getWidth());
        int h = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(path).getAbsoluteFile();
        // The path is absolute, so it has a parent, and folders such as target/ are made when
        // missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file + " (" + w + "x" + h + ")");
    }
}
