/*
 * Finds and answers dialogs in Robolectric tests the way a user would. Every lookup calls settle
 * first, so dialogs posted by pending main-looper tasks are already shown when the list is
 * searched. The lookups then scan ShadowDialog's shown list from newest to oldest and return the
 * first entry still showing. tap and pick act on whatever alert() returns, then settle again so
 * the click's consequences have run before the caller asserts.
 */
package com.vellarex.tzy_dk.ui.dialog;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.vellarex.tzy_dk.Frames;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: the dialogs the screens show, found and answered as a user would. */
public final class Dialogs {

    /**
     * Runs the main looper until no task is due, frame by frame (Frames), so that scroll animations that repost
     * themselves (ultra-ptr's ScrollChecker on DaokongActivity's first tab) come to an end.
     */
    public static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The 1000-pass cap ends the loop even if some task keeps reposting itself forever. In
        // that case settle just returns; it does not fail.
        for (int i = 0; i < 1000 && !main.isIdle(); i++) Frames.run(16);
    }

    /** The newest support AlertDialog still showing, or null. */
    public static AlertDialog alert() {
        settle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks backwards so a dialog shown later wins. The list can still hold dialogs that were
        // dismissed, hence the isShowing check.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) return (AlertDialog) shown.get(i);
        }
        return null;
    }

    /** The newest dialog of the given class still showing, or null. */
    public static <T extends Dialog> T showing(Class<T> type) {
        settle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) return type.cast(shown.get(i));
        }
        return null;
    }

    /** Taps a button (DialogInterface.BUTTON_POSITIVE ...) of the newest alert. */
    public static void tap(int which) {
        // An alert must be showing. alert() returns null otherwise, and this line then throws.
        alert().getButton(which).performClick();
        settle();
    }

    /** Taps the list item at position of the newest alert (single or multiple choice). */
    public static void pick(int position) {
        AlertDialog d = alert();
        // getChildAt counts the rows currently laid out, so it matches the adapter position only
        // while the list is scrolled to its top. The position is also passed as the row id.
        d.getListView().performItemClick(d.getListView().getChildAt(position), position, position);
        settle();
    }

    private Dialogs() {
    }
}
