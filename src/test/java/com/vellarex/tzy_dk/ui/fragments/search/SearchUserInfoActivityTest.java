/*
 * Shows another user's space: lisi opens zhangsan's page through SearchUserInfoActivity.start. The
 * header shows the nickname, org and post count, plus an integrity percentage. Two
 * SearchUserPublishFragment pages follow, recent posts (type 1) and recent replies (type 2), each
 * counted against the store's spidArticles. A post opens WebWithHeadActivity on its detail URL.
 * The info block opens UsersCenterActivity with a bean that carries the post count the space
 * loaded.
 */
package com.vellarex.tzy_dk.ui.fragments.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.ui.user.UsersCenterActivity;
import com.vellarex.tzy_dk.ui.web.WebWithHeadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchUserInfoActivityTest {

    @Test
    public void showsAUsersSpaceWithPostsAndReplies() throws Exception {
        StubServer server = Backend.start();
        Backend.loginAs("lisi");
        // The viewed user differs from the logged-in one, so the page must load by the bean's id.
        JsonObject target = server.store.first("users", o -> o.get("username").getAsString().equals("zhangsan"));
        int tid = target.get("id").getAsInt();
        UserInfoBean bean = new UserInfoBean();
        bean.id = tid;
        bean.nickName = target.get("nickName").getAsString();
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        // start only records an intent on from; next() reads it back to build the real activity.
        SearchUserInfoActivity.start(from, bean);
        SearchUserInfoActivity activity = Robolectric.buildActivity(SearchUserInfoActivity.class, next(from)).setup().get();

        // Posts are the target's spidArticles of type 1; the org line reads orgName, "·", that
        // count and "篇".
        int posts = server.store.find("spidArticles", o -> o.get("userId").getAsInt() == tid && o.get("type").getAsInt() == 1).size();
        Backend.await(() -> text(activity, R.id.search_user_nickname_tv).equals(target.get("nickName").getAsString()));
        assertEquals(target.get("orgName").getAsString() + "·" + posts + "篇", text(activity, R.id.search_user_org_etc_tv));
        assertTrue(text(activity, R.id.search_user_information_integrity).matches("信息完整度\\d+%"));

        // 最新发布: the first page of posts, newest first; an item opens the article page
        RecyclerView published = list(activity, 0);
        // The first page holds at most 10 posts: with 12 posts the adapter shows 10, with 3 it
        // shows 3.
        Backend.await(() -> published.getAdapter().getItemCount() == Math.min(10, posts));
        // Without layout the RecyclerView has no child rows to read or click.
        layout(published);
        // The post with aid 1000 must be the first row, the newest.
        JsonObject newest = server.store.first("spidArticles", o -> o.get("userId").getAsInt() == tid && o.get("aid").getAsLong() == 1000);
        assertEquals(newest.get("title").getAsString(),
                ((TextView) published.getChildAt(0).findViewById(R.id.item_user_statistics_title_tv)).getText().toString());
        published.getChildAt(0).performClick();
        Intent page = next(activity);
        assertEquals(WebWithHeadActivity.class.getName(), page.getComponent().getClassName());
        // The article page URL ends with the aid 1000 and a trailing "1" segment.
        assertTrue(page.getStringExtra("url").endsWith("spidArticle/articleDetailPage/1000/1"));

        // 最新评论
        ((ViewPager) activity.findViewById(R.id.search_user_vp)).setCurrentItem(1);
        RecyclerView replies = list(activity, 1);
        // Replies are type 2 and fit on one page, so the full count is expected.
        int replyCount = server.store.find("spidArticles", o -> o.get("userId").getAsInt() == tid && o.get("type").getAsInt() == 2).size();
        Backend.await(() -> replies.getAdapter().getItemCount() == replyCount);

        // the info block opens the user centre with what the space loaded
        activity.findViewById(R.id.search_user_information_layout).performClick();
        Intent centre = next(activity);
        assertEquals(UsersCenterActivity.class.getName(), centre.getComponent().getClassName());
        // The bean passed as "USER" carries the viewed user's id and the post count.
        UserInfoBean passed = centre.getParcelableExtra("USER");
        assertEquals(tid, passed.id);
        assertEquals(posts, passed.count);
    }

    /**
     * Idles first so fragments are attached, then matches the fragment whose "type" argument is
     * page+1, so page 0 gives type 1 (posts).
     */
    private static RecyclerView list(SearchUserInfoActivity activity, int page) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchUserPublishFragment && f.getArguments().getInt("type") == page + 1) {
                return (RecyclerView) f.getView().findViewById(R.id.search_user_recycler_view);
            }
        }
        throw new AssertionError("no page " + page);
    }

    /**
     * Fixed 480×4000 exact measure and layout so the adapter's rows become child views.
     */
    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    /**
     * Runs pending main-looper work, drops any for-result start, and returns the next plain
     * started intent.
     */
    static Intent next(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(a).getNextStartedActivityForResult();
        return shadowOf(a).getNextStartedActivity();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
