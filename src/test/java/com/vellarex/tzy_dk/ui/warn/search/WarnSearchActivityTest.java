/*
 * Exercises WarnSearchActivity against the stub backend and the local greenDAO database. Typing a
 * word and tapping submit runs a search, fills the results list, hides the history panel and saves
 * the word. Saved words show up as history on the next opening, where a row can be tapped to
 * search again or the whole list cleared. The results adapter carries one extra row after the
 * warnings, which loads a further page; that is why counts are compared as getCount() - 1.
 */
package com.vellarex.tzy_dk.ui.warn.search;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.vellarex.framework.generate.greendao.pojo.WarnSearch;
import com.vellarex.framework.provider.util.DatabaseFactory;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.Warn;
import com.vellarex.tzy_dk.ui.warn.info.WarnArticleInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WarnSearchActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.loginAs("zhangsan");
    }

    private WarnSearchActivity open() {
        return Robolectric.buildActivity(WarnSearchActivity.class).setup().get();
    }

    /**
     * Goes through the same two views a user touches, the keyword box and the submit text, so the
     * activity's own validation and saving both run.
     */
    private void search(WarnSearchActivity activity, String word) {
        ((EditText) activity.findViewById(R.id.warn_search_search_et)).setText(word);
        activity.findViewById(R.id.warn_search_submit_tv).performClick();
    }

    @Test
    public void findsWarningsByKeywordKeepsTheWordAndOpensAResult() throws Exception {
        WarnSearchActivity activity = open();
        search(activity, "暴雨");
        ListView results = (ListView) activity.findViewById(R.id.warn_search_lv);
        // The expected count takes warnings whose title or content holds the word. The loop below
        // checks titles only, so each matching seeded warning must also carry the word in its
        // title.
        int expected = server.store.find("warnings", o -> o.get("title").getAsString().contains("暴雨")
                || o.get("content").getAsString().contains("暴雨")).size();
        // The last adapter row is the load-more row, not a warning, so it is left out of the
        // count.
        Backend.await(() -> results.getAdapter().getCount() - 1 == expected);
        for (int i = 0; i < expected; i++) {
            assertTrue(((Warn) results.getAdapter().getItem(i)).getTitle().contains("暴雨"));
        }
        assertEquals(View.GONE, activity.findViewById(R.id.warn_search_history_ll).getVisibility());
        // The searched word must be stored in the WarnSearch table, which the history panel reads.
        List<WarnSearch> kept = DatabaseFactory.getInstance().getDaoSession().getWarnSearchDao().loadAll();
        assertTrue(kept.stream().anyMatch(w -> w.getWord().equals("暴雨")));

        // a further page that is empty leaves the results in place
        results.getAdapter().getView(expected, null, results).performClick();
        Backend.await(() -> "没有了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expected, results.getAdapter().getCount() - 1);

        results.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WarnArticleInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(((Warn) results.getAdapter().getItem(0)).getAid(), next.getStringExtra("WARN_ID"));
        // A warning opened from the search results is passed IS_FAVORITE true, not the default
        // false.
        assertTrue(next.getBooleanExtra("IS_FAVORITE", false));
    }

    @Test
    public void reRunsAndClearsTheHistory() throws Exception {
        // The first screen only stores "谣言" in history. The second one is opened so that it reads
        // that history and shows the panel.
        search(open(), "谣言");
        WarnSearchActivity activity = open();
        ListView history = (ListView) activity.findViewById(R.id.warn_search_history_lv);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.warn_search_history_ll).getVisibility());
        // The loop keeps the last row whose word is "谣言", so other saved words in the table do not
        // matter.
        int at = -1;
        for (int i = 0; i < history.getAdapter().getCount(); i++) {
            if (((WarnSearch) history.getAdapter().getItem(i)).getWord().equals("谣言")) at = i;
        }
        // Tapping a history row puts its word in the box and runs the search, which the wait on
        // the results list then checks.
        history.performItemClick(null, at, at);
        assertEquals("谣言", ((EditText) activity.findViewById(R.id.warn_search_search_et)).getText().toString());
        ListView results = (ListView) activity.findViewById(R.id.warn_search_lv);
        Backend.await(() -> results.getAdapter().getCount() > 1);
        assertTrue(((Warn) results.getAdapter().getItem(0)).getTitle().contains("谣言"));

        activity = open();
        // Clearing empties the whole WarnSearch table, not just the visible rows, and hides the
        // panel.
        activity.findViewById(R.id.warn_search_history_clear_tv).performClick();
        assertEquals(0, DatabaseFactory.getInstance().getDaoSession().getWarnSearchDao().count());
        assertEquals(View.GONE, activity.findViewById(R.id.warn_search_history_ll).getVisibility());
    }

    @Test
    public void anEmptyKeywordIsNotSearched() {
        WarnSearchActivity activity = open();
        // An empty keyword is refused with a toast before any request or save.
        search(activity, "");
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
    }
}
