/*
 * Customizes how the IM kit's conversation list draws and handles conversations. The display hooks
 * give Custom conversations a default head drawable and give the "tzy_task_message" identity a
 * fixed title. The click hooks send P2P chats whose user id starts with "number_user_" to the task
 * message screen, and send custom-view conversations to material sharing. Each handler returns
 * true when it has consumed the event.
 */
package com.vellarex.tzy_dk.im.sample;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationBody;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomConversationBody;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.kit.common.IMUtility;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.ConversationMessage;
import com.vellarex.tzy_dk.ui.fragments.material.MaterialShareActivity;
import com.vellarex.tzy_dk.ui.message.list.TaskMessageActivity;

import java.util.ArrayList;

public class ConversationListOperationCustomSample extends IMConversationListOperation {

    public ConversationListOperationCustomSample(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public  String getConversationHeadPath(Fragment fragment,
            YWConversation conversation) {
        YWConversationType type = conversation.getConversationType();
        return "";
    }

    @Override
    public int getConversationDefaultHead(Fragment fragment,
            YWConversation conversation) {
        // Only Custom conversations get a drawable. Every other type gets 0.
        if (conversation.getConversationType() == YWConversationType.Custom) {
            YWCustomConversationBody conversationBody = ((YWCustomConversationBody) conversation.getConversationBody());
            conversationBody.getIdentity();
            return R.drawable.aliwx_head_default;
        }
        return 0;
    }
    @Override
    public String getConversationName(Fragment fragment, YWConversation yWConversation) {
        final YWConversationBody conversationBody = yWConversation.getConversationBody();
        // Only custom bodies can match. Other conversations, and custom ones with a different
        // identity, get null.
        if (conversationBody instanceof YWCustomConversationBody) {
            final String identity = ((YWCustomConversationBody) conversationBody).getIdentity();
            if (identity.equals("tzy_task_message")) {
                return "导控消息";
            }
        }
        return null;
    }

    @Override
    public ArrayList<String> getLongClickMenuList(Fragment fragmentIn, YWConversation conversation) {
        // The list is empty, so no long-click menu entries are offered.
        ArrayList<String> finalMenuList = new ArrayList<String>();
        return finalMenuList;
    }

    @Override
    public void onConversationItemLongClick(Fragment fragment, YWConversation conversation, String selectString) {
        Toast.makeText(fragment.getActivity(), "onLongClick "+selectString, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onItemClick(final Fragment fragment,final YWConversation conversation) {
        // Only P2P conversations with the "number_user_" prefix and CustomViewConversation
        // conversations are consumed. Everything else returns false.
        if (conversation.getConversationType() == YWConversationType.P2P) {
            YWConversationBody conversationBody = conversation.getConversationBody();
            IYWContact contact = ((YWP2PConversationBody) conversationBody).getContact();
            String userId = contact.getUserId();
            if (userId.startsWith("number_user_")) {
                IYWContact iywContact = ((YWP2PConversationBody) conversationBody).getContact();
                String appKey = iywContact.getAppKey();
                final YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
                String toUserId = iywContact.getUserId();
                //优先使用联系人资料中的显示名，否则使用本地联系人的显示名
                String showName = toUserId;
                // If the profile has no non-empty name, the local contact's name is used even when
                // it is empty. If neither contact exists, the raw user id stays as the name.
                IYWContact c = IMUtility.getContactProfileInfo(imKit.getUserContext(), toUserId, appKey);
                if (c != null && !TextUtils.isEmpty(c.getShowName())) {
                    showName = c.getShowName();
                } else {
                    IYWContact contact1 = imKit.getContactService().getWXIMContact(toUserId);
                    if (contact1 != null) {
                        showName = contact1.getShowName();
                    }
                }

                // The conversation is marked read before the badge is updated, so the badge count
                // reflects the remaining unread total.
                imKit.getConversationService().markReaded(conversation);
                imKit.setShortcutBadger(imKit.getConversationService().getAllUnreadCount());
                ConversationMessage message = new ConversationMessage();
                // The numeric suffix becomes the id, so "number_user_42" gives 42. A non-numeric
                // suffix makes parseInt throw NumberFormatException.
                message.id= Integer.parseInt(userId.replace("number_user_", ""));
                message.name=showName;
                message.type=2;

                TaskMessageActivity.start(fragment.getActivity(), message);
                return true;
            }
        } else if (conversation.getConversationType() == YWConversationType.CustomViewConversation) {
            // The second argument is passed as null, and true tells the caller the click was
            // handled.
            fragment.startActivity(MaterialShareActivity.newIntent(fragment.getContext(),null));
            return true;
        }
        return false;
    }

    /**
     * @param fragment 当前的fragment
     * @param conversation  获取长按事件的conversation
     * @return 自定义视图会话返回true，其余返回false
     */
    @Override
    public boolean onConversationItemLongClick(Fragment fragment,
            YWConversation conversation) {
        if ( conversation.getConversationType() == YWConversationType.CustomViewConversation) {
            return true;
        }

        return false;
    }

}
