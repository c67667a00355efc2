/* Stand-in for the Alibaba IM SDK (OpenIM / YWIMKit: com.alibaba.mobileim, com.alibaba.wxlib), not served here: a plain stand-in; the service can't be had here. Written from this project's callers. */
package com.alibaba.mobileim.conversation;

/** Body of an app-maintained conversation: an identity chosen by the app and optional extra data. */
public class YWCustomConversationBody extends YWConversationBody {

    private final String identity;
    private final String extraData;

    public YWCustomConversationBody(String identity, String extraData) {
        this.identity = identity;
        this.extraData = extraData;
    }

    public String getIdentity() {
        return identity;
    }

    public String getExtraData() {
        return extraData;
    }
}
