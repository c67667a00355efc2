/*
 * Checks the favorites screen against the stub server's store for the logged-in user. It waits for
 * the first page of type "2" favorites to load. It then compares the first row's title with the
 * store entry whose fkId matches that row's aid. Opening the row must start WebWithHeadActivity
 * with the stored URL.
 */
package com.vellarex.tzy_dk.ui.favorite;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellarex.tzy.newsinfo.pojo.NewsBean;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.web.WebWithHeadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

    private StubServer server;
    private int uid;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        uid = Backend.loginAs("zhangsan");
    }

    @Test
    public void listsTheNewsCollectionsAndOpensOne() throws Exception {
        // Counts this user's type "2" favorites straight from the store, to know how many rows the
        // first page should hold.
        List<JsonObject> news = server.store.find("favorites", f -> f.get("uid").getAsInt() == uid && f.get("type").getAsString().equals("2"));
        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.ptr_loadmore_lv);
        // The adapter counts one row beyond the items, hence the minus one. A page carries at most
        // 10 items, so with 3 favorites this waits for a count of 4, and with 25 it waits for 11.
        Backend.await(() -> list.getAdapter().getCount() - 1 == Math.min(news.size(), 10));
        NewsBean first = (NewsBean) list.getAdapter().getItem(0);
        // Looks up the store entry by the first row's aid, so the title check holds whatever order
        // the screen lists favorites in.
        JsonObject newest = server.store.first("favorites", f -> f.get("uid").getAsInt() == uid
                && f.get("fkId").getAsString().equals(String.valueOf(first.getAid())));
        assertEquals(newest.get("title").getAsString(),
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_favorite_title_tv)).getText().toString());

        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebWithHeadActivity.class.getName(), next.getComponent().getClassName());
        // The stored URL keeps a {base} placeholder. The test substitutes server.url() and expects
        // the screen to pass on that resolved address.
        assertEquals(newest.get("url").getAsString().replace("{base}", server.url()), next.getStringExtra("url"));
    }
}
