/*
 * Checks the splash screen. After one second of main-looper time the countdown must show, and
 * after five more seconds the main screen is started and the splash finishes. The second test
 * makes the splash image unreachable and expects the same countdown and hand-off.
 */
package com.vellarex.tzy_dk.ui.splash;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.main.MainActivity;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void showsTheServersSplashCountsDownAndOpensMain() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Main-looper time only moves when the test advances it; this first second lets delayed
        // work such as the countdown begin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        final TextView countdown = (TextView) activity.findViewById(R.id.welcome_start_time_tv);
        Backend.await(() -> countdown.getVisibility() == View.VISIBLE);
        // The splash address from the server is kept in preferences under pre_splash_url.
        assertTrue(ABPrefsUtil.getInstance().getString("pre_splash_url").endsWith("/files/splash.png"));
        // Five more seconds of looper time let the countdown run out and the main screen start,
        // with needShow set to true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("needShow", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSplashImageThatCannotBeLoadedStillCountsDownAndOpensMain() throws Exception {
        JsonObject splash = Backend.start().store.first("splash", o -> true);
        String url = splash.get("url").getAsString();
        // Points the splash record's url at a file name that is not there, so loading the image
        // fails.
        splash.addProperty("url", url.replace("splash.png", "missing"));
        try {
            WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            final TextView countdown = (TextView) activity.findViewById(R.id.welcome_start_time_tv);
            Backend.await(() -> countdown.getVisibility() == View.VISIBLE);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Restores the url whether or not the assertions pass, so the edited record does not
            // carry over into other tests.
            splash.addProperty("url", url);
        }
    }
}
