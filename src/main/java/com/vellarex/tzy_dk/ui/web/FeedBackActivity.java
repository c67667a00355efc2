/*
 * Starts the feedback web page through the shared newIntent, passing this class so the base screen
 * reads the given address and title.
 */
package com.vellarex.tzy_dk.ui.web;

import android.content.Context;

/**
 * 意见反馈：服务器的反馈网页（带登录信息），在网页中填写并提交反馈
 */
public class FeedBackActivity extends WebWithHeadActivity {

    /**
     * @param url   反馈网页地址
     * @param title 标题
     */
    public static void start(Context context, String url, String title) {
        context.startActivity(newIntent(context, FeedBackActivity.class, url, title));
    }
}
