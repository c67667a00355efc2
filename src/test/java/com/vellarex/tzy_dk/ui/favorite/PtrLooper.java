package com.vellarex.tzy_dk.ui.favorite;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Waits like Backend.await, for screens that start an ultra-ptr auto refresh. Its scroller posts itself again with no
 * delay until its time is up, and Robolectric's clock stands still while the main looper idles, so idle() never
 * returns: this runs the due tasks a round at a time and moves the clock on 16 ms between rounds.
 */
public final class PtrLooper {

    public static void await(Callable<Boolean> condition) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            for (int i = 0; i < 1000 && !looper.isIdle(); i++) looper.runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            if (condition.call()) return;
            if (System.nanoTime() > end) fail("timed out waiting");
            Thread.sleep(5);
        }
    }

    private PtrLooper() {
    }
}
