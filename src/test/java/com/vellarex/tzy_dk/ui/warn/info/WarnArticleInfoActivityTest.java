/*
 * Drives WarnArticleInfoActivity under Robolectric against the stub backend. Each test starts the
 * server, logs in, and opens the screen with a warning id and a favourite flag in the intent. It
 * then checks what the WebView was given, what the copy, link and star buttons do, and what the
 * server store holds afterwards. The article arrives asynchronously, so checks wait with
 * Backend.await until the view or the store shows the result before asserting.
 */
package com.vellarex.tzy_dk.ui.warn.info;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WarnArticleInfoActivityTest {

    private StubServer server;
    private int uid;

    @Before
    public void setUp() throws Exception {
        // Runs before every test. uid is the id the backend returns for this login, and isFavorite
        // matches favourite rows on it.
        server = Backend.start();
        uid = Backend.loginAs("zhangsan");
    }

    /**
     * setup() takes the activity through create, start and resume. By the time this returns, the
     * screen has read WARN_ID and IS_FAVORITE and sent its load request.
     */
    private WarnArticleInfoActivity open(String id, boolean isFavorite) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WarnArticleInfoActivity.class)
                .putExtra("WARN_ID", id).putExtra("IS_FAVORITE", isFavorite);
        return Robolectric.buildActivity(WarnArticleInfoActivity.class, intent).setup().get();
    }

    /**
     * A row counts only when uid, type "1" and fkId all match. A favourite with another type for
     * the same article id does not count.
     */
    private boolean isFavorite(String aid) {
        return server.store.first("favorites", f -> f.get("uid").getAsInt() == uid
                && f.get("type").getAsString().equals("1") && f.get("fkId").getAsString().equals(aid)) != null;
    }

    @Test
    public void showsTheWarningAndCopiesAndOpensItsLink() throws Exception {
        // The expected title, site and author are read from the seeded store, not written out
        // here, so the test follows whatever data the stub server holds.
        JsonObject w = server.store.first("warnings", o -> o.get("aid").getAsString().equals("w1003"));
        WarnArticleInfoActivity activity = open("w1003", false);
        WebView web = (WebView) activity.findViewById(R.id.warn_article_content_wv);
        // loadDataWithBaseURL is called only after the article arrives. Reading the page before
        // this wait would hit a null.
        Backend.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains(w.get("title").getAsString()));
        assertTrue(page.contains(w.get("site").getAsString()));

        activity.findViewById(R.id.include_warn_info_copy_ibtn).performClick();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard text must hold labelled lines: "标题：" before the title and "作者：" before the
        // author.
        String copied = cm.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied.contains("标题：" + w.get("title").getAsString()));
        assertTrue(copied.contains("作者：" + w.get("author").getAsString()));

        activity.findViewById(R.id.include_warn_info_link_ibtn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // The link button opens WebActivity on the article's own page, which for w1003 ends in
        // /pages/warn1003.html.
        assertTrue(next.getStringExtra("url").endsWith("/pages/warn1003.html"));
    }

    @Test
    public void theStarShowsTheStateAndTogglesTheFavourite() throws Exception {
        // Any favourite this user has for w1006 is removed first, whatever its type, so the star
        // starts unfilled no matter what earlier tests left behind.
        server.store.delete("favorites", f -> f.get("uid").getAsInt() == uid && f.get("fkId").getAsString().equals("w1006"));
        WarnArticleInfoActivity activity = open("w1006", false);
        ImageButton star = (ImageButton) activity.findViewById(R.id.include_warn_info_favorite_ibtn);
        WebView web = (WebView) activity.findViewById(R.id.warn_article_content_wv);
        Backend.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The starting icon is checked only after the content has loaded, so the favourite state
        // has been settled by then.
        assertEquals(R.mipmap.bar_icon_star, shadowOf(star.getDrawable()).getCreatedFromResId());

        star.performClick();
        // Each click is awaited through the icon change. The store is expected to match once the
        // icon has switched.
        Backend.await(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.bar_icon_star2);
        assertTrue(isFavorite("w1006"));

        star.performClick();
        Backend.await(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.bar_icon_star);
        assertFalse(isFavorite("w1006"));
    }

    @Test
    public void aFavouriteWhoseArticleIsGoneClosesTheScreen() throws Exception {
        // The screen is opened as a favourite whose id the store does not hold. It must close
        // itself and toast "收藏已失效".
        WarnArticleInfoActivity activity = open("gone-404", true);
        Backend.await(activity::isFinishing);
        assertEquals("收藏已失效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theButtonsDoNothingWhenTheWarningCouldNotBeLoaded() throws Exception {
        // With no active network the load fails. The copy and link clicks that follow must not
        // start another activity.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WarnArticleInfoActivity activity = open("w1003", false);
        activity.findViewById(R.id.include_warn_info_copy_ibtn).performClick();
        activity.findViewById(R.id.include_warn_info_link_ibtn).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
