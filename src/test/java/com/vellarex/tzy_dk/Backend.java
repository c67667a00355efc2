/*
 * Shared test plumbing for the whole suite. start() creates one StubServer on first use and points
 * the app at it through system properties. loginAs looks a user up in that server's store and
 * writes the session prefs a real login would leave. await pumps the Robolectric main looper and
 * moves the fake clock until a condition holds. The static server lives for the whole JVM, so
 * every test sees the store changes of earlier tests. BeforeEachTest runs before each test: it
 * cancels okhttputils calls still in flight and turns ButterKnife taps back on.
 */
package com.vellarex.tzy_dk;

import android.os.Looper;

import com.google.gson.JsonObject;
import butterknife.internal.DebouncingOnClickListener;
import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import server.StubServer;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: one stub backend per test JVM, and waiting for the app's answers on the main looper. */
public final class Backend {
    /**
     * Null until the first start(); the synchronized start() creates it once, and nothing ever
     * resets it.
     */
    private static StubServer server;

    /** Starts the backend (once) and points the app at it. */
    public static synchronized StubServer start() throws IOException {
        // Runs on every call, not only the first, so each test that calls start() gets taps back
        // even though the server already exists.
        enableTaps();
        if (server == null) {
            // Port 0 lets the OS pick a free port; the real one is only known afterwards through
            // url().
            server = StubServer.start(0);
            System.setProperty("backend.url", server.url());
            // plain-http loads that don't go through okhttputils/okgo (Glide, the video player) reach it as a proxy
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", server.url().replaceFirst(".*:", ""));
        }
        return server;
    }

    /**
     * Logs the user in at the backend and keeps the session in the app's prefs as the login tab does
     * (LoginFragment.onLogin), for tests of screens that need a session. Returns the user's id.
     */
    public static int loginAs(String username) throws IOException {
        // Calling start() first makes sure server exists before server.login is used below.
        JsonObject u = start().store.first("users", o -> o.get("username").getAsString().equals(username));
        // Each user column is copied to the pref key the app reads, and everything is written in a
        // single commit. The token from server.login is what the backend will accept on later
        // requests.
        ABPrefsUtil.getInstance()
                .putString("pre_username", username)
                .putString("pre_sessionToken", server.login(u))
                .putBoolean("pre_is_logout", false)
                .putString("pre_user_password", u.get("password").getAsString())
                .putString("pre_user_role", u.get("moduleName").getAsString())
                .putInt("pre_user_id", u.get("id").getAsInt())
                .putString("pre_user_organization", u.get("organization").getAsString())
                .putString("pre_user_level", u.get("categoryLevel").getAsString())
                .commit();
        // The id is returned so tests can match store rows by userId.
        return u.get("id").getAsInt();
    }

    /**
     * ButterKnife drops taps until a task it posted after the last tap has run; a test that ended right after a tap
     * leaves its static switch off for the next test, whose looper never runs that task. Turn it back on.
     */
    public static void enableTaps() {
        try {
            // The field is static, so setBoolean below takes null as its target instance.
            java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // If the field cannot be found or set, the test fails at once instead of running on
            // with taps silently dropped.
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until the condition holds (requests answer on other threads). Tasks run one at a time
     * and the clock moves on after each, as frames pass on a device: animations that post themselves again
     * (pull-to-refresh, scrollers) finish, and delayed steps come due.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The deadline uses real wall time, because the loop moves the fake clock itself and
        // answers arrive on real threads.
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            // With nothing due, a 5 ms real sleep gives background threads time to post their
            // answers, and one 16 ms frame of fake time lets delayed tasks come due.
            if (looper.isIdle()) {
                Thread.sleep(5);
                ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            } else {
                // Only one task runs per pass, with 1 ms added after it. A task that reposts
                // itself therefore sees time move and can end, and the condition is checked
                // between tasks.
                looper.runOneTask();
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            }
        }
    }

    /**
     * Robolectric runs this before it sets up each test (listed in META-INF/services): the requests the last test left
     * on the way are cancelled, and okhttputils hands no answer of a cancelled call on, so none lands in this test; and
     * ButterKnife takes taps again, whatever the last test left it at.
     */
    public static final class BeforeEachTest implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            // Cancels both the queued and the running calls of the shared client.
            OkHttpUtils.getInstance().getOkHttpClient().dispatcher().cancelAll();
            enableTaps();
        }
    }

    /**
     * Never instantiated; all members are static.
     */
    private Backend() {
    }
}
