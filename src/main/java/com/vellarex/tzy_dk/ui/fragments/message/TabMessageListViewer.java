/*
 * Contract between the message list fragment and its presenter: request methods that the fragment
 * forwards to the presenter, and on-callbacks that the presenter invokes with the results.
 */
package com.vellarex.tzy_dk.ui.fragments.message;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.ConversationMessage;

import java.util.List;

public interface TabMessageListViewer extends IBaseViewer {
    void getMessageList();
    void onGetMessageList(List<ConversationMessage> list);
    void deleteTribe(String tribeId);
    void onDeleteTribe();
    void updateMobileToken(String mobileToken);
}
