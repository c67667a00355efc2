/*
 * Drives NewsSearchActivity, started from a bare host with the hot keyword string "两会|天气|春运".
 * search types a word and fires the keyboard's search action. history reads the greenDAO DBHistory
 * rows of type 2. Both feed the assertions on the result list, the hot and history lists, and the
 * stored history.
 */
package com.vellarex.tzy.newsinfo.ui;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.vellarex.framework.generate.greendao.dao.DBHistoryDao;
import com.vellarex.framework.generate.greendao.pojo.DBHistory;
import com.vellarex.framework.provider.util.DatabaseFactory;
import com.vellarex.tzy.newsinfo.R;
import com.vellarex.tzy_dk.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news search (NewsSearchActivity, opened from TabFragment's search box with the hot keywords). */
@RunWith(RobolectricTestRunner.class)
public class NewsSearchActivityTest {

    private NewsSearchActivity activity;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The pipe-separated string becomes the three entries of the hot keyword list checked
        // first in the first test.
        NewsSearchActivity.start(host, "两会|天气|春运");
        activity = Robolectric.buildActivity(NewsSearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static String title(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns null for rows not yet laid out, so callers run
        // the looper before reading titles.
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        TextView t = (TextView) row.findViewById(R.id.news_item_title_tv);
        // Result rows use different layouts; the title is looked up under three ids in turn, and
        // none of them matching ends in a NullPointerException.
        if (t == null) t = (TextView) row.findViewById(R.id.news_item_single_title_tv);
        if (t == null) t = (TextView) row.findViewById(R.id.news_item_big_img_title_tv);
        return t.getText().toString();
    }

    private static List<DBHistory> history() {
        // Only history rows of type 2 are counted; rows of other types are ignored by every check.
        return DatabaseFactory.getInstance().getDaoSession().getDBHistoryDao().queryBuilder()
                .where(DBHistoryDao.Properties.Type.eq(2)).list();
    }

    private void search(String keyword) {
        EditText box = (EditText) activity.findViewById(R.id.search_data_et);
        box.requestFocus();
        // Robolectric's activity answers getCurrentFocus from what the test tells it
        shadowOf(activity).setCurrentFocus(box);
        box.setText(keyword);
        // Triggers the box's editor action as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchesByTypedWordAndByHotWordKeepingTheHistory() throws Exception {
        RecyclerView hot = (RecyclerView) activity.findViewById(R.id.search_history_keyword_rv);
        assertEquals(3, hot.getAdapter().getItemCount());
        RecyclerView results = (RecyclerView) activity.findViewById(R.id.search_data_rv);

        // Position 1 is "天气", the second word of the hot string, which yields 2 results.
        hot.findViewHolderForAdapterPosition(1).itemView.performClick();
        Backend.await(() -> results.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(title(results, 0).contains("天气"));
        assertEquals("天气", ((EditText) activity.findViewById(R.id.search_data_et)).getText().toString());
        // Once results are shown, the history panel is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.search_history_ll).getVisibility());
        assertTrue(history().stream().anyMatch(h -> "天气".equals(h.getKeyword())));

        search("两会");
        Backend.await(() -> results.getAdapter().getItemCount() == 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(title(results, 0).contains("两会"));
        assertTrue(history().stream().anyMatch(h -> "两会".equals(h.getKeyword())));
    }

    @Test
    public void aNewSearchLoadsMoreAfterAnEarlierSearchReachedItsEnd() throws Exception {
        RecyclerView results = (RecyclerView) activity.findViewById(R.id.search_data_rv);
        search("天气");
        Backend.await(() -> results.getAdapter().getItemCount() == 2);
        // "天气" brought only 2 rows; "城市" must still bring a first page of 10 and, after a pull up
        // at the list's end, 20.
        search("城市");
        Backend.await(() -> results.getAdapter().getItemCount() == 10);
        Drag.pullUp(activity.findViewById(R.id.content_view), results);
        Backend.await(() -> results.getAdapter().getItemCount() == 20);
    }

    @Test
    public void clearingTheHistoryEmptiesItAndAnEmptyWordIsNotSent() throws Exception {
        search("春运");
        Backend.await(() -> history().stream().anyMatch(h -> "春运".equals(h.getKeyword())));
        // The clear icon must empty both the database history and its on-screen list.
        activity.findViewById(R.id.search_history_iv).performClick();
        assertEquals(0, history().size());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.search_history_rv)).getAdapter().getItemCount());

        // An empty word only raises the toast; no results are checked.
        search("");
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
    }
}
