package com.torsanor.tydgeflow.app;

import com.torsanor.tydgeflow.TestServer;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.api.service.AuthService;
import com.torsanor.tydgeflow.model.Result;
import com.torsanor.tydgeflow.model.login.AuthInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The account calls of the app's AuthService, through ServiceFactory's one api setting. */
@RunWith(RobolectricTestRunner.class)
public class AuthServiceTest {

    private Server server;
    private AuthService auth;

    @Before
    public void setUp() {
        server = TestServer.get();
        auth = ServiceFactory.authService();
    }

    private String sendCode(String mobile, String type) {
        assertEquals(0, auth.sendValidCode(mobile, type).toBlocking().first().getCode());
        return server.store.code(mobile, type);
    }

    @Test
    public void registerLoginAndResetPassword() {
        assertTrue(ServiceFactory.imageUrlFormat().startsWith(server.url() + "/file/get?"));
        String mobile = "13900001001";
        String code = sendCode(mobile, "1");

        AuthInfo refused = auth.register(mobile, "first123", "x" + code).toBlocking().first();
        assertNotEquals("0", refused.getCode());
        AuthInfo registered = auth.register(mobile, "first123", code).toBlocking().first();
        assertEquals("0", registered.getCode());
        assertTrue(registered.getAccess_token() != null && !registered.getAccess_token().isEmpty());

        assertEquals("0", auth.login(mobile, "first123").toBlocking().first().getCode());
        assertNotEquals("0", auth.login(mobile, "wrong999").toBlocking().first().getCode());

        String resetCode = sendCode(mobile, "2");
        Result badReset = auth.resetPassword(mobile, "second123", "x" + resetCode).toBlocking().first();
        assertNotEquals(0, badReset.getCode());
        assertNotEquals("0", auth.login(mobile, "second123").toBlocking().first().getCode());
        assertEquals(0, auth.resetPassword(mobile, "second123", resetCode).toBlocking().first().getCode());
        assertEquals("0", auth.login(mobile, "second123").toBlocking().first().getCode());
        assertNotEquals("0", auth.login(mobile, "first123").toBlocking().first().getCode());
    }
}
