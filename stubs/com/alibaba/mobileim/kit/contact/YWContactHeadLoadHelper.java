/* Stand-in for the Alibaba IM SDK (OpenIM / YWIMKit: com.alibaba.mobileim, com.alibaba.wxlib), not served here: a plain stand-in; the service can't be had here. Written from this project's callers. */
package com.alibaba.mobileim.kit.contact;

import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.bumptech.glide.Glide;

/**
 * Loads a conversation's head into an ImageView: for a one-to-one conversation whose contact has an
 * avatar path, that image (with Glide); otherwise the view keeps what it shows.
 */
public class YWContactHeadLoadHelper {

    public void setHeadView(ImageView headView, YWConversation conversation) {
        if (headView == null || conversation == null) {
            return;
        }
        if (!(conversation.getConversationBody() instanceof YWP2PConversationBody)) {
            return;
        }
        IYWContact contact = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
        if (contact == null || TextUtils.isEmpty(contact.getAvatarPath())) {
            return;
        }
        Glide.with(headView.getContext()).load(contact.getAvatarPath()).dontAnimate().into(headView);
    }
}
