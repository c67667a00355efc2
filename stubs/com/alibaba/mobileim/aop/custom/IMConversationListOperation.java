/* Stand-in for the Alibaba IM SDK (OpenIM / YWIMKit: com.alibaba.mobileim, com.alibaba.wxlib), not served here: a plain stand-in; the service can't be had here. Written from this project's callers. */
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;

import java.util.ArrayList;

/**
 * Base of an app's conversation-list behaviour customisation (names, heads, clicks). Every hook
 * has a plain default: null/0 mean "use the default", false means "not handled".
 */
public class IMConversationListOperation {

    private final Pointcut pointcut;

    public IMConversationListOperation(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    public Pointcut getPointcut() {
        return pointcut;
    }

    public String getConversationHeadPath(Fragment fragment, YWConversation conversation) {
        return null;
    }

    public int getConversationDefaultHead(Fragment fragment, YWConversation conversation) {
        return 0;
    }

    public String getConversationName(Fragment fragment, YWConversation conversation) {
        return null;
    }

    public ArrayList<String> getLongClickMenuList(Fragment fragment, YWConversation conversation) {
        return new ArrayList<String>();
    }

    public void onConversationItemLongClick(Fragment fragment, YWConversation conversation, String selectedItem) {
    }

    public boolean onConversationItemLongClick(Fragment fragment, YWConversation conversation) {
        return false;
    }

    public boolean onItemClick(Fragment fragment, YWConversation conversation) {
        return false;
    }
}
