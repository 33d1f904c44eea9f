/*
 * Robolectric tests drive the login screens against the server from TestServer: each test builds
 * activities, types into and clicks the page on top of the login frame, and idles the main looper.
 * It then checks the next started intent, the latest dialog or toast, or the users and SMS codes
 * held in the server's store. Answers that arrive later are awaited through conditions handed to
 * TestServer.waitFor. One test rewrites static version fields of the server API by reflection and
 * restores them in a finally block, because those fields outlive the test.
 */
package com.torsanor.tydgeflow.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsanor.tydgeflow.MainActivity;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.TestServer;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.model.login.AuthInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cold start, login, register, forgotten password, third-party login and phone binding. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /**
     * Fetched fresh in setUp before every test; tests read its store of users and SMS codes and
     * its url for the download link.
     */
    private Server server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /**
     * Each call pops one recorded intent from the shadow application, so a second call returns the
     * following intent or null; assertNull(nextStarted()) therefore also consumes nothing only
     * when the queue is truly empty.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits (the clock running) for the next started activity of this app (skips the permission request). */
    private static Intent waitStarted() {
        // A one-element array lets the lambda hand the found intent out, since a local captured by
        // a lambda must be effectively final.
        Intent[] box = new Intent[1];
        TestServer.waitFor(() -> {
            // Advancing the looper clock by 100 ms per poll lets delayed posts, such as a splash
            // delay, and posted server answers run.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            while ((box[0] = nextStarted()) != null && box[0].getComponent() == null) ;
            // Intents without a component are drained and discarded first, so an implicit request
            // does not satisfy the wait; the condition holds only once an intent naming a class is
            // found.
            return box[0] != null;
        });
        return box[0];
    }

    /**
     * fragment_id must equal tab_album; a missing extra reads as 0.
     */
    private static void assertMainOnAlbum(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(R.id.tab_album, intent.getIntExtra("fragment_id", 0));
    }

    private static LoginActivity startLogin() {
        // setup() runs create, start and resume; idling afterwards runs work those callbacks
        // posted, such as fragment transactions, before the test looks at the frame.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return a;
    }

    /** The page on top of the login activity's stack. */
    private static Fragment top(Activity a) {
        return a.getFragmentManager().findFragmentById(R.id.frame_layout);
    }

    private static View page(Activity a) {
        // Pages stack as children of the frame, so the last child is the one added most recently.
        // For example, with register opened over login the count is 2 and index 1 is the register
        // view, so lookups never hit a field of the hidden page.
        ViewGroup frame = a.findViewById(R.id.frame_layout);
        return frame.getChildAt(frame.getChildCount() - 1);
    }

    /**
     * No idle follows, so only synchronous reactions to the text have run when this returns.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) page(a).findViewById(id)).setText(text);
    }

    /**
     * Idling after the click runs what the handler posted, so a dialog or page change is visible
     * to the next assertion.
     */
    private static void click(Activity a, int id) {
        page(a).findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Null means no dialog was shown or the latest one is dismissed; the text is read from
     * content_tv, the content view these tests expect in every dialog.
     */
    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? ((TextView) d.findViewById(R.id.content_tv)).getText().toString() : null;
    }

    /**
     * Sets a static field, hence the null receiver. The change stays for the rest of the run
     * unless reset, which the update test does in finally.
     */
    private static void setServerVersion(String field, String value) throws Exception {
        Field f = Class.forName("server.AuthApi").getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Test
    public void freshStartShowsLoginAfterSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = waitStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(top(login) instanceof LoginView);

        // a splash closed before the version answer and its delay neither asks nor moves on
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        // Runs on wall time for 1.5 s while each pass advances the looper 100 ms, giving any
        // version answer or delay left by the destroyed splash the chance to fire.
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // Neither a started activity nor a dialog may follow from a splash that was destroyed
        // before it moved on.
        assertNull(nextStarted());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRecreatedLoginKeepsOneWorkingPageAndDropsALateAuthorization() {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        LoginActivity a = c.recreate().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Exactly one child after recreate shows the restored page was not added a second time on
        // top of itself.
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.frame_layout)).getChildCount());
        LoginView login = (LoginView) top(a);
        click(a, R.id.register_btn);
        assertTrue(top(a) instanceof RegisterView);

        c.pause().stop().destroy();
        // The cancel callback reaches a listener whose activity is already destroyed; the test
        // passes only if this does not throw.
        login.shareListener.onCancel(ShareSDK.getPlatform(QQ.NAME), Platform.ACTION_AUTHORIZING);
    }

    @Test
    public void updateDialogOffersUpdateAndSkipUnlessUpdateIsRequired() throws Exception {
        setServerVersion("latestVersion", "2.1.0");
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            TestServer.waitFor(() -> dialogText() != null);
            Dialog d = ShadowDialog.getLatestDialog();
            // The dialog box sits inside a mask view that is its parent; the next checks test
            // centring.
            View box = d.findViewById(R.id.root_view), mask = (View) box.getParent();
            assertTrue(box.getLeft() > 0 && box.getTop() > 0);
            // Equal side margins within 1 px. For example, with a mask 1080 wide and the box's
            // right edge at 980, getLeft must be 100 ± 1.
            assertEquals(mask.getWidth() - box.getRight(), box.getLeft(), 1);
            assertEquals(mask.getHeight() - box.getBottom(), box.getTop(), 1);
            assertEquals("发现新版本 2.1.0", dialogText());
            assertEquals("立即更新", ((TextView) d.findViewById(R.id.left_btn)).getText().toString());
            TextView later = d.findViewById(R.id.right_btn);
            assertEquals(View.VISIBLE, later.getVisibility());
            // Skipping the optional update continues to the login activity.
            later.performClick();
            assertEquals(LoginActivity.class.getName(), waitStarted().getComponent().getClassName());

            // With minVersion at the offered 2.1.0 the update is required, so the skip button is
            // gone.
            setServerVersion("minVersion", "2.1.0");
            splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The earlier dialog may still be the latest one, so the wait also demands a different
            // dialog.
            TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != d && dialogText() != null);
            Dialog must = ShadowDialog.getLatestDialog();
            assertEquals(View.GONE, must.findViewById(R.id.right_btn).getVisibility());
            must.findViewById(R.id.left_btn).performClick();
            // The update button opens server url + "/download" with ACTION_VIEW and finishes the
            // splash.
            Intent store = nextStarted();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(server.url() + "/download", store.getDataString());
            assertTrue(splash.isFinishing());
        } finally {
            // Restores the values the other tests run with, even if an assertion failed.
            setServerVersion("latestVersion", "2.0.0");
            setServerVersion("minVersion", "1.0.0");
        }
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPasswordThenOpensAlbum() {
        String mobile = "13800000101";
        TestServer.newUser(mobile);
        LoginActivity a = startLogin();

        // Checks run in order: an empty mobile is reported first, then, with a mobile typed, an
        // empty password.
        click(a, R.id.login_btn);
        assertEquals(a.getString(R.string.register_enter_mobile), dialogText());
        type(a, R.id.account_et, mobile);
        click(a, R.id.login_btn);
        assertEquals(a.getString(R.string.register_enter_pwd), dialogText());

        type(a, R.id.pwd_et, "wrong999");
        click(a, R.id.login_btn);
        TestServer.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password only toasts; no activity is started.
        assertNull(nextStarted());

        type(a, R.id.pwd_et, "pass1234");
        click(a, R.id.login_btn);
        assertMainOnAlbum(waitStarted());
        assertTrue(AuthInfo.get(mobile).isVaild());
        assertEquals(mobile, MyApplication.getInstance().getCurrentAccount());

        // back on the login page before any profile is stored: the account and the default head show
        LoginActivity again = startLogin();
        assertEquals(mobile, ((EditText) page(again).findViewById(R.id.account_et)).getText().toString());
        TestServer.waitFor(() -> ((ImageView) page(again).findViewById(R.id.icon_iv)).getDrawable() != null);
    }

    @Test
    public void storedLoginSkipsTheLoginPageUntilItIsInvalid() {
        String mobile = "13800000102";
        TestServer.newUser(mobile);
        LoginActivity a = startLogin();
        type(a, R.id.account_et, mobile);
        type(a, R.id.pwd_et, "pass1234");
        click(a, R.id.login_btn);
        waitStarted();

        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = waitStarted();
        assertMainOnAlbum(next);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(R.id.tab_album, main.mTabContainer.getCheckedRadioButtonId());

        AuthInfo stored = AuthInfo.get(mobile);
        // An empty access token makes the stored login invalid, so the next splash routes to the
        // login page.
        stored.setAccess_token("");
        AuthInfo.update(stored);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), waitStarted().getComponent().getClassName());
    }

    @Test
    public void registerWithSmsCode() {
        String mobile = "13800000103";
        LoginActivity a = startLogin();
        click(a, R.id.register_btn);
        assertTrue(top(a) instanceof RegisterView);

        type(a, R.id.phone_et, mobile);
        click(a, R.id.send_verifity_code_btn);
        // Registration codes are stored under type "1" and reset codes under "2"; the test reads
        // the code straight from the server store.
        TestServer.waitFor(() -> server.store.code(mobile, "1") != null);
        TestServer.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // A second tap during the cooldown only shows a toast starting with the sent message,
        // asking the user to wait.
        click(a, R.id.send_verifity_code_btn);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("验证码已发送，请"));

        type(a, R.id.verifity_code_et, server.store.code(mobile, "1"));
        type(a, R.id.setpwd_et, "abc12345");
        type(a, R.id.submit_pwd_et, "abc12345");
        click(a, R.id.register_btn);
        assertMainOnAlbum(waitStarted());
        // The server keeps the password as typed, so it is compared directly.
        assertEquals("abc12345", server.store.userByMobile(mobile).get("password"));
        assertTrue(AuthInfo.get(mobile).isVaild());
    }

    @Test
    public void leavingAStartedRegistrationAsksFirst() {
        LoginActivity a = startLogin();
        click(a, R.id.register_btn);
        type(a, R.id.phone_et, "13800000106");
        click(a, R.id.back_btn);
        // Back with a phone number typed asks before leaving, and the register page stays until
        // the dialog is answered.
        assertEquals("注册尚未完成，是否放弃？", dialogText());
        assertTrue(top(a) instanceof RegisterView);
        // The left button confirms, and after the idle the login page is back on top.
        ShadowDialog.getLatestDialog().findViewById(R.id.left_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(top(a) instanceof LoginView);
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() {
        String mobile = "13800000104";
        TestServer.newUser(mobile);
        LoginActivity a = startLogin();
        click(a, R.id.forget_btn);
        assertTrue(top(a) instanceof ForgetPwdView);

        type(a, R.id.phone_et, mobile);
        click(a, R.id.send_verifity_code_btn);
        TestServer.waitFor(() -> server.store.code(mobile, "2") != null);
        type(a, R.id.verifity_code_et, server.store.code(mobile, "2"));
        click(a, R.id.next_btn);
        // The page changes only after the server accepts the code, so the test waits rather than
        // asserts at once.
        TestServer.waitFor(() -> top(a) instanceof ResetPwdView);

        type(a, R.id.setpwd_et, "newpass99");
        type(a, R.id.submit_pwd_et, "newpass99");
        click(a, R.id.submit_btn);
        TestServer.waitFor(() -> top(a) instanceof LoginView);
        // After the reset the login page is on top with the mobile already filled in.
        assertEquals(mobile, ((EditText) page(a).findViewById(R.id.account_et)).getText().toString());

        type(a, R.id.pwd_et, "newpass99");
        click(a, R.id.login_btn);
        assertMainOnAlbum(waitStarted());
    }

    @Test
    public void thirdPartyLoginBindsAPhoneOnceThenGoesStraightIn() {
        LoginActivity a = startLogin();
        click(a, R.id.wx_login_btn);
        // The WeChat platform has no signed-in user here, so authorisation fails with a toast.
        TestServer.waitFor(() -> "授权出错".equals(ShadowToast.getTextOfLatestToast()));

        ShareSDK.getPlatform(QQ.NAME).setSignedInUser("qq-openid-105", "qq-token", "QQ Nick", "");
        click(a, R.id.qq_login_btn);
        TestServer.waitFor(() -> top(a) instanceof BindPhoneNumView);
        Map<String, Object> third = null;
        for (Map<String, Object> u : server.store.users) {
            // The third-party record is found by its uid "2:qq-openid-105" as the server stores
            // it.
            if ("2:qq-openid-105".equals(u.get("uid"))) third = u;
        }
        assertNotNull(third);
        assertEquals("QQ Nick", third.get("name"));

        String mobile = "13800000105";
        type(a, R.id.phone_et, mobile);
        click(a, R.id.send_verifity_code_btn);
        TestServer.waitFor(() -> server.store.code(mobile, "1") != null);
        type(a, R.id.verifity_code_et, server.store.code(mobile, "1"));
        click(a, R.id.next_btn);
        assertMainOnAlbum(waitStarted());
        // This reads the same map found earlier, so binding must update that record in place.
        assertEquals(mobile, third.get("mobile"));

        // now that the account has a mobile, the same sign-in goes straight in
        LoginActivity again = startLogin();
        ShareSDK.getPlatform(QQ.NAME).setSignedInUser("qq-openid-105", "qq-token", "QQ Nick", "");
        click(again, R.id.qq_login_btn);
        assertMainOnAlbum(waitStarted());
    }
}
