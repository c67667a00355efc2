package com.vellarex.tzy_dk;

import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Callable;

import server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: one stub backend per test JVM, and waiting for the app's answers on the main looper. */
public final class Backend {
    private static StubServer server;

    /** Starts the backend (once) and points the app at it. */
    public static synchronized StubServer start() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("backend.url", server.url());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            Thread.sleep(20);
        }
    }

    private Backend() {
    }
}
