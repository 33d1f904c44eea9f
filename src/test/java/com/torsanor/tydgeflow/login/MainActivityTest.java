/*
 * Drives MainActivity under Robolectric for a user logged in through the test server, checking
 * which tab fragment is visible after each selection. The helper shown() scans the fragment
 * manager for the five tab classes and fails unless exactly one is added and not hidden, so every
 * check also proves the others are hidden. Order matters: the auth info is stored before the
 * activity is built, the main looper is idled after each selection so fragment transactions
 * commit, and the recreate step depends on the fragments the earlier instance left behind.
 */
package com.torsanor.tydgeflow.login;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;

import com.torsanor.tydgeflow.MainActivity;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.TestServer;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.main.BaseFragment;
import com.torsanor.tydgeflow.main.FriendFragment;
import com.torsanor.tydgeflow.main.HostAlbumFragment;
import com.torsanor.tydgeflow.main.ReportFragment;
import com.torsanor.tydgeflow.main.UserCenterFragemnt;
import com.torsanor.tydgeflow.model.login.AuthInfo;
import com.torsanor.tydgeflow.newpaint.NewPaintFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's five tabs, the tab picked by start(), and leaving on back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The one tab fragment that is shown in frame_layout. */
    private static Fragment shown(MainActivity a) {
        Fragment found = null;
        int count = 0;
        for (Class<?> c : new Class<?>[]{HostAlbumFragment.class, NewPaintFragment.class,
                UserCenterFragemnt.class, ReportFragment.class, FriendFragment.class}) {
            for (Fragment f : a.getFragmentManager().getFragments()) {
                if (c.isInstance(f) && f.isAdded() && !f.isHidden()) {
                    found = f;
                    count++;
                }
            }
        }
        // count rises once for every visible fragment matching any of the five classes, so zero
        // (no tab shown) or two (a tab not hidden) both fail here before found is returned.
        assertEquals(1, count);
        return found;
    }

    @Test
    public void tabsSwitchFragmentsAndBackAsksBeforeLeaving() {
        TestServer.get();
        String mobile = "13800000201";
        TestServer.newUser(mobile);
        // Logs in through the app's own auth service, blocking on the first AuthInfo emitted; the
        // mobile is set on it before it is stored and handed to the application, all before the
        // activity is built.
        AuthInfo auth = ServiceFactory.authService().login(mobile, "pass1234").toBlocking().first();
        auth.setMobile(mobile);
        AuthInfo.add(auth);
        MyApplication.getInstance().setAuthInfo(auth);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // fragment_id picks the starting tab, which is why the first check expects the user-centre
        // fragment.
        intent.putExtra("fragment_id", R.id.tab_user);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity a = c.get();
        // Idling the main looper runs the posted fragment transactions; without it the chosen tab
        // may not be added yet when shown() looks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a) instanceof UserCenterFragemnt);

        // tabs and pages are parallel arrays: clicking tabs[i] must leave an instance of pages[i]
        // shown, and the loop ends on the paint tab.
        int[] tabs = {R.id.tab_album, R.id.tab_report, R.id.tab_friend, R.id.tab_paint};
        Class<?>[] pages = {HostAlbumFragment.class, ReportFragment.class, FriendFragment.class, NewPaintFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            a.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(pages[i].isInstance(shown(a)));
        }
        // With the paint tab open the tab container is not shown, so the album tab is chosen
        // through the container's check() instead of a click, and the container must show again
        // afterwards.
        assertFalse(a.mTabContainer.isShown());
        a.mTabContainer.check(R.id.tab_album);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a) instanceof HostAlbumFragment);
        assertTrue(a.mTabContainer.isShown());

        // recreated (as on rotation), the restored tab fragments are taken up again, each once
        a.findViewById(R.id.tab_friend).performClick();
        // recreate() yields a new MainActivity instance, so a is reassigned and every later check
        // runs on the rebuilt screen.
        a = c.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a) instanceof FriendFragment);
        // The restored fragment's listener must be the new activity, not the destroyed one.
        assertSame(a, ((BaseFragment) shown(a)).listener);
        a.mTabContainer.check(R.id.tab_album);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a) instanceof HostAlbumFragment);
        // Exactly five BaseFragment instances after a further switch means the restored fragments
        // were reused and none was added a second time.
        assertEquals(5, a.getFragmentManager().getFragments().stream().filter(f -> f instanceof BaseFragment).count());

        // Back does not finish at once: a dialog must be showing with the activity still alive,
        // and only its right button finishes it.
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertFalse(a.isFinishing());
        d.findViewById(R.id.right_btn).performClick();
        assertTrue(a.isFinishing());
    }
}
