/*
 * Tests the binding screens against the test server. The binding screen shows the name and a
 * masked phone number, and its button logs out and opens the login screen. Changing the phone runs
 * through BindPhoneNumActivity, which checks a code sent to the old number, and
 * ChangePhoneNumActivity, which checks a code sent to the new one. Each screen is built from the
 * intent the previous one started, so the test walks the chain by hand. At the end the old mobile
 * has no user and the new mobile logs in.
 */
package com.torsanor.tydgeflow.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.TestServer;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.login.LoginActivity;
import com.torsanor.tydgeflow.model.login.AuthInfo;
import com.torsanor.tydgeflow.user.binding.BindPhoneNumActivity;
import com.torsanor.tydgeflow.user.binding.ChangePhoneNumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Account binding: name and masked phone, log out, and changing the phone with a code on each phone. */
@RunWith(RobolectricTestRunner.class)
public class BindingTest {

    /**
     * Waits because the start may only follow a server reply, then takes the intent off the queue
     * so that later calls see the next start.
     */
    private static Intent started(ShadowActivity sa) {
        TestServer.waitFor(() -> sa.peekNextStartedActivity() != null);
        return sa.getNextStartedActivity();
    }

    @Test
    public void showsTheMaskedPhoneAndLogsOut() {
        Server s = TestServer.get();
        AuthInfo auth = UserKit.login("13900000111");
        BindingAccountActivity a = Robolectric.buildActivity(BindingAccountActivity.class).setup().get();
        assertEquals("user0111", ((TextView) a.findViewById(R.id.nick_tv)).getText().toString());
        // The mask keeps the first three and last four digits, so "13900000111" shows as
        // "139****0111".
        assertEquals("139****0111", ((TextView) a.findViewById(R.id.phone_num_tv)).getText().toString());

        UserKit.click(a.findViewById(R.id.login_btn));
        assertEquals(LoginActivity.class.getName(), started(shadowOf(a)).getComponent().getClassName());
        // Logging out must also drop the token in the server store, not just leave the screen.
        assertNull(s.store.userByToken(auth.access_token));
    }

    @Test
    public void changesThePhoneWithACodeOnEachPhoneThenTheNewPhoneLogsIn() throws Exception {
        Server s = TestServer.get();
        UserKit.login("13900000112");
        BindingAccountActivity b = Robolectric.buildActivity(BindingAccountActivity.class).setup().get();
        UserKit.click(b.findViewById(R.id.phone_binding_item));
        BindPhoneNumActivity a = Robolectric.buildActivity(BindPhoneNumActivity.class, shadowOf(b).getNextStartedActivity()).setup().get();

        UserKit.click(a.findViewById(R.id.change_btn));
        assertEquals(View.VISIBLE, a.findViewById(R.id.verify_code_view).getVisibility());
        // The wrong code is chosen so it can never match the real one: if the stored type "3" code
        // is "000000" the test enters "111111", otherwise "000000". The first verify must
        // therefore fail.
        TestServer.waitFor(() -> s.store.code("13900000112", "3") != null);
        ((EditText) a.findViewById(R.id.verity_code_et)).setText("000000".equals(s.store.code("13900000112", "3")) ? "111111" : "000000");
        UserKit.click(a.findViewById(R.id.verify_btn));
        TestServer.waitFor(() -> "验证码错误，请重新输入！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) a.findViewById(R.id.verity_code_et)).setText(s.store.code("13900000112", "3"));
        // Only the correct code moves on. The check code extra on the started intent carries the
        // first verification over to the change screen.
        UserKit.click(a.findViewById(R.id.verify_btn));
        Intent next = started(shadowOf(a));
        assertNotNull(next.getStringExtra("KEY_CHECK_CODE"));

        ChangePhoneNumActivity c = Robolectric.buildActivity(ChangePhoneNumActivity.class, next).setup().get();
        ((EditText) c.findViewById(R.id.phone_et)).setText("13900000113");
        // a request that fails says so, and may be sent again at once
        TestServer.failing("valid/send.json", () -> {
            UserKit.click(c.findViewById(R.id.send_verifity_code_btn));
            TestServer.waitFor(() -> "验证码发送失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        });
        UserKit.click(c.findViewById(R.id.send_verifity_code_btn));
        // The code for the new number is stored under the same type "3" as the one for the old
        // number.
        TestServer.waitFor(() -> s.store.code("13900000113", "3") != null);
        ((EditText) c.findViewById(R.id.verifity_code_et)).setText(s.store.code("13900000113", "3"));
        UserKit.click(c.findViewById(R.id.next_btn));
        assertEquals(LoginActivity.class.getName(), started(shadowOf(c)).getComponent().getClassName());

        // The change moves the account: no user is left under the old mobile, and logging in with
        // the new mobile returns code "0".
        assertNull(s.store.userByMobile("13900000112"));
        assertEquals("0", ServiceFactory.authService().login("13900000113", "pass1234").toBlocking().first().code);
    }
}
