/* Stand-in for the Alibaba IM SDK (OpenIM / YWIMKit: com.alibaba.mobileim, com.alibaba.wxlib), not served here: a plain stand-in; the service can't be had here. Written from this project's callers. */
package com.alibaba.mobileim.conversation;

import java.util.ArrayList;
import java.util.List;

/** In-memory conversation list; nothing arrives from a server, so it holds no conversations. */
public class StandInConversationService implements IYWConversationService {

    private final List<YWConversation> conversations = new ArrayList<YWConversation>();

    @Override
    public synchronized List<YWConversation> getConversationList() {
        return new ArrayList<YWConversation>(conversations);
    }

    @Override
    public synchronized int getAllUnreadCount() {
        int total = 0;
        for (YWConversation c : conversations) {
            total += c.getUnreadCount();
        }
        return total;
    }

    @Override
    public void markReaded(YWConversation conversation) {
        if (conversation != null) {
            conversation.markRead();
        }
    }

    @Override
    public synchronized void deleteConversation(YWConversation conversation) {
        conversations.remove(conversation);
    }
}
