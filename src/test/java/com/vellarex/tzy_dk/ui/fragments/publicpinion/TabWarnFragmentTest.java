/*
 * Opens WarningActivity for a logged-in user and reads each level's warning list from the pager's
 * fragments. The first test checks paging on the first page, ten warnings at a time via the
 * load-more footer. It also checks a level filter on the third tab against the store's level-2
 * warnings. The second test clicks a warning and expects the detail activity with its id and the
 * row marked read.
 */
package com.vellarex.tzy_dk.ui.fragments.publicpinion;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.Warning;
import com.vellarex.tzy_dk.ui.fragments.publicpinion.warninfo.WarnInfoActivity;
import com.vellarex.tzy_dk.ui.warn.WarningActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** TabWarnFragment as WarningActivity hosts it: one WarnListFragments page per level. */
@RunWith(RobolectricTestRunner.class)
public class TabWarnFragmentTest {

    /**
     * Rebuilt in setUp for each test, with a fresh StubServer and a zhangsan login.
     */
    private StubServer server;
    private WarningActivity activity;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.loginAs("zhangsan");
        activity = Robolectric.buildActivity(WarningActivity.class).setup().get();
        pager = (ViewPager) activity.findViewById(R.id.warn_viewpager);
    }

    /**
     * Takes the position's fragment from the pager adapter; its view must already exist for the
     * list lookup.
     */
    private ListView page(int position) {
        WarnListFragments f = (WarnListFragments) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position);
        return (ListView) f.getView().findViewById(R.id.warn_content_lv);
    }

    /** Rows without the load-more footer. */
    private static int rows(ListView list) {
        // The adapter count includes one load-more footer, so 11 entries mean 10 warnings.
        return list.getAdapter().getCount() - 1;
    }

    @Test
    public void pagesTheWarningsOfEachLevel() throws Exception {
        ListView all = page(0);
        Backend.await(() -> rows(all) == 10);
        assertEquals("w1001", ((Warning) all.getAdapter().getItem(0)).aid);
        ListAdapter adapter = all.getAdapter();
        // Clicking the footer, the last adapter entry, loads the next page: 10 rows become 20,
        // ending with w1020.
        adapter.getView(adapter.getCount() - 1, null, all).performClick();
        Backend.await(() -> rows(all) == 20);
        assertEquals("w1020", ((Warning) all.getAdapter().getItem(19)).aid);

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.warn_tab_layout);
        // Tab titles are custom views; tab 1 is "紧急".
        assertEquals("紧急", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.indicator_warn_text_tv)).getText().toString());
        tabs.getTabAt(2).select();
        ListView important = page(2);
        // Tab 2 lists only level-2 warnings; the expected count comes from the store.
        int expected = server.store.find("warnings", o -> o.get("level").getAsInt() == 2).size();
        Backend.await(() -> rows(important) == expected);
        for (int i = 0; i < expected; i++) assertEquals(2, ((Warning) important.getAdapter().getItem(i)).level);
    }

    @Test
    public void aWarningOpensItsDetail() throws Exception {
        ListView all = page(0);
        Backend.await(() -> rows(all) == 10);
        // Position 4 is the fifth warning, w1005. Clicking it starts the detail with WARN_ID
        // "w1005" and marks that item read.
        all.performItemClick(null, 4, 4);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WarnInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("w1005", next.getStringExtra("WARN_ID"));
        assertTrue(((Warning) all.getAdapter().getItem(4)).read);
    }
}
