/*
 * Checks the opinion favorites list, which shows the type "4" entries of the stub server's
 * favorites. The expected order is computed from the store, newest createTime first. It is
 * compared against the first page, and again against the full list after the load-more row is
 * tapped.
 */
package com.vellarex.tzy_dk.ui.setting.favoriteve;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.Warn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Comparator;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FavoriteVeActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    private FavoriteVeActivity open() {
        return Robolectric.buildActivity(FavoriteVeActivity.class).setup().get();
    }

    @Test
    public void listsTheNewestOpinionFavouritesAndThenOlderOnes() throws Exception {
        int uid = Backend.loginAs("zhangsan");
        List<JsonObject> ve = server.store.find("favorites", f -> f.get("uid").getAsInt() == uid && f.get("type").getAsString().equals("4"));
        // Sorting descending by createTime gives the order the screen must show: index 0 is the
        // newest and the last index is the oldest.
        ve.sort(Comparator.comparingLong((JsonObject f) -> f.get("createTime").getAsLong()).reversed());
        FavoriteVeActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.favorite_warn_list);
        // The adapter holds a trailing load-more row, hence the minus one; the first page holds 10
        // items.
        Backend.await(() -> list.getAdapter().getCount() - 1 == 10);
        assertEquals(ve.get(0).get("title").getAsString(), ((Warn) list.getAdapter().getItem(0)).getTitle());

        ListAdapter adapter = list.getAdapter();
        // Clicking the view at the last adapter position, the load-more row, fetches the rest;
        // afterwards the item count must equal the number of type 4 favorites.
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
        Backend.await(() -> list.getAdapter().getCount() - 1 == ve.size());
        assertEquals(ve.get(ve.size() - 1).get("createTime").getAsLong(),
                (long) ((Warn) list.getAdapter().getItem(ve.size() - 1)).getCreateTime());
    }

    @Test
    public void saysSoWhenThereIsNoFavourite() throws Exception {
        Backend.loginAs("wangwu");
        open();
        // A user with no favorites gets the empty-list toast instead of rows.
        Backend.await(() -> "还没有收藏".equals(ShadowToast.getTextOfLatestToast()));
    }
}
