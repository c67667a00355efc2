/* Stand-in for the Alibaba IM SDK (OpenIM / YWIMKit: com.alibaba.mobileim, com.alibaba.wxlib), not served here: a plain stand-in; the service can't be had here. Written from this project's callers. */
package com.alibaba.mobileim;

import android.content.Context;
import android.content.Intent;

import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.StandInContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.StandInConversationService;
import com.alibaba.mobileim.login.IYWLoginService;
import com.alibaba.mobileim.login.StandInLoginService;
import com.alibaba.mobileim.utility.UserContext;
import com.alibaba.wxlib.util.SysUtil;

/**
 * The IM kit of one account (get it from YWAPI.getIMKitInstance). Login fails (no IM service
 * here), the conversation list is empty, the contact black list works in memory, and the chat
 * intents open StandInChattingActivity, which says the chat service is not available here.
 */
public class YWIMKit {

    private final String userId;
    private final String appKey;
    private final StandInLoginService loginService = new StandInLoginService();
    private final YWIMCore imCore;
    private final IYWContactService contactService;
    private final IYWConversationService conversationService = new StandInConversationService();
    private final UserContext userContext;
    private volatile int shortcutBadgerCount;

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
        this.imCore = new YWIMCore(userId, appKey, loginService);
        this.contactService = new StandInContactService(appKey);
        this.userContext = new UserContext(this);
    }

    public YWIMCore getIMCore() {
        return imCore;
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    public IYWContactService getContactService() {
        return contactService;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public UserContext getUserContext() {
        return userContext;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppKey() {
        return appKey;
    }

    /** Total unread messages of the account (from the conversation service). */
    public int getUnreadCount() {
        return conversationService.getAllUnreadCount();
    }

    /** Launcher badge number; there is no badge library here, so it is only remembered. */
    public void setShortcutBadger(int count) {
        shortcutBadgerCount = Math.max(0, count);
    }

    public int getShortcutBadgerCount() {
        return shortcutBadgerCount;
    }

    /** One-to-one chat with that user: opens StandInChattingActivity. */
    public Intent getChattingActivityIntent(String targetUserId, String targetAppKey) {
        Intent intent = standInIntent();
        intent.putExtra(StandInChattingActivity.EXTRA_USER_ID, targetUserId);
        intent.putExtra(StandInChattingActivity.EXTRA_APP_KEY, targetAppKey);
        return intent;
    }

    /** Tribe (group) chat: opens StandInChattingActivity. */
    public Intent getTribeChattingActivityIntent(long tribeId) {
        Intent intent = standInIntent();
        intent.putExtra(StandInChattingActivity.EXTRA_TRIBE_ID, tribeId);
        return intent;
    }

    /** Conversation list screen: opens StandInChattingActivity as well. */
    public Intent getConversationActivityIntent() {
        return standInIntent();
    }

    private static Intent standInIntent() {
        Context context = SysUtil.getApplication();
        if (context == null) {
            throw new IllegalStateException("No application known: call YWAPI.init or SysUtil.setApplication first");
        }
        return new Intent(context, StandInChattingActivity.class);
    }
}
