/*
 * Drives the main looper against the fake clock and sends synthetic input to views. run() adds 16
 * ms to the clock each round, then runs only the tasks that are already due, so work scheduled
 * later waits for its own frame. tap() turns ButterKnife taps back on before clicking. drag()
 * sends a down event, ten moves and an up event, spaced like frames.
 */
package com.vellarex.tzy_dk;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;


import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: runs the main looper frame by frame (16 ms of the fake clock at a time, the due tasks of each frame).
 * Pull-to-refresh (ultra-ptr's ScrollChecker) reposts itself at once until its scroll is over in time, so a plain
 * idle()/idleFor() never comes back once a refresh or its closing runs; here time moves on between the rounds.
 */
public final class Frames {

    /** Lets millis of the fake clock pass, frame by frame. */
    public static void run(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The end is measured on SystemClock, because ShadowSystemClock.advanceBy moves that
        // clock.
        long end = SystemClock.uptimeMillis() + millis;
        while (SystemClock.uptimeMillis() < end) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            // At most 500 tasks run per frame, so a task that keeps reposting itself with no delay
            // cannot hold one frame forever; whatever is left runs in the next frame.
            for (int i = 0; i < 500; i++) {
                Duration next = looper.getNextScheduledTaskTime();
                // A zero time means nothing is queued. A later time means the task belongs to a
                // future frame: with the clock at 1016 and the next task due at 1032, the loop
                // breaks and that task runs after the next advance.
                if (next.isZero() || next.toMillis() > SystemClock.uptimeMillis()) break;
                looper.runOneTask();
            }
        }
    }

    /**
     * A tap on a view whose listener ButterKnife bound: DebouncingOnClickListener takes one click, then waits for a
     * runnable it posted to take the next; Robolectric drops that runnable when a test ends before it ran, which
     * would leave every later bound click of the run dropped. So the listener is ready again first.
     */
    public static void tap(View view) throws Exception {
        Backend.enableTaps();
        view.performClick();
    }

    /** A finger drag over the view, from its middle by dy pixels (negative: upwards), then lifted. */
    public static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // Starts at the view's centre; a view that was never laid out has width and height 0, so
        // its drag starts at (0,0).
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Move i lands at y + dy*i/10, 16 ms after the previous one. For dy = -300, the tenth
            // move is 300 px above the start at t+160.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        // The up event comes one frame after the last move, at the final point.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private Frames() {
    }
}
