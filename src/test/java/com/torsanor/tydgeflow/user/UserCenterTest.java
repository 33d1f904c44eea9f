/*
 * Opens MainActivity on the user tab and checks the profile, counters, unread dot and row
 * navigation against the test server. One saved artwork gives an album count of "1". An
 * organization name set directly on the store row is shown with a prefix, and one message makes
 * the unread dot appear. Opening messages hides the dot at once. The dot must stay hidden after
 * the messages screen records its visit and the tab is shown again.
 */
package com.torsanor.tydgeflow.user;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torsanor.tydgeflow.MainActivity;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.TestServer;
import com.torsanor.tydgeflow.model.login.AuthInfo;
import com.torsanor.tydgeflow.model.user.UserInfo;
import com.torsanor.tydgeflow.user.msg.NewNotifyMsgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.AccountApi;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The user tab: profile and counters from user/info.json, the unread-messages dot, and its rows. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Checks the album tab, lets queued work run, then checks the user tab again, so the user tab
     * is shown afresh as when the user comes back to it.
     */
    private static void switchAwayAndBack(MainActivity a) {
        a.mTabContainer.check(R.id.tab_album);
        TestServer.waitFor(() -> true);
        a.mTabContainer.check(R.id.tab_user);
    }

    @Test
    public void showsProfileAndCountersAndClearsTheMessageDotOnceSeen() {
        Server s = TestServer.get();
        AuthInfo auth = UserKit.login("13900000101");
        UserKit.saveArtwork(auth.access_token, "sun", "happy");
        s.store.user(auth.id).put("organizationName", "Art club");
        AccountApi.addMessage(s.store, auth.id, "1", "Welcome", "Hello", null);

        // The fragment_id extra selects the user tab at launch.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragment_id", R.id.tab_user);
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The album count is the value waited on. Once it reads "1", the profile reply has been
        // applied and the other fields are checked directly.
        TestServer.waitFor(() -> "1".equals(text(a, R.id.user_album_tv)));
        assertEquals("user0101", text(a, R.id.user_name));
        assertEquals("组织：Art club", text(a, R.id.user_organization_tv));
        assertEquals("0", text(a, R.id.user_friend_tv));

        View dot = a.findViewById(R.id.msg_red_point);
        TestServer.waitFor(() -> dot.getVisibility() == View.VISIBLE);

        ShadowActivity sa = shadowOf(a);
        UserKit.click(a.findViewById(R.id.user_message_layout));
        Intent msgs = sa.getNextStartedActivity();
        assertEquals(NewNotifyMsgActivity.class.getName(), msgs.getComponent().getClassName());
        // The dot is hidden at the click itself, before the messages screen has even been built.
        assertEquals(View.GONE, dot.getVisibility());
        // Building the messages screen records the visit time, so the refresh after switching tabs
        // must still find nothing unread.
        Robolectric.buildActivity(NewNotifyMsgActivity.class, msgs).setup();
        switchAwayAndBack(a);
        TestServer.waitFor(() -> true);
        assertEquals(View.GONE, dot.getVisibility());

        UserKit.click(a.findViewById(R.id.head_info));
        Intent account = sa.getNextStartedActivity();
        assertEquals(AccountManagerActivity.class.getName(), account.getComponent().getClassName());
        // The head area opens the account screen with the user info extra that AccountManagerTest
        // passes in the same way.
        assertNotNull(account.getParcelableExtra(UserInfo.class.getSimpleName()));
        // Rows and screens are paired by index: each row must start the screen at the same
        // position.
        int[] rows = {R.id.user_keep_layout, R.id.user_my_layout, R.id.user_binding_account_layout, R.id.user_sorce_info};
        Class<?>[] screens = {CollectListActivity.class, SettingActivity.class, BindingAccountActivity.class, NewNotifyMsgActivity.class};
        for (int i = 0; i < rows.length; i++) {
            UserKit.click(a.findViewById(rows[i]));
            assertEquals(screens[i].getName(), sa.getNextStartedActivity().getComponent().getClassName());
        }
        // The friend row does not start an activity. It switches the main tabs to the friend tab.
        UserKit.click(a.findViewById(R.id.user_friend_info));
        assertEquals(R.id.tab_friend, a.mTabContainer.getCheckedRadioButtonId());
    }
}
