/*
 * Checks what MyApplication sets up on start and after sign-in. On start, the crash handler
 * becomes the default uncaught-exception handler and the image loader yields the app's own request
 * builder. After setAuthInfo, the config is fetched, stored in the database under the account's
 * mobile, and the helpdesk client is signed in.
 */
package com.torsanor.tydgeflow.app;

import com.hyphenate.chat.ChatClient;
import com.torsanor.tydgeflow.TestServer;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.model.general.Config;
import com.torsanor.tydgeflow.model.login.AuthInfo;
import com.torsanor.tydgeflow.util.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** MyApplication's start (database, crash handler, Bugly, helpdesk, Glide module) and sign-in. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsAndSignsIn() {
        TestServer.get();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertTrue(ImageLoader.with(app).load("x") instanceof AppRequestBuilder);

        TestServer.newUser("13900002002");
        // toBlocking().first() waits for the login observable's first item, so the test continues
        // on this thread with the answer.
        AuthInfo auth = ServiceFactory.authService().login("13900002002", "pass1234").toBlocking().first();
        // The mobile is set on the answer by hand; the config row is then looked up by that mobile
        // below.
        auth.setMobile("13900002002");
        // Clearing config first means that its becoming non-null proves setAuthInfo loaded it
        // again.
        MyApplication.config = null;
        app.setAuthInfo(auth);
        TestServer.waitFor(() -> MyApplication.config != null);

        // config.json is kept in the real database under the account, and the helpdesk signed in.
        assertEquals(auth.getAccess_token(), app.getAccessToken());
        assertEquals("13900002002", app.getDaoSession().getConfigDao().load("13900002002").account);
        // The static field and Config.getConfig() must agree on the loaded values.
        assertEquals(MyApplication.config.shareDesc, Config.getConfig().shareDesc);
        assertTrue(ChatClient.getInstance().isLoggedInBefore());
    }
}
