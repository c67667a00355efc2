/*
 * Checks the list of articles the user submitted for task 4 and the matching of another article by
 * hand. The activity is built with SUB_ID and TASK_ID as strings and shows one article. It then
 * starts MismatchArticleActivity for a result. The test builds that activity from the recorded
 * intent, picks the only unmatched article and hands its result back with receiveResult, after
 * which the list shows two articles.
 */
package com.vellarex.tzy_dk.ui.message.own;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.SpiderArticle;
import com.vellarex.tzy_dk.ui.message.mismatch.MismatchArticleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OwnMessageActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.loginAs("zhangsan");
    }

    @Test
    public void listsTheUsersArticlesForTheTaskAndMatchesAnotherByHand() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OwnMessageActivity.class)
                .putExtra(OwnMessageActivity.SUB_ID, "4").putExtra(OwnMessageActivity.TASK_ID, "4");
        OwnMessageActivity own = Robolectric.buildActivity(OwnMessageActivity.class, i).setup().get();
        ListView mine = (ListView) own.findViewById(R.id.article_collect_lv);
        Backend.await(() -> mine.getAdapter().getCount() == 1);
        assertEquals("我参与了青年之声话题", ((SpiderArticle) mine.getAdapter().getItem(0)).title);

        own.findViewById(R.id.article_collect_match_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The pick screen is started for a result, so its intent is read from the recorded
        // startActivityForResult call.
        Intent pick = shadowOf(own).getNextStartedActivityForResult().intent;
        MismatchArticleActivity match = Robolectric.buildActivity(MismatchArticleActivity.class, pick).setup().get();
        ListView others = (ListView) match.findViewById(R.id.article_mismatch_lv);
        Backend.await(() -> others.getAdapter() != null && others.getAdapter().getCount() == 1);
        others.performItemClick(null, 0, 0);
        Backend.await(match::isFinishing);
        // Picking the article sets its subId to 4 in the store.
        JsonObject article = Backend.start().store.first("task_articles", a -> a.get("aid").getAsString().equals("9002"));
        assertEquals(4, article.get("subId").getAsInt());
        // Robolectric does not carry results between activities it built separately, so the
        // finished pick screen's result code and intent are handed to the first screen by hand.
        shadowOf(own).receiveResult(pick, shadowOf(match).getResultCode(), shadowOf(match).getResultIntent());
        Backend.await(() -> mine.getAdapter().getCount() == 2);
        // Sets subId back to 0 so the article is unmatched again for later tests.
        article.addProperty("subId", 0);
    }
}
