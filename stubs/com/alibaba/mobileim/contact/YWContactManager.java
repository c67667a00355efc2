/* Stand-in for the Alibaba IM SDK (OpenIM / YWIMKit: com.alibaba.mobileim, com.alibaba.wxlib), not served here: a plain stand-in; the service can't be had here. Written from this project's callers. */
package com.alibaba.mobileim.contact;

/** Global switch of the black-list feature; add/remove on the contact service need it on. */
public final class YWContactManager {

    private static volatile boolean blackListEnabled;

    private YWContactManager() {
    }

    public static boolean isBlackListEnable() {
        return blackListEnabled;
    }

    public static void enableBlackList() {
        blackListEnabled = true;
    }
}
