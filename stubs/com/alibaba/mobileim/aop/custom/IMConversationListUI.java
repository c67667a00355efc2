/* Stand-in for the Alibaba IM SDK (OpenIM / YWIMKit: com.alibaba.mobileim, com.alibaba.wxlib), not served here: a plain stand-in; the service can't be had here. Written from this project's callers. */
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationBody;
import com.alibaba.mobileim.conversation.YWCustomConversationBody;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;

/**
 * Base of an app's conversation-list UI customisation. Every hook has a plain default: null views
 * mean "use the default", false/0 mean "no change".
 */
public class IMConversationListUI {

    /** Returned by getCustomItemViewType when a conversation uses the default row. */
    public static final int DEFAULT_ITEM_VIEW_TYPE = -1;

    private final Pointcut pointcut;

    public IMConversationListUI(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    public Pointcut getPointcut() {
        return pointcut;
    }

    public View getCustomConversationListTitle(Fragment fragment, Context context, LayoutInflater inflater) {
        return null;
    }

    public boolean needHideTitleView(Fragment fragment) {
        return false;
    }

    public void setCustomTitleProgressBar(Fragment fragment, View progress, boolean visible) {
    }

    public boolean getPullToRefreshEnabled() {
        return true;
    }

    public boolean needHideNullNetWarn(Fragment fragment) {
        return false;
    }

    public boolean enableSearchConversations(Fragment fragment) {
        return false;
    }

    public int getCustomBackgroundResId() {
        return 0;
    }

    public String getCustomTopConversationColor() {
        return null;
    }

    public View getCustomEmptyViewInConversationUI(Context context) {
        return null;
    }

    /** View of a CustomViewConversation; null when the app supplies none. */
    public View getCustomView(Context context, YWConversation conversation, View convertView, ViewGroup parent) {
        return null;
    }

    public int getCustomItemViewTypeCount() {
        return 0;
    }

    /** A type in [0, getCustomItemViewTypeCount()-1] for an app-made row, else DEFAULT_ITEM_VIEW_TYPE. */
    public int getCustomItemViewType(YWConversation conversation) {
        return DEFAULT_ITEM_VIEW_TYPE;
    }

    /** Default row: one TextView (built in code) with the conversation's name and latest content. */
    public View getCustomItemView(Fragment fragment, YWConversation conversation, View convertView, int type,
            YWContactHeadLoadHelper headLoadHelper, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : null;
        if (row == null) {
            Context context = parent != null ? parent.getContext() : fragment.getActivity();
            row = new TextView(context);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
        }
        String content = conversation.getLatestContent();
        row.setText(defaultName(conversation) + (content == null ? "" : "\n" + content));
        return row;
    }

    private static String defaultName(YWConversation conversation) {
        YWConversationBody body = conversation.getConversationBody();
        if (body instanceof YWP2PConversationBody) {
            IYWContact contact = ((YWP2PConversationBody) body).getContact();
            if (contact != null) {
                String name = contact.getShowName();
                return name != null && name.length() > 0 ? name : contact.getUserId();
            }
        } else if (body instanceof YWTribeConversationBody && ((YWTribeConversationBody) body).getTribe() != null) {
            return ((YWTribeConversationBody) body).getTribe().getTribeName();
        } else if (body instanceof YWCustomConversationBody) {
            return ((YWCustomConversationBody) body).getIdentity();
        }
        return String.valueOf(conversation.getConversationId());
    }

    public int getTribeConversationHead(Fragment fragment, YWConversation conversation) {
        return 0;
    }

    public void onActivityCreated(Bundle savedInstanceState, Fragment fragment) {
    }

    public void onResume(Fragment fragment) {
    }

    public void onDestroy(Fragment fragment) {
    }
}
