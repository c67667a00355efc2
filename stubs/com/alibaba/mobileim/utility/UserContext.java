/* Stand-in for the Alibaba IM SDK (OpenIM / YWIMKit: com.alibaba.mobileim, com.alibaba.wxlib), not served here: a plain stand-in; the service can't be had here. Written from this project's callers. */
package com.alibaba.mobileim.utility;

import com.alibaba.mobileim.YWIMKit;

/** Which account a call is for (handed out by YWIMKit.getUserContext). */
public class UserContext {

    private final YWIMKit imKit;

    public UserContext(YWIMKit imKit) {
        this.imKit = imKit;
    }

    public YWIMKit getIMKit() {
        return imKit;
    }

    public String getUserId() {
        return imKit.getUserId();
    }

    public String getAppKey() {
        return imKit.getAppKey();
    }
}
