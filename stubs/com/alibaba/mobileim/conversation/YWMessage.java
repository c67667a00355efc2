/* Stand-in for the Alibaba IM SDK (OpenIM / YWIMKit: com.alibaba.mobileim, com.alibaba.wxlib), not served here: a plain stand-in; the service can't be had here. Written from this project's callers. */
package com.alibaba.mobileim.conversation;

/** A message of a conversation, as far as the project reads it (the author's name). */
public class YWMessage {

    private final String authorUserName;

    public YWMessage(String authorUserName) {
        this.authorUserName = authorUserName;
    }

    public String getAuthorUserName() {
        return authorUserName;
    }
}
