/*
 * Hosts TabDiscoverWebFragment in a bare FragmentActivity and inspects its WebView through
 * Robolectric's ShadowWebView, which records loads, headers and clients without rendering
 * anything. One test checks the loaded path and the sessionToken header against the stored
 * preference. It then feeds URLs to the WebViewClient: a backend link must start
 * WebWithHeadActivity with that URL, and a tel: link must start a dial intent. The other test
 * calls the page's JavaScript bridge with an error payload and expects the session-error
 * broadcast.
 */
package com.vellarex.tzy_dk.ui.fragments.discover;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.Frames;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.web.WebWithHeadActivity;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The discover page (nothing in the app hosts TabDiscoverWebFragment, so a plain FragmentActivity does): the
 * backend's page with the session, its links opening in the web screen, and a lost session ending it.
 */
@RunWith(RobolectricTestRunner.class)
public class TabDiscoverWebFragmentTest {

    /**
     * The method already returns the shadow, so the host activity comes back through a one-element
     * array; callers need it to find the real WebView.
     */
    private static ShadowWebView open(FragmentActivity[] host) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view exists when the WebView is looked
        // up. The 50 ms of frames then let posted work run.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TabDiscoverWebFragment()).commitNow();
        Frames.run(50);
        host[0] = activity;
        return shadowOf((WebView) activity.findViewById(R.id.fragment_discover_wv));
    }

    @Test
    public void loadsThePageWithTheSessionAndOpensItsLinks() throws Exception {
        StubServer server = Backend.start();
        Backend.loginAs("zhangsan");
        FragmentActivity[] host = new FragmentActivity[1];
        ShadowWebView page = open(host);
        // Only the path is checked, because the host part depends on the stub server's address.
        assertTrue(page.getLastLoadedUrl().endsWith("/t-gj-tzy-mobile/mobile/check/findPage"));
        // The header must equal the token stored at login under pre_sessionToken.
        assertEquals(ABPrefsUtil.getInstance().getString("pre_sessionToken"), page.getLastAdditionalHttpHeaders().get("sessionToken"));

        // Only links whose stored URL starts with {base} point at the backend, and at least one
        // must exist for get(0). The first such link is resolved with server.url().
        List<JsonObject> links = server.store.find("discover_links", o -> o.get("url").getAsString().startsWith("{base}"));
        String url = links.get(0).get("url").getAsString().replace("{base}", server.url());
        WebView web = (WebView) host[0].findViewById(R.id.fragment_discover_wv);
        // A true result means the client took the link over instead of letting the WebView
        // navigate to it. The started activity is then read from the application's shadow.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, url));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebWithHeadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("url"));

        // A tel: link is taken over too, and it must start an ACTION_DIAL intent.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, "tel:12377"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void aPageThatSaysTheSessionIsGoneLogsOut() throws Exception {
        Backend.loginAs("zhangsan");
        FragmentActivity[] host = new FragmentActivity[1];
        ShadowWebView page = open(host);
        // The bridge comes back typed as Object, so showSource is called by reflection.
        Object bridge = page.getJavascriptInterface("local_obj");
        bridge.getClass().getMethod("showSource", String.class)
                .invoke(bridge, "<pre>{\"type\":\"error\",\"message\":\"用户未登录或在其他地方登录\",\"code\":\"5\"}</pre>");
        // Only the last broadcast is checked, so any earlier broadcasts do not affect the result.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.vellarex.tzy_dk.ACTION_SESSIONTOKEN_ERROR", sent.get(sent.size() - 1).getAction());
    }
}
