/* Stand-in for the Alibaba IM SDK (OpenIM / YWIMKit: com.alibaba.mobileim, com.alibaba.wxlib), not served here: a plain stand-in; the service can't be had here. Written from this project's callers. */
package com.alibaba.mobileim.conversation;

/**
 * One conversation of the list: id, type, body, latest message and unread state. No message
 * arrives here (no IM service), so the latest message stays empty and unread counts stay 0.
 */
public class YWConversation {

    private final String conversationId;
    private final YWConversationType conversationType;
    private final YWConversationBody conversationBody;
    private YWMessage latestMessage;
    private String latestContent;
    private long latestTimeInMillisecond;
    private int unreadCount;
    private boolean unreadAtMsg;

    public YWConversation(String conversationId, YWConversationType conversationType,
            YWConversationBody conversationBody) {
        this.conversationId = conversationId;
        this.conversationType = conversationType;
        this.conversationBody = conversationBody;
    }

    public String getConversationId() {
        return conversationId;
    }

    public YWConversationType getConversationType() {
        return conversationType;
    }

    public YWConversationBody getConversationBody() {
        return conversationBody;
    }

    public synchronized YWMessage getLastestMessage() {
        return latestMessage;
    }

    public synchronized String getLatestContent() {
        return latestContent;
    }

    public synchronized long getLatestTimeInMillisecond() {
        return latestTimeInMillisecond;
    }

    public synchronized int getUnreadCount() {
        return unreadCount;
    }

    public synchronized boolean hasUnreadAtMsg() {
        return unreadAtMsg;
    }

    synchronized void markRead() {
        unreadCount = 0;
        unreadAtMsg = false;
    }
}
