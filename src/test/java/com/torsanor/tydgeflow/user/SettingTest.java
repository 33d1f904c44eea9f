/*
 * Walks the settings screen. The about row opens a page that shows the version label and whose
 * back button finishes it. The contact and agreement rows open WebActivity with a title extra.
 * Logging out leads to the login screen and removes the session from the server store.
 */
package com.torsanor.tydgeflow.user;

import android.content.Intent;
import android.widget.TextView;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.TestServer;
import com.torsanor.tydgeflow.login.LoginActivity;
import com.torsanor.tydgeflow.model.login.AuthInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: about with the version, the contact and agreement pages, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void aboutPagesAndLogout() {
        Server s = TestServer.get();
        AuthInfo auth = UserKit.login("13900000151");
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowActivity sa = shadowOf(a);

        UserKit.click(a.findViewById(R.id.about_layout));
        // The about page is built from the intent that settings started, so it shows what that
        // launch gives it.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, sa.getNextStartedActivity()).setup().get();
        assertEquals("版本 2.0.0", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
        UserKit.click(about.findViewById(R.id.back_btn));
        assertTrue(about.isFinishing());

        UserKit.click(a.findViewById(R.id.contact_layout));
        Intent contact = sa.getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals("联系我们", contact.getStringExtra("title"));
        UserKit.click(a.findViewById(R.id.protocol_layout));
        // For the agreement row only the title extra is checked.
        assertEquals("服务协议", sa.getNextStartedActivity().getStringExtra("title"));

        UserKit.click(a.findViewById(R.id.logout_btn));
        // The login screen may start only after the logout reply, so the test waits for it.
        // Afterwards the old token must no longer find a user.
        TestServer.waitFor(() -> sa.peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());
        assertNull(s.store.userByToken(auth.access_token));
    }
}
