/*
 * Holds one Server per class loader, started lazily on port 0 so the system picks the port. Every
 * get call resets the process-wide state that tests depend on. All the other helpers go through
 * get, so calling any of them starts the server and points the app at it.
 */
package com.torsanor.tydgeflow;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import server.Server;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The replacement server for tests: started once a sandbox on a free port, the app's api setting pointed at it. */
public final class TestServer {

    /**
     * A static field is per class loader, so each Robolectric sandbox starts a server of its own.
     */
    private static Server server;

    private TestServer() {
    }

    public static synchronized Server get() {
        if (server == null) {
            try {
                server = new Server().start(0);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        // Each Robolectric sandbox has its own server: point the setting at this one.
        System.setProperty("tydgeflow.api", server.url());
        // ButterKnife's tap gate is static: a test that ended before its re-enable ran leaves it shut.
        try {
            // Writes ButterKnife's private static field by reflection; if the field were missing,
            // every get would throw an AssertionError.
            Field gate = DebouncingOnClickListener.class.getDeclaredField("enabled");
            gate.setAccessible(true);
            gate.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /** The server's handler of path, to put back after a test has answered it with Server.route. */
    @SuppressWarnings("unchecked")
    public static Server.Api route(String path) throws ReflectiveOperationException {
        // Reads the private routes map directly; a path with no handler gives null.
        Field f = Server.class.getDeclaredField("routes");
        f.setAccessible(true);
        return ((Map<String, Server.Api>) f.get(get())).get(path);
    }

    /** Runs steps while the server answers path with an error, then puts its handler back. */
    public static void failing(String path, Runnable steps) throws ReflectiveOperationException {
        Server.Api api = route(path);
        get().route(path, r -> {
            // Every request to path now throws inside its handler, and the finally puts the old
            // handler back even when steps fail.
            throw new IllegalStateException("down");
        });
        try {
            steps.run();
        } finally {
            get().route(path, api);
        }
    }

    /** A registered user made through the server's own call; the password is "pass1234". */
    public static Map<String, Object> newUser(String mobile) {
        // The name ends with the mobile's last four characters, so a mobile shorter than four
        // characters throws.
        return get().store.addUser(mobile, "pass1234", "user" + mobile.substring(mobile.length() - 4));
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 s of wall-clock time, and the condition is checked after each idle,
        // so a condition that already holds returns after one pass.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached in 10 s");
    }
}
