/*
 * Hosts VideoRecommendFragment in a bare FragmentActivity and compares its rows with the store's
 * recommended columns. The test follows the first row: its cover starts the player for that
 * column's video, and its name opens VideoIndexColumnActivity. That screen is then built from the
 * captured intent and checked for the column's title and full video list.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.Frames;
import com.vellarex.tzy_dk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The recommended columns (nothing in the app hosts VideoRecommendFragment, so a plain FragmentActivity does):
 * each column's newest video plays from its cover, and the column's name opens the column.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRecommendFragmentTest {

    @Test
    public void showsTheRecommendedColumnsAndOpensAVideoAndAColumn() throws Exception {
        Backend.loginAs("zhangsan");
        // Only columns flagged recommend are expected, one row each.
        List<JsonObject> recommended = Backend.start().store.find("video_columns", c -> c.get("recommend").getAsBoolean());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VideoRecommendFragment()).commitNow();
        final RecyclerView rv = (RecyclerView) activity.findViewById(R.id.common_news_rv);
        Backend.await(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(recommended.size(), rv.getAdapter().getItemCount());
        // Frames let the RecyclerView lay out its rows, so the holder at position 0 exists.
        Frames.run(50);
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        JsonObject column = recommended.get(0);
        assertEquals(column.get("name").getAsString(), ((TextView) first.findViewById(R.id.video_recommend_item_tv)).getText().toString());
        // The row's title names a video. Looking it up by name in the store confirms it belongs to
        // this column.
        String title = ((TextView) first.findViewById(R.id.video_recommend_item_title_tv)).getText().toString();
        JsonObject video = Backend.start().store.first("videos", v -> v.get("name").getAsString().equals(title));
        assertEquals(column.get("id").getAsInt(), video.get("columnId").getAsInt());

        // A tap on the cover image starts the player with that video's id.
        first.findViewById(R.id.video_recommend_item_iv).performClick();
        assertEquals(video.get("id").getAsInt(), shadowOf(activity).getNextStartedActivity().getIntExtra("video_id", 0));

        first.findViewById(R.id.video_recommend_item_tv).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoIndexColumnActivity.class.getName(), open.getComponent().getClassName());
        VideoIndexColumnActivity columnScreen = Robolectric.buildActivity(VideoIndexColumnActivity.class, open).setup().get();
        assertEquals(column.get("name").getAsString(), ((TextView) columnScreen.findViewById(R.id.include_title_bar_title_tv)).getText().toString());
        final RecyclerView videos = (RecyclerView) columnScreen.findViewById(R.id.activity_common_rv);
        int count = Backend.start().store.find("videos", v -> v.get("columnId").getAsInt() == column.get("id").getAsInt()).size();
        // The column screen lists exactly the column's videos, with no extra leading row, unlike
        // VideoColumnListActivity's list.
        Backend.await(() -> videos.getAdapter().getItemCount() == count);
    }
}
