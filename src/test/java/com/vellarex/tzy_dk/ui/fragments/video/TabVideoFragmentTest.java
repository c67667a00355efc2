/*
 * Runs TabVideoFragment inside a bare FragmentActivity against the stub backend and checks each
 * tab against what the backend store holds. Every test logs in and hosts the fragment through
 * host(). It then waits with Backend.await for asynchronous loads before asserting, and uses
 * Frames to let layout and gestures play out. Rows are reached through row(), which makes sure a
 * view holder exists first. Clicks are checked through the next intent Robolectric recorded, by
 * target class name and the id extra it carries.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.JsonObject;
import com.vellarex.framework.customviews.webview.X5WebView;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.Frames;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.fragments.video.adapter.VideoAllAdapter;
import com.vellarex.tzy_dk.ui.fragments.video.adapter.VideoIndexAdapter;
import com.vellarex.tzy_dk.ui.fragments.video.entity.VideoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video module in its tab fragment (nothing in the app hosts TabVideoFragment, so a plain FragmentActivity does):
 * the home feed, all columns, the 360° page and the search button.
 */
@RunWith(RobolectricTestRunner.class)
public class TabVideoFragmentTest {

    /**
     * Logs in before the fragment exists, so the requests made on its first load already carry the
     * session. commitNow attaches the fragment synchronously, and the frames that follow let the
     * ViewPager build its first pages.
     */
    private static FragmentActivity host() throws Exception {
        Backend.loginAs("zhangsan");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TabVideoFragment()).commitNow();
        Frames.run(100);
        return activity;
    }

    /**
     * RecyclerView only creates holders for positions in its laid-out window, so the position is
     * scrolled into view and frames run before the lookup. The assertion fails with the position
     * named instead of a NullPointerException later on.
     */
    private static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        Frames.run(50);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " laid out", holder);
        return holder.itemView;
    }

    @Test
    public void theHomeFeedShowsTheHotVideosThenTheNewestPageByPage() throws Exception {
        FragmentActivity activity = host();
        // The whole video table, used to cap the expected page sizes.
        List<JsonObject> all = Backend.start().store.find("videos", o -> true);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.fragment_video_main_vp);
        // The home feed is the pager's first child. The list is searched inside that page because
        // other pages use the same common_news_rv id.
        final RecyclerView rv = (RecyclerView) pager.getChildAt(0).findViewById(R.id.common_news_rv);
        final VideoIndexAdapter adapter = (VideoIndexAdapter) rv.getAdapter();
        // The number of hot videos decides where the second header row lands.
        int hot = Backend.start().store.find("videos", o -> o.get("hot").getAsBoolean()).size();
        // The feed is a header, the hot videos, a second header, then the newest videos. With 3
        // hot videos the second header sits at index 4, and the wait needs at least 3 + 2 rows.
        Backend.await(() -> adapter.getItemCount() >= hot + 2);
        List<VideoBean> data = adapter.getData();
        assertEquals("热门推荐", data.get(0).getName());
        assertEquals(0, data.get(0).getLayoutType());
        assertEquals("最新视频", data.get(hot + 1).getName());
        // The first page of newest videos holds at most 6. With 3 hot videos and 20 in the table,
        // that gives 3 + 2 + 6 = 11 rows.
        assertEquals(hot + 2 + Math.min(6, all.size()), adapter.getItemCount());

        // pulling up at the end of the list loads the next page
        rv.scrollToPosition(adapter.getItemCount() - 1);
        Frames.run(100);
        // A negative drag on the refresh layout at the list's end pulls up to load more. A second
        // page adds up to 6 more, so 20 videos give 3 + 2 + 12 rows.
        Frames.drag(activity.findViewById(R.id.common_news_refresh_layout), -600);
        Backend.await(() -> adapter.getItemCount() == hot + 2 + Math.min(12, all.size()));

        // a video opens its detail
        VideoBean first = data.get(1);
        // Index 1 is the first hot video, directly after the first header.
        View firstRow = row(rv, 1);
        assertEquals(first.getName(), ((TextView) firstRow.findViewById(R.id.video_item_title_tv)).getText().toString());
        firstRow.performClick();
        // getNextStartedActivity removes the recorded intent, so each click's intent can be read
        // only once.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(first.getId(), play.getIntExtra("video_id", 0));
    }

    @Test
    public void allColumnsWithTheirVideosAndOneColumnsList() throws Exception {
        FragmentActivity activity = host();
        ((XTabLayout) activity.findViewById(R.id.fragment_video_main_tab_layout)).getTabAt(1).select();
        Frames.run(100);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.fragment_video_main_vp);
        // Selecting the tab must also move the pager to the same index.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView all = null;
        // Child order in a ViewPager need not match page order, so the all-columns list is picked
        // out by its adapter type.
        for (int i = 0; i < pager.getChildCount() && all == null; i++) {
            RecyclerView r = (RecyclerView) pager.getChildAt(i).findViewById(R.id.common_news_rv);
            if (r != null && r.getAdapter() instanceof VideoAllAdapter) all = r;
        }
        final VideoAllAdapter adapter = (VideoAllAdapter) all.getAdapter();
        List<JsonObject> columns = Backend.start().store.find("video_columns", o -> true);
        Backend.await(() -> adapter.getItemCount() > 0);
        // Columns are expected in the order the store returns them.
        assertEquals(columns.get(0).get("name").getAsString(), adapter.getData().get(0).getName());

        // a column's header opens the column's list
        row(all, 0).performClick();
        Intent column = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoColumnListActivity.class.getName(), column.getComponent().getClassName());
        int cid = columns.get(0).get("id").getAsInt();
        // The column id travels as the VIDEO_CID extra. The default of 0 would show up if the
        // extra were missing.
        assertEquals(cid, column.getIntExtra("VIDEO_CID", 0));

        // The captured intent is replayed into a real VideoColumnListActivity, so the list screen
        // gets exactly what the fragment sent.
        VideoColumnListActivity list = Robolectric.buildActivity(VideoColumnListActivity.class, column).setup().get();
        final RecyclerView videos = (RecyclerView) list.findViewById(R.id.common_smart_refresh_rv);
        int count = Backend.start().store.find("videos", v -> v.get("columnId").getAsInt() == cid).size();
        // The list has one row more than the column's videos. Row 0 is not a video, so the first
        // video is at position 1.
        Backend.await(() -> videos.getAdapter().getItemCount() == count + 1);
        View first = row(videos, 1);
        String name = ((TextView) first.findViewById(R.id.video_item_title_tv)).getText().toString();
        // The shown title is looked up in the store, which ties the row back to a record whose
        // column can be checked.
        JsonObject video = Backend.start().store.first("videos", v -> v.get("name").getAsString().equals(name));
        assertEquals(cid, video.get("columnId").getAsInt());
        first.performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(video.get("id").getAsInt(), play.getIntExtra("video_id", 0));
    }

    @Test
    public void the360PageLoadsTheBackendsAddressAndTheSearchButtonOpensSearch() throws Exception {
        FragmentActivity activity = host();
        ((XTabLayout) activity.findViewById(R.id.fragment_video_main_tab_layout)).getTabAt(2).select();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.fragment_video_main_vp);
        WebView web = null;
        // The X5WebView holds a platform WebView as its first child. Robolectric's ShadowWebView
        // records loads on that inner view.
        for (int i = 0; i < pager.getChildCount() && web == null; i++) {
            View x5 = pager.getChildAt(i).findViewById(R.id.content_view);
            if (x5 instanceof X5WebView) {
                web = (WebView) ((ViewGroup) x5).getChildAt(0);
            }
        }
        final ShadowWebView shadow = shadowOf(web);
        // The page loads asynchronously after the tab is chosen, so the test waits for any URL
        // before comparing it with the stub server's base plus the page path.
        Backend.await(() -> shadow.getLastLoadedUrl() != null);
        assertEquals(Backend.start().url() + "/pages/video360.html", shadow.getLastLoadedUrl());

        Frames.tap(activity.findViewById(R.id.include_title_bar_right_ibtn));
        assertEquals(VideoSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCacheTabShowsWatchedVideosAndOpensTheHistory() throws Exception {
        Backend.loginAs("zhangsan");
        JsonObject video = Backend.start().store.byId("videos", 6);
        // watching a video keeps it in the history
        Intent watch = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("video_id", 6);
        // Waiting for a non-empty title makes sure the detail response for video 6 has been
        // handled before the history is read.
        final VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, watch).setup().get();
        Backend.await(() -> ((TextView) player.findViewById(R.id.activity_video_play_title_tv)).getText().length() > 0);

        FragmentActivity activity = host();
        ((XTabLayout) activity.findViewById(R.id.fragment_video_main_tab_layout)).getTabAt(3).select();
        Frames.run(100);
        final RecyclerView history = (RecyclerView) activity.findViewById(R.id.video_history_rv);
        Backend.await(() -> history.getAdapter().getItemCount() > 0);
        // Position 0 is expected to hold the most recently watched video.
        View newest = row(history, 0);
        assertEquals(video.get("name").getAsString(), ((TextView) newest.findViewById(R.id.video_name_tv)).getText().toString());
        newest.performClick();
        Intent all = shadowOf(activity).getNextStartedActivity();
        // A history row opens the full watched list, not the video itself.
        assertEquals(VideoWatchedActivity.class.getName(), all.getComponent().getClassName());

        VideoWatchedActivity watched = Robolectric.buildActivity(VideoWatchedActivity.class, all).setup().get();
        RecyclerView list = (RecyclerView) watched.findViewById(R.id.activity_common_rv);
        View first = row(list, 0);
        assertEquals(video.get("name").getAsString(), ((TextView) first.findViewById(R.id.recommend_news_item_video_title_tv)).getText().toString());
        first.performClick();
        // Rows in the watched list open the player with the video's id, here 6.
        assertEquals(6, shadowOf(watched).getNextStartedActivity().getIntExtra("video_id", 0));
    }
}
