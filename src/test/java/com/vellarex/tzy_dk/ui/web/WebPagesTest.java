/*
 * Checks the WebView screens — feedback, system notices, plain web, the variant with a head, and
 * the contact page — under Robolectric. The shadow WebView records the last URL and headers a
 * screen loaded but fetches nothing. fetch therefore replays that request against the stub backend
 * with the same path and headers to see what the page would contain. Tests also call the
 * JavaScript interfaces the screens register, then idle the main looper so the work those
 * interfaces post runs before the asserts.
 */
package com.vellarex.tzy_dk.ui.web;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.mobileim.StandInChattingActivity;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.main.MainActivity;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * The host here is not the stub server. fetch keeps only the path, so the host never has to
     * resolve.
     */
    private static final String FEEDBACK = "https://www.app-server.example/t-gj-tzy-mobile/mobile/check/feedBackPage";

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /**
     * R.id.webView is a container whose first child is the android WebView. The shadow is taken
     * from that child, not from the container.
     */
    private static ShadowWebView web(WebActivity activity) {
        ViewGroup x5 = (ViewGroup) activity.findViewById(R.id.webView);
        return shadowOf((WebView) x5.getChildAt(0));
    }

    /** The page as the WebView fetches it: its path from the backend, with the headers the screen gave. */
    private static String fetch(ShadowWebView web) throws Exception {
        // Only the encoded path is kept; host and query are dropped. For FEEDBACK the request goes
        // to the backend URL plus "/t-gj-tzy-mobile/mobile/check/feedBackPage". Null headers mean
        // the screen sent none, and then the request carries none.
        HttpUrl url = HttpUrl.parse(web.getLastLoadedUrl());
        Request.Builder request = new Request.Builder().url(Backend.start().url() + url.encodedPath());
        Map<String, String> headers = web.getLastAdditionalHttpHeaders();
        if (headers != null) for (Map.Entry<String, String> h : headers.entrySet()) request.header(h.getKey(), h.getValue());
        // try-with-resources closes the response after the body has been read.
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    /**
     * Walks the tree depth first and looks for a visible TextView whose text equals text exactly.
     * A view that is not VISIBLE stops the walk there, so its whole subtree counts as not shown.
     */
    private static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void theFeedbackPageOpensWithTheUsersSession() throws Exception {
        Backend.loginAs("zhangsan");
        // The intent is built by WebActivity.newIntent and then pointed at FeedBackActivity, so
        // the subclass reads the same url and title extras.
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class,
                WebActivity.newIntent(RuntimeEnvironment.getApplication(), FEEDBACK, "意见反馈").setClass(RuntimeEnvironment.getApplication(), FeedBackActivity.class))
                .setup().get();
        assertEquals("意见反馈", ((TextView) activity.findViewById(R.id.include_title_bar_title_tv)).getText().toString());
        ShadowWebView web = web(activity);
        assertEquals(FEEDBACK, web.getLastLoadedUrl());
        // The page is loaded with a sessionToken header equal to the token saved in preferences at
        // login.
        assertEquals(ABPrefsUtil.getInstance().getString("pre_sessionToken"), web.getLastAdditionalHttpHeaders().get("sessionToken"));
        // The backend answers the token with a page that greets the logged-in user by name, which
        // shows the session reached it.
        assertTrue(fetch(web).contains("张三，请在此填写您的意见和建议"));
    }

    @Test
    public void aPageThatAnswersNotLoggedInLogsTheUserOut() throws Exception {
        // A user id and a token the backend will refuse are written straight into preferences,
        // without loginAs.
        ABPrefsUtil.getInstance().putInt("pre_user_id", 1).putString("pre_sessionToken", "expired").commit();
        SystemActivity activity = Robolectric.buildActivity(SystemActivity.class).setup().get();
        ShadowWebView web = web(activity);
        String body = fetch(web);
        ((WebSessionErrorInterface) web.getJavascriptInterface("local_obj")).showSource(body);
        // The interface posts its work to the main thread, so the looper must idle before the
        // logout can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        // Logging out resets pre_user_id to 0 and starts MainActivity from the application
        // context.
        assertEquals(0, ABPrefsUtil.getInstance().getInt("pre_user_id", 0));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theNoticesPageListsTheSystemNotices() throws Exception {
        Backend.loginAs("zhangsan");
        SystemActivity activity = Robolectric.buildActivity(SystemActivity.class).setup().get();
        assertEquals("系统通知", ((TextView) activity.findViewById(R.id.include_title_bar_title_tv)).getText().toString());
        // SystemActivity needs no intent extras; it sets its own title and page, and the page from
        // the backend lists the notices.
        String page = fetch(web(activity));
        assertTrue(page.contains("系统升级通知"));
        assertTrue(page.contains("新版本发布"));
    }

    @Test
    public void linksToOtherSitesOpenWithoutTheSession() throws Exception {
        Backend.loginAs("zhangsan");
        WebWithHeadActivity activity = Robolectric.buildActivity(WebWithHeadActivity.class,
                WebActivity.newIntent(RuntimeEnvironment.getApplication(), FEEDBACK, null)
                        .setClass(RuntimeEnvironment.getApplication(), WebWithHeadActivity.class)).setup().get();
        ShadowWebView web = web(activity);
        WebView view = (WebView) ((ViewGroup) activity.findViewById(R.id.webView)).getChildAt(0);
        String inService = "https://www.app-server.example/t-gj-tzy-mobile/mobile/check/systemPage";
        // A link inside the service is overridden and loaded in the same view with the
        // sessionToken header again.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, inService));
        assertEquals(inService, web.getLastLoadedUrl());
        assertTrue(web.getLastAdditionalHttpHeaders().containsKey("sessionToken"));

        // A link to another site is also overridden, but it is handed to a new WebActivity
        // instead.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "https://news.example/a.html"));
        Intent other = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), other.getComponent().getClassName());
        WebActivity plain = Robolectric.buildActivity(WebActivity.class, other).setup().get();
        assertEquals("https://news.example/a.html", web(plain).getLastLoadedUrl());
        // The plain WebActivity loads that other site with no extra headers at all, so the session
        // is not sent outside.
        assertNull(web(plain).getLastAdditionalHttpHeaders());
    }

    @Test
    public void aPageWithoutAnAddressSaysSo() {
        // An empty URL is not loaded; the screen shows the text "网页地址为空" somewhere inside
        // webview_multsv.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class,
                WebActivity.newIntent(RuntimeEnvironment.getApplication(), "", "网页")).setup().get();
        assertTrue(shows(activity.findViewById(R.id.webview_multsv), "网页地址为空"));
    }

    @Test
    public void theNumberPageOpensAChatWithTheChosenMember() throws Exception {
        Backend.loginAs("zhangsan");
        WebContactActivity activity = Robolectric.buildActivity(WebContactActivity.class,
                WebActivity.newIntent(RuntimeEnvironment.getApplication(), "https://app.example/t-gj-tzy-mobile/mobile/number/getNumberInfoPage", "指挥号")
                        .setClass(RuntimeEnvironment.getApplication(), WebContactActivity.class)).setup().get();
        assertTrue(fetch(web(activity)).contains("<h3>青春网信</h3>"));
        ((WebContactActivity.ContactJavascriptInterface) web(activity).getJavascriptInterface("local_contact")).chat("2");
        shadowOf(Looper.getMainLooper()).idle();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(StandInChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2", chat.getStringExtra(StandInChattingActivity.EXTRA_USER_ID));
    }
}
