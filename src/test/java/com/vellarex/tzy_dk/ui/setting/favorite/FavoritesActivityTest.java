/*
 * Checks the favorites hub. Its two counters must match the stub server's favorites for the
 * logged-in user, split by type, and each row must open its own list screen. Type "1" entries are
 * counted on the warning row and type "4" entries on the other row.
 */
package com.vellarex.tzy_dk.ui.setting.favorite;

import android.widget.TextView;

import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.setting.favoriteve.FavoriteVeActivity;
import com.vellarex.tzy_dk.ui.setting.favoritewarnlist.FavoritesWarnList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
    public void showsBothFavouriteCountsAndOpensTheLists() throws Exception {
        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        TextView count = (TextView) activity.findViewById(R.id.favorite_warn_item_count_tv);
        // Counts load asynchronously; waiting for any text avoids comparing against the empty
        // initial view.
        Backend.await(() -> count.getText().length() > 0);
        int expected = server.store.find("favorites", f -> f.get("uid").getAsInt() == uid && f.get("type").getAsString().equals("1")).size();
        assertEquals(String.valueOf(expected), count.getText().toString());
        TextView veCount = (TextView) activity.findViewById(R.id.favorite_vecenter_item_count_tv);
        int ve = server.store.find("favorites", f -> f.get("uid").getAsInt() == uid && f.get("type").getAsString().equals("4")).size();
        // Here the wait is on the exact expected value, so text that is still loading cannot pass
        // early.
        Backend.await(() -> veCount.getText().toString().equals(String.valueOf(ve)));

        activity.findViewById(R.id.favorite_warn_item_view).performClick();
        // getNextStartedActivity consumes the recorded intent, so the second click's check sees
        // only the intent that click started.
        assertEquals(FavoritesWarnList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.favorite_vecenter_item_view).performClick();
        assertEquals(FavoriteVeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
