/*
 * Follows a warning favorite from the list, through its detail screen and back. The test first
 * makes the w1012 favorite the newest: it deletes any existing one and inserts a copy built from
 * the warning record with the current time, so it must appear at row 0. It then opens the hub
 * screen for its counter and the list screen, and opens the detail. There it unstars the item and
 * expects both the list and the counter to drop it.
 */
package com.vellarex.tzy_dk.ui.setting.favoritewarnlist;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.Warn;
import com.vellarex.tzy_dk.ui.setting.favorite.FavoritesActivity;
import com.vellarex.tzy_dk.ui.warn.info.WarnArticleInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoritesWarnListTest {

    private StubServer server;
    private int uid;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        uid = Backend.loginAs("zhangsan");
    }

    /**
     * Warning favorites are the type "1" rows for this user; the store is read again on each call,
     * so waits see it as it is after the unstar.
     */
    private List<JsonObject> warnFavorites() {
        return server.store.find("favorites", f -> f.get("uid").getAsInt() == uid && f.get("type").getAsString().equals("1"));
    }

    /**
     * Stops one short of the adapter count to skip the trailing load-more row, which holds no
     * favorite.
     */
    private static boolean lists(ListView list, String aid) {
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            if (aid.equals(((Warn) list.getAdapter().getItem(i)).getGuid())) return true;
        }
        return false;
    }

    @Test
    public void listsTheFavouritesAndDropsOneTakenAwayInItsDetail() throws Exception {
        // Removing first keeps the insert below from leaving two favorites for the same item.
        server.store.delete("favorites", f -> f.get("uid").getAsInt() == uid && f.get("fkId").getAsString().equals("w1012"));
        JsonObject w = server.store.first("warnings", o -> o.get("aid").getAsString().equals("w1012"));
        JsonObject fav = new JsonObject();
        fav.addProperty("uid", uid);
        fav.addProperty("type", "1");
        fav.addProperty("fkId", "w1012");
        fav.addProperty("title", w.get("title").getAsString());
        fav.addProperty("author", w.get("author").getAsString());
        fav.addProperty("site", w.get("site").getAsString());
        // The current time makes this the newest favorite, which is what puts it at row 0.
        fav.addProperty("createTime", System.currentTimeMillis());
        server.store.insert("favorites", fav);

        // The hub stays open through the test so its counter can be checked both before and after
        // the unstar.
        FavoritesActivity counts = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        TextView count = (TextView) counts.findViewById(R.id.favorite_warn_item_count_tv);
        FavoritesWarnList activity = Robolectric.buildActivity(FavoritesWarnList.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.ptr_loadmore_lv);
        Backend.await(() -> list.getAdapter().getCount() - 1 == warnFavorites().size());
        assertEquals("w1012", ((Warn) list.getAdapter().getItem(0)).getGuid());
        assertEquals(w.get("title").getAsString(),
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_warn_title_tv)).getText().toString());
        Backend.await(() -> count.getText().toString().equals(String.valueOf(warnFavorites().size())));

        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WarnArticleInfoActivity.class.getName(), intent.getComponent().getClassName());
        // The list tells the detail screen that the item is already a favorite through the
        // IS_FAVORITE extra.
        assertTrue(intent.getBooleanExtra("IS_FAVORITE", false));
        WarnArticleInfoActivity detail = Robolectric.buildActivity(WarnArticleInfoActivity.class, intent).setup().get();
        android.webkit.WebView page = (android.webkit.WebView) detail.findViewById(R.id.warn_article_content_wv);
        Backend.await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        ImageButton star = (ImageButton) detail.findViewById(R.id.include_warn_info_favorite_ibtn);
        // The filled star means favorited; after the tap the screen must come to show the plain
        // star.
        Backend.await(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.bar_icon_star2);
        star.performClick();
        Backend.await(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.bar_icon_star);
        detail.finish();

        // Only after the detail finishes is the list expected to show no w1012 row, with its row
        // count again matching the store.
        Backend.await(() -> !lists(list, "w1012") && list.getAdapter().getCount() - 1 == warnFavorites().size());
        Backend.await(() -> count.getText().toString().equals(String.valueOf(warnFavorites().size())));
    }
}
