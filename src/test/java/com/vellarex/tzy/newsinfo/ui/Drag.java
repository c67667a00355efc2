/*
 * Simulates a vertical finger drag on a refresh layout in Robolectric tests. pullDown and pullUp
 * first scroll the list to one edge and let the main looper run, then drag sends one down event,
 * ten moves and one up event straight into the layout's dispatchTouchEvent.
 */
package com.vellarex.tzy.newsinfo.ui;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** A finger on the screen: pulls a refresh layout down (refresh) or, with its list at the end, up (load more). */
final class Drag {

    /** Scrolls the list back to its first row first. */
    static void pullDown(View refreshLayout, RecyclerView list) {
        settle();
        // An offset far beyond any list height: RecyclerView scrolls only as far as its content
        // allows, so the list stops at its first row.
        list.scrollBy(0, -100000);
        settle();
        drag(refreshLayout, 1);
    }

    /** Scrolls the list to its last row first, as a user reading to the end. */
    static void pullUp(View refreshLayout, RecyclerView list) {
        settle();
        // As in pullDown, the oversized offset stops at the last row.
        list.scrollBy(0, 100000);
        settle();
        drag(refreshLayout, -1);
    }

    /** Lets frames pass: a page that has just come in is laid out only at the next frame, and a scroll before it is lost. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void drag(View v, int direction) {
        int step = 30;
        long t = SystemClock.uptimeMillis();
        // A pull down starts 10 px below the top edge, a pull up at three quarters of the height;
        // either way the finger travels 10 × 30 = 300 px.
        float x = v.getWidth() / 2f, y = direction > 0 ? 10 : v.getHeight() * 3 / 4f;
        send(v, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Move i is stamped i × 10 ms after the down event, so the ten moves span 100 ms and
            // the up event follows at 120 ms.
            send(v, MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + direction * i * step, 0));
        }
        send(v, MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + direction * 10 * step, 0));
        // Runs whatever the gesture posted to the main looper before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void send(View v, MotionEvent e) {
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private Drag() {
    }
}
