/*
 * Starts MainActivity with nobody logged in and switches to the video tab. It checks the list
 * against the stub backend's video_list table, then copies the newest entry's link through the
 * share board. The list should show the newest video first and hold at most 10 entries on its
 * first page.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.app.AlertDialog;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.Frames;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's video tab (暖心视频), before anyone logs in: the backend's videos and copying a video's link. */
@RunWith(RobolectricTestRunner.class)
public class TabVideoListFragmentTest {

    @Test
    public void showsTheVideosAndCopiesAVideosLink() throws Exception {
        List<JsonObject> all = Backend.start().store.find("video_list", o -> true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.main_tab_video_rb)).performClick();
        Frames.run(100);
        // The ListView is the content view inside the tab's multi-state container.
        final ListView list = (ListView) main.findViewById(R.id.fragment_video_multi_views).findViewById(R.id.content_view);
        Backend.await(() -> list.getAdapter().getCount() > 0);
        // The first page holds at most 10 items, so 4 stored videos give 4 and 25 give 10.
        assertEquals(Math.min(10, all.size()), list.getAdapter().getCount());
        JsonObject newest = all.get(0);
        // The newest video is found by the largest createTime rather than by store order. On a
        // tie, the earlier entry is kept.
        for (JsonObject v : all) if (v.get("createTime").getAsLong() > newest.get("createTime").getAsLong()) newest = v;
        // getView builds row 0 straight from the adapter with no recycled view, so no layout pass
        // is needed.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(newest.get("introduction").getAsString(), ((TextView) row.findViewById(R.id.item_video_play_intro_tv)).getText().toString());

        // "more", then the board's own copy entry (after WeChat and Moments)
        row.findViewById(R.id.item_video_play_more_iv).performClick();
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        // The copy action is the board's last item, so its index is the item count minus one.
        shadowOf(board).clickOnItem(board.getListView().getAdapter().getCount() - 1);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // This is the text-only ClipboardManager from android.text, so getText returns the copied
        // link, a fixed prefix followed by the video's urlName.
        assertEquals("http://www.app-server.example/t-gj-tzy/videos/" + newest.get("urlName").getAsString(), clipboard.getText().toString());
    }
}
