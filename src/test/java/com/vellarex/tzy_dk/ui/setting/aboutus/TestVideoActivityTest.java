/*
 * Drives the video page under Robolectric. After setup it checks which URL the embedded WebView
 * loaded. It then acts as the page's script by calling the share method on the JavaScript bridge
 * directly, and expects the toast saying the share app is not installed.
 */
package com.vellarex.tzy_dk.ui.setting.aboutus;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.vellarex.tzy_dk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestVideoActivityTest {

    @Test
    public void thePageLoadsAndItsShareAsksForWeChat() throws Exception {
        TestVideoActivity activity = Robolectric.buildActivity(TestVideoActivity.class).setup().get();
        // R.id.webView is a container, not the WebView itself; the WebView is its first child, so
        // the shadow is taken from getChildAt(0).
        ShadowWebView web = shadowOf((WebView) ((ViewGroup) activity.findViewById(R.id.webView)).getChildAt(0));
        assertEquals("https://web.portal.example/league.html", web.getLastLoadedUrl());

        // The page's script calls androidtzy.shareTitleshareContentshareURLshareImg(...).
        Object bridge = web.getJavascriptInterface("androidtzy");
        Method share = bridge.getClass().getMethod("shareTitleshareContentshareURLshareImg",
                String.class, String.class, String.class, String.class);
        // setAccessible lets the reflective call through even when the bridge's class is not
        // public.
        share.setAccessible(true);
        share.invoke(bridge, "联盟", "欢迎加入", "https://web.portal.example/league.html", "https://web.portal.example/logo.png");
        // Drains the main looper so any toast posted by the share call is shown before the latest
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }
}
