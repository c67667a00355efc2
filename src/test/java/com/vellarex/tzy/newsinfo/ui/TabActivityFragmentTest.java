/*
 * Hosts TabActivityFragment in a bare FragmentActivity and checks its title, its three activity
 * rows and the intent a tapped row starts. The intent must carry the article as "INFO" and set
 * "MENU" to false.
 */
package com.vellarex.tzy.newsinfo.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vellarex.tzy.newsinfo.R;
import com.vellarex.tzy.newsinfo.pojo.NewsArticle;
import com.vellarex.tzy_dk.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The activities list (TabActivityFragment), shown by a host: its titled list and opening an activity. */
@RunWith(RobolectricTestRunner.class)
public class TabActivityFragmentTest {

    @Test
    public void listsTheActivitiesAndOpensOneWithoutTheMenu() throws Exception {
        Backend.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabActivityFragment fragment = TabActivityFragment.newInstance(4, true);
        // commitNow runs the transaction synchronously, so the fragment's view exists for the next
        // assertion.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.common_news_title_tv).getVisibility());
        RecyclerView rv = (RecyclerView) fragment.getView().findViewById(R.id.common_news_rv);
        Backend.await(() -> rv.getAdapter().getItemCount() == 3);
        // Lets the RecyclerView lay out its rows, so a holder exists for position 1.
        shadowOf(Looper.getMainLooper()).idle();
        View second = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("青年网络文明志愿行", ((TextView) second.findViewById(R.id.news_activity_item_name_tv)).getText().toString());
        second.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsInfoActivity.class.getName(), next.getComponent().getClassName());
        // The second row carries article 2202, passed as a Parcelable NewsArticle.
        assertEquals(Long.valueOf(2202), ((NewsArticle) next.getParcelableExtra("INFO")).aid);
        // The default passed is true, so this passes only if the intent explicitly sets "MENU" to
        // false.
        assertFalse(next.getBooleanExtra("MENU", true));
    }
}
