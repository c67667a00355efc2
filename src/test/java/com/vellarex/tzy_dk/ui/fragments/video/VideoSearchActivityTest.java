/*
 * Exercises VideoSearchActivity against the stub backend. It covers the empty-keyword toast, the
 * matches for a keyword, opening a result, an empty result set, and the keyword history. Every
 * search goes through search(), which reproduces pressing the keyboard's search key. A second
 * activity instance shows that a searched keyword is saved and can start the same search again.
 * That history is then cleared.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.Frames;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.fragments.video.adapter.SearchVideoAdapter;
import com.vellarex.tzy_dk.ui.fragments.video.entity.VideoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video search: the backend's matches, the keyword kept in the history, searching again from it. */
@RunWith(RobolectricTestRunner.class)
public class VideoSearchActivityTest {

    /**
     * Focus is set both on the view and on the activity's shadow, so code that reads the
     * activity's current focus finds the box.
     */
    private static void search(EditText box, String text) {
        box.requestFocus();
        // Robolectric keeps the activity's focused view apart from the window's
        shadowOf((Activity) box.getContext()).setCurrentFocus(box);
        box.setText(text);
        // onEditorAction with IME_ACTION_SEARCH runs the box's editor-action handling, just as the
        // keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void findsTheMatchingVideosAndKeepsTheKeyword() throws Exception {
        Backend.loginAs("zhangsan");
        final String keyword = "网络";
        // Expected matches are videos whose name or remark contains the keyword.
        final List<JsonObject> matches = Backend.start().store.find("videos", v -> v.get("name").getAsString().contains(keyword)
                || v.get("remark").getAsString().contains(keyword));
        VideoSearchActivity activity = Robolectric.buildActivity(VideoSearchActivity.class).setup().get();
        EditText box = (EditText) activity.findViewById(R.id.search_data_et);
        // Empty text is answered with a toast instead of a search.
        search(box, "");
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        search(box, keyword);
        final RecyclerView results = (RecyclerView) activity.findViewById(R.id.search_data_rv);
        Backend.await(() -> results.getAdapter().getItemCount() > 0);
        assertEquals(matches.size(), results.getAdapter().getItemCount());
        for (VideoBean v : ((SearchVideoAdapter) results.getAdapter()).getData()) {
            // Every shown result's name must contain the keyword, so a video that matched only on
            // its remark would fail this loop.
            assertTrue(v.getName().contains(keyword));
        }
        Frames.run(50);
        View first = results.findViewHolderForAdapterPosition(0).itemView;
        first.performClick();
        String name = ((TextView) first.findViewById(R.id.video_item_title_tv)).getText().toString();
        JsonObject video = Backend.start().store.first("videos", v -> v.get("name").getAsString().equals(name));
        // The result row opens the player with the id of the video whose name it shows.
        assertEquals(video.get("id").getAsInt(), shadowOf(activity).getNextStartedActivity().getIntExtra("video_id", 0));

        // nothing found shows the empty view
        search(box, "没有这个视频");
        // When nothing matches, the adapter empties and the list is hidden.
        Backend.await(() -> results.getAdapter().getItemCount() == 0);
        assertEquals(View.GONE, results.getVisibility());

        // the next search screen offers the keyword, and a tap on it searches again
        VideoSearchActivity again = Robolectric.buildActivity(VideoSearchActivity.class).setup().get();
        // A new activity reads the saved history, so the keyword from the earlier search should be
        // listed.
        final RecyclerView history = (RecyclerView) again.findViewById(R.id.search_history_rv);
        Frames.run(50);
        int at = -1;
        // The history rows are laid out without scrolling here. If the keyword is missing, at
        // stays -1 and the click below fails the test.
        for (int i = 0; i < history.getAdapter().getItemCount() && at < 0; i++) {
            View row = history.findViewHolderForAdapterPosition(i).itemView;
            if (keyword.equals(((TextView) row.findViewById(R.id.search_history_item_tv)).getText().toString())) at = i;
        }
        history.findViewHolderForAdapterPosition(at).itemView.performClick();
        final RecyclerView results2 = (RecyclerView) again.findViewById(R.id.search_data_rv);
        Backend.await(() -> results2.getAdapter().getItemCount() == matches.size());
        // A tap on a history entry puts the keyword back into the box as well as searching.
        assertEquals(keyword, ((EditText) again.findViewById(R.id.search_data_et)).getText().toString());

        // clearing the history
        Frames.tap(again.findViewById(R.id.search_history_iv));
        // The clear icon empties the history at once, with no frames needed.
        assertEquals(0, history.getAdapter().getItemCount());
    }
}
