/*
 * Launches the whole MainActivity and checks the news tab. column finds a NewsListFragment by
 * category among the child fragments of the fragment tagged "main_tab_0". rows counts a ListView's
 * data rows without its header and footer. The tests cover the tab titles, the first column's
 * banner and two pages, opening an article and marking it read, and another tab's own list.
 */
package com.vellarex.tzy.newsinfo.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vellarex.framework.generate.greendao.dao.DBNewsInfoDao;
import com.vellarex.framework.provider.util.DatabaseFactory;
import com.vellarex.tzy.newsinfo.R;
import com.vellarex.tzy.newsinfo.pojo.NewsArticle;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 1 of MainActivity: the news columns, the first column's banner and paged list, and opening an article. */
@RunWith(RobolectricTestRunner.class)
public class TabNewsFragmentTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private NewsListFragment column(int category) {
        // Relies on the news tab being added under the tag "main_tab_0".
        for (Fragment f : activity.getSupportFragmentManager().findFragmentByTag("main_tab_0").getChildFragmentManager().getFragments()) {
            if (f instanceof NewsListFragment && ((NewsListFragment) f).getCategory() == category) return (NewsListFragment) f;
        }
        return null;
    }

    private static int rows(ListView lv) {
        // The adapter count includes the banner header and the load-more footer, so both are
        // subtracted to count articles.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    @Test
    public void showsTheFirstColumnsBannerAndPagesItsListThenOpensAnArticleAsRead() throws Exception {
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.fragment_news_tab_layout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("头条", tabs.getTabAt(0).getText());
        assertEquals("段子", tabs.getTabAt(4).getText());

        NewsListFragment first = column(1);
        // the column asks for its first page 100 ms after it shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ListView lv = (ListView) first.getView().findViewById(R.id.ptr_loadmore_lv);
        // The first column shows 10 articles under one header, the banner.
        Backend.await(() -> rows(lv) == 10 && lv.getHeaderViewsCount() == 1);
        // Adapter position 1 is the first article, because position 0 is the banner header.
        TextView firstTitle = (TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.item_news_list_title_tv);
        assertEquals("全国两会今日开幕 代表委员热议民生话题", firstTitle.getText().toString());
        // the banner: one dot per banner article of the column
        assertEquals(2, ((ViewGroup) lv.findViewById(R.id.banner_indicator_point_layout)).getChildCount());

        // load more: the footer asks for page 2, the last one
        View footer = lv.findViewById(R.id.load_more_tv);
        ((View) footer.getParent()).performClick();
        // Page 2 adds 3 rows: 10 + 3 = 13.
        Backend.await(() -> rows(lv) == 13);

        // tapping a row opens the article and marks it read: its title turns grey
        lv.performItemClick(lv.getAdapter().getView(3, null, lv), 3, 3);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsInfoActivity.class.getName(), next.getComponent().getClassName());
        NewsArticle article = next.getParcelableExtra("INFO");
        assertEquals(Long.valueOf(103), article.aid);
        assertTrue(article.url.endsWith("/pages/news103.html"));
        DBNewsInfoDao dao = DatabaseFactory.getInstance().getDaoSession().getDBNewsInfoDao();
        // Opening the article must leave exactly one DBNewsInfo row for aid 103.
        assertEquals(1, dao.queryBuilder().where(DBNewsInfoDao.Properties.Aid.eq(103L)).list().size());
        // A fresh getView after the click reflects the read state; 0xFF999999 is the opaque grey
        // expected for a read title.
        TextView read = (TextView) lv.getAdapter().getView(3, null, lv).findViewById(R.id.item_news_list_title_tv);
        assertEquals(0xFF999999, read.getCurrentTextColor());
    }

    @Test
    public void anotherTabLoadsItsOwnColumn() throws Exception {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.fragment_news_vp);
        // Pager index 3 holds the column of category 4.
        pager.setCurrentItem(3);
        NewsListFragment activities = column(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The fragment's view is checked for null before reading its list, since the pager may not
        // have created it yet.
        Backend.await(() -> activities.getView() != null
                && rows((ListView) activities.getView().findViewById(R.id.ptr_loadmore_lv)) == 2);
        ListView lv = (ListView) activities.getView().findViewById(R.id.ptr_loadmore_lv);
        // This column has no banner, so its 2 articles start at adapter position 0.
        assertEquals(0, lv.getHeaderViewsCount());
        TextView title = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.item_news_list_title_tv);
        assertEquals("活动：网络安全知识竞赛开始报名", title.getText().toString());
    }
}
