/*
 * Checks the collected-articles statistics list. The first page holds at most ten of the user's
 * type 1 spidArticles, the footer loads the rest, and tapping a row opens its detail page in
 * WebWithHeadActivity. It reuses the text and next helpers of UserInfoActivityTest.
 */
package com.vellarex.tzy_dk.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.SpiderArticle;
import com.vellarex.tzy_dk.ui.user.statistics.UserStatisticsListActivity;
import com.vellarex.tzy_dk.ui.web.WebWithHeadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserStatisticsListActivityTest {

    @Test
    public void listsMyCollectedArticlesPageByPageAndOpensOne() throws Exception {
        StubServer server = Backend.start();
        int uid = Backend.loginAs("zhangsan");
        // The user's type 1 articles are the expected total across all pages.
        int mine = server.store.find("spidArticles", o -> o.get("userId").getAsInt() == uid && o.get("type").getAsInt() == 1).size();
        UserStatisticsListActivity activity = Robolectric.buildActivity(UserStatisticsListActivity.class).setup().get();
        assertEquals("我的统计", UserInfoActivityTest.text(activity, R.id.include_title_bar_title_tv));
        StickyListHeadersListView list = (StickyListHeadersListView) activity.findViewById(R.id.sticky_header_listview);
        // The first page holds min(10, mine): with 14 articles it shows 10, then 14 after the next
        // load.
        Backend.await(() -> list.getAdapter().getCount() == Math.min(10, mine));
        // The record with aid 1000 must head the list as the newest.
        JsonObject newest = server.store.first("spidArticles", o -> o.get("aid").getAsLong() == 1000);
        assertEquals(newest.get("aid").getAsLong(), ((SpiderArticle) list.getItemAtPosition(0)).aid);

        ListView inner = list.getWrappedList();
        // The wrapped ListView's adapter includes the footer, so its last view is the load-more
        // item, built with getView and clicked directly.
        HeaderViewListAdapter a = (HeaderViewListAdapter) inner.getAdapter();
        a.getView(a.getCount() - 1, null, inner).performClick();
        // One more page must bring in the whole set, so this holds only while mine is at most 20.
        Backend.await(() -> list.getAdapter().getCount() == mine);

        list.getWrappedList().performItemClick(null, 0, 0);
        Intent page = UserInfoActivityTest.next(activity);
        assertEquals(WebWithHeadActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("采集详情", page.getStringExtra("title"));
        // The detail URL path carries the first row's aid, 1000.
        assertTrue(page.getStringExtra("url").endsWith("spidArticle/articleDetailPage/1000/1"));
    }
}
