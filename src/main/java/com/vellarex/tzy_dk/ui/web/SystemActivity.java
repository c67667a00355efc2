/*
 * Shows a fixed system-notice page by overriding the address and title instead of reading them
 * from the intent, so it needs no extras when started.
 */
package com.vellarex.tzy_dk.ui.web;

/**
 * 系统通知：服务器的系统通知网页（带登录信息）
 */
public class SystemActivity extends WebWithHeadActivity {
    private static final String URL_SYSTEM_PAGE = "https://www.app-server.example/t-gj-tzy-mobile/mobile/check/systemPage";

    @Override
    protected String getUrl() {
        return URL_SYSTEM_PAGE;
    }

    @Override
    protected String getPageTitle() {
        return "系统通知";
    }
}
