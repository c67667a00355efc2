/*
 * Hosts TabFragment in a bare FragmentActivity and walks its ViewPager columns. The tests cover
 * the tab titles and hot keyword hint, paging and refreshing the first column, the recommended
 * column grouped by site, and the columnists. page finds the column currently shown among the
 * tab's child fragments. row, text and openedArticle read rows and the NewsInfoActivity intent
 * that a tapped row starts.
 */
package com.vellarex.tzy.newsinfo.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vellarex.tzy.newsinfo.R;
import com.vellarex.tzy.newsinfo.pojo.NewsArticle;
import com.vellarex.tzy_dk.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The newer news home (TabFragment, newsv2), shown by a host as its host would: the columns, the hot keyword and
 * search, the paged list (CommonNewsFragment), the recommended sites (RecommendNewsFragment) and the columnists
 * (ColumnFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class TabFragmentTest {

    private FragmentActivity host;
    private TabFragment tab;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab = new TabFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // After commitNow the looper is run once more so the pager can create its child fragments.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            // The pager keeps neighbouring columns alive too, so the user-visible hint and a
            // created view single out the current one.
            if (type.isInstance(f) && f.getView() != null && f.getUserVisibleHint()) return type.cast(f);
        }
        return null;
    }

    private static View row(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private NewsArticle openedArticle() {
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsInfoActivity.class.getName(), next.getComponent().getClassName());
        return next.getParcelableExtra("INFO");
    }

    @Test
    public void showsTheColumnsAndTheHotKeywordWhichOpensTheSearch() throws Exception {
        XTabLayout tabs = (XTabLayout) host.findViewById(R.id.fragment_news_main_tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        TextView search = (TextView) host.findViewById(R.id.news_search_tv);
        // The hint holds the hot keywords joined by "|"; a tap passes the same string to the
        // search as "KEY_WORD".
        Backend.await(() -> "两会|天气|春运".equals(String.valueOf(search.getHint())));
        search.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("两会|天气|春运", next.getStringExtra("KEY_WORD"));
    }

    @Test
    public void theFirstColumnPagesItsNewsRefreshesWithANoteAndOpensAnItem() throws Exception {
        CommonNewsFragment all = page(CommonNewsFragment.class);
        RecyclerView rv = (RecyclerView) all.getView().findViewById(R.id.common_news_rv);
        // The first page has 10 rows; the pull up at the end adds 2, and the pull down refresh
        // brings the list back to 10.
        Backend.await(() -> rv.getAdapter().getItemCount() == 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("两会聚焦：政府工作报告十大看点", text(row(rv, 0), R.id.news_item_single_title_tv));

        Drag.pullUp(all.getView().findViewById(R.id.common_news_refresh_layout), rv);
        Backend.await(() -> rv.getAdapter().getItemCount() == 12);

        Drag.pullDown(all.getView().findViewById(R.id.common_news_refresh_layout), rv);
        Backend.await(() -> rv.getAdapter().getItemCount() == 10);
        TextView note = (TextView) all.getView().findViewById(R.id.common_news_toast_tv);
        // The note is checked after 600 ms of looper time; its text says 12 while the list holds
        // 10 rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, note.getVisibility());
        assertEquals("为您推荐了12条资讯", note.getText().toString());

        row(rv, 1).performClick();
        NewsArticle article = openedArticle();
        assertEquals(Long.valueOf(2002), article.aid);
        // Row 1 is article 2002, and its page URL ends in "/pages/v2_2002.html".
        assertTrue(article.url.endsWith("/pages/v2_2002.html"));
    }

    @Test
    public void theRecommendedColumnGroupsNewsBySiteAndOpensASitesColumn() throws Exception {
        ((ViewPager) host.findViewById(R.id.fragment_news_main_vp)).setCurrentItem(1);
        // Runs the looper so the pager creates the recommended column before page looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        RecommendNewsFragment recommend = page(RecommendNewsFragment.class);
        RecyclerView rv = (RecyclerView) recommend.getView().findViewById(R.id.common_news_rv);
        // three sites, each a header row and its shown articles: 1+4, 1+2, 1+3
        Backend.await(() -> rv.getAdapter().getItemCount() == 12);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("哔哩哔哩", text(row(rv, 0), R.id.recommend_news_item_header_tv));
        View video = row(rv, 1);
        assertEquals("视频：城市四季第1集", text(video, R.id.recommend_news_item_video_title_tv));
        // Read, comment and like counts are shown as a number followed by a fixed suffix.
        assertEquals("3301阅读", text(video, R.id.recommend_news_item_read_tv));
        assertEquals("0评论", text(video, R.id.recommend_news_item_comment_tv));
        assertEquals("1赞", text(video, R.id.recommend_news_item_agree_tv));

        // Tapping a site header opens BiliNewsActivity with the site's id as "NEWS_FID" and its
        // name as "NEWS_TITLE".
        row(rv, 0).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(BiliNewsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(459590, next.getIntExtra("NEWS_FID", 0));
        assertEquals("哔哩哔哩", next.getStringExtra("NEWS_TITLE"));

        // Tapping an article row under a header opens NewsInfoActivity for that article, here
        // 2301.
        video.performClick();
        assertEquals(Long.valueOf(2301), openedArticle().aid);

        // further down: the weibo site's posts, a repost among them
        StringBuilder authors = new StringBuilder();
        // Each position is scrolled into view and given 50 ms of looper time so its holder exists.
        // Rows without the author view are skipped, so only the weibo posts add to the list, in
        // order.
        for (int i = 0; i < 12; i++) {
            rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View r = rv.findViewHolderForAdapterPosition(i).itemView;
            TextView author = (TextView) r.findViewById(R.id.item_news_recommend_weibo_tv);
            if (author != null) authors.append(author.getText()).append(';');
        }
        assertEquals("杭州发布;浙江交通;", authors.toString());
    }

    @Test
    public void aWeiboPostWithoutImagesShowsItsText() throws Exception {
        // The post's "imagePaths" is removed from the stored row and put back in finally, so the
        // change does not reach later tests.
        JsonObject post = Backend.start().store.first("newsv2", o -> o.get("aid").getAsInt() == 2401);
        JsonElement images = post.remove("imagePaths");
        try {
            ((ViewPager) host.findViewById(R.id.fragment_news_main_vp)).setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView rv = (RecyclerView) page(RecommendNewsFragment.class).getView().findViewById(R.id.common_news_rv);
            Backend.await(() -> rv.getAdapter().getItemCount() == 12);
            String shown = "";
            for (int i = 0; i < 12; i++) {
                rv.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                TextView content = (TextView) row(rv, i).findViewById(R.id.item_news_recommend_weibo_content_tv);
                if (content != null) shown += content.getText() + ";";
            }
            // The shown text is passed as the failure message; the first weibo content must be the
            // post's text alone.
            assertTrue(shown, shown.startsWith("今天的西湖真美 网页链接 欢迎来玩;"));
        } finally {
            post.add("imagePaths", images);
        }
    }

    @Test
    public void theColumnistsOpenTheirPagesWithoutTheMenu() throws Exception {
        ((ViewPager) host.findViewById(R.id.fragment_news_main_vp)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        ColumnFragment columns = page(ColumnFragment.class);
        RecyclerView rv = (RecyclerView) columns.getView().findViewById(R.id.common_news_rv);
        Backend.await(() -> rv.getAdapter().getItemCount() == 4);
        shadowOf(Looper.getMainLooper()).idle();
        row(rv, 2).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(((NewsArticle) next.getParcelableExtra("INFO")).url.endsWith("/pages/column3.html"));
        assertFalse(next.getBooleanExtra("MENU", true));
    }
}
