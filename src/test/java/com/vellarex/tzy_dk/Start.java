/*
 * Not an assertion test but a console walkthrough of the app. It makes sure the backend is
 * running, resolves the launcher activity through the package manager and builds it. Then, up to
 * three times, it lets the main looper run, prints every visible non-empty text, and builds the
 * next activity the screen started. print walks the view tree depth first.
 */
package com.vellarex.tzy_dk;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app in its host: starts the backend replacement, launches the manifest's launcher activity under
 * Robolectric, follows the screens it opens and prints what each shows. Run: see README ("Start").
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        System.out.println("backend: " + Backend.start().url());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class named in the launch intent is loaded by reflection; asSubclass throws
        // ClassCastException if it is not an Activity.
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // At most three screens are printed; the walk stops early once a screen starts nothing.
        for (int i = 0; i < 3 && screen != null; i++) {
            // 50 rounds of 200 ms give 10 s of fake time. The 20 ms real sleep in each round gives
            // request threads about 1 s of real time to answer.
            for (int t = 0; t < 50; t++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(20);
            }
            System.out.println("== " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView(), "  ");
            // Only the next started activity is followed; an intent without a component also ends
            // the walk.
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = next == null || next.getComponent() == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void print(View v, String indent) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // The indent is passed on unchanged, so the output is flat rather than nested.
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent);
        }
    }
}
