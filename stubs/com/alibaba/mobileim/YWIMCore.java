/* Stand-in for the Alibaba IM SDK (OpenIM / YWIMKit: com.alibaba.mobileim, com.alibaba.wxlib), not served here: a plain stand-in; the service can't be had here. Written from this project's callers. */
package com.alibaba.mobileim;

import com.alibaba.mobileim.login.IYWLoginService;
import com.alibaba.mobileim.login.YWLoginState;

/** Core of one IM account: its user id and app key, login state, and the (local) clock. */
public class YWIMCore {

    private final String userId;
    private final String appKey;
    private final IYWLoginService loginService;

    YWIMCore(String userId, String appKey, IYWLoginService loginService) {
        this.userId = userId;
        this.appKey = appKey;
        this.loginService = loginService;
    }

    /** The account this kit was made for (whether or not a login succeeded; see getLoginState). */
    public String getLoginUserId() {
        return userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public YWLoginState getLoginState() {
        return loginService.getLoginState();
    }

    /** No server to ask here: the device clock. */
    public long getServerTime() {
        return System.currentTimeMillis();
    }
}
