/*
 * Tests one recommended site's news column against the test Backend. It opens the column with an
 * id and a title, waits for the first page of 20 items and pulls up to load a second page. It then
 * scrolls back to the top and taps the first item to check the article detail intent.
 */
package com.vellarex.tzy.newsinfo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.vellarex.tzy.newsinfo.R;
import com.vellarex.tzy.newsinfo.pojo.NewsArticle;
import com.vellarex.tzy_dk.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** One recommended site's column (BiliNewsActivity, opened from a site header in RecommendNewsFragment). */
@RunWith(RobolectricTestRunner.class)
public class BiliNewsActivityTest {

    @Test
    public void pagesTheColumnByTwentyAndOpensAnItem() throws Exception {
        Backend.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The id 459590 and the title are passed through to the column; the title must show in the
        // title bar.
        BiliNewsActivity.starter(host, 459590, "哔哩哔哩");
        BiliNewsActivity activity = Robolectric.buildActivity(BiliNewsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("哔哩哔哩", ((TextView) activity.findViewById(R.id.include_title_bar_title_tv)).getText().toString());
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.activity_common_rv);
        Backend.await(() -> rv.getAdapter().getItemCount() == 20);

        Drag.pullUp(activity.findViewById(R.id.activity_common_refresh_layout), rv);
        // The second page adds 3 items, giving 23 in total.
        Backend.await(() -> rv.getAdapter().getItemCount() == 23);

        // A large negative scroll returns to the top, so position 0 has a bound view holder after
        // the looper idles.
        rv.scrollBy(0, -100000);
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsInfoActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen receives the article as a Parcelable under "INFO"; the first item's
        // aid is 2301.
        assertEquals(Long.valueOf(2301), ((NewsArticle) next.getParcelableExtra("INFO")).aid);
    }
}
