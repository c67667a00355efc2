/* Stand-in for the Alibaba IM SDK (OpenIM / YWIMKit: com.alibaba.mobileim, com.alibaba.wxlib), not served here: a plain stand-in; the service can't be had here. Written from this project's callers. */
package com.alibaba.mobileim.conversation;

import java.util.List;

/** Conversation list of one account. With no IM service here it starts (and stays) empty. */
public interface IYWConversationService {

    List<YWConversation> getConversationList();

    /** Sum of the unread counts of the listed conversations. */
    int getAllUnreadCount();

    void markReaded(YWConversation conversation);

    void deleteConversation(YWConversation conversation);
}
