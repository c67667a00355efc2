/*
 * Opens a web page that carries the login headers of WebWithHeadActivity and lets the page's
 * script start a private chat. loadPage registers a local_contact object, the page calls
 * chat(userId) on a background thread, and the call moves to the UI thread to open the IM chat
 * screen for that user.
 */
package com.vellarex.tzy_dk.ui.web;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.mobileim.YWIMKit;
import com.vellarex.tzy_dk.im.sample.LoginSampleHelper;

/**
 * 可联系成员的网页（如指挥号信息页，带登录信息）：页面通过js接口"local_contact"的chat(userId)
 * 与该用户发起私聊
 */
public class WebContactActivity extends WebWithHeadActivity {

    /**
     * @param url   网页地址
     * @param title 标题
     */
    public static void start(Context context, String url, String title) {
        context.startActivity(newIntent(context, WebContactActivity.class, url, title));
    }

    @Override
    protected void loadPage() {
        // Registered before super.loadPage so the object is already present when the page loads.
        // WebWithHeadActivity.loadPage then adds local_obj beside it.
        mWebView.addJavascriptInterface(new ContactJavascriptInterface(), "local_contact");
        super.loadPage();
    }

    /**
     * 页面js调用，运行在非UI线程
     */
    public class ContactJavascriptInterface {
        /**
         * 与该用户私聊
         *
         * @param userId 用户ID
         */
        @JavascriptInterface
        public void chat(final String userId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The page may call after the activity has started closing, and an empty id
                    // has no chat to open, so both cases are dropped.
                    if (isFinishing() || TextUtils.isEmpty(userId)) {
                        return;
                    }
                    YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
                    Intent intent = imKit.getChattingActivityIntent(userId, LoginSampleHelper.APP_KEY);
                    startActivity(intent);
                }
            });
        }
    }
}
