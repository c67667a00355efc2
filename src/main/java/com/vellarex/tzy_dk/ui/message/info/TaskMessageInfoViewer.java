/*
 * Callbacks the activity exposes to TaskMessageInfoPresenter: each request method starts a server
 * call, and its result returns through the matching on method.
 */
package com.vellarex.tzy_dk.ui.message.info;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.ListSiteBean;
import com.vellarex.tzy_dk.entity.PostWeiboBean;

import java.util.List;

public interface TaskMessageInfoViewer extends IBaseViewer{
    void getLinkSites(int taskId);
    void onGetLinkSites(ListSiteBean listSiteBean);
    void addMaterial(int taskId);
    void onAddMaterial(String message);
    void sendWeibo(int taskId,String content);
    void onSendWeibo(List<PostWeiboBean> list);
}
