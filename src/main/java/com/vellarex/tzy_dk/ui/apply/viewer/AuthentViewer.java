/*
 * View contract for an authentication screen that mixes requests the view can start, such as
 * getWebsiteAccount or updateArea, with callbacks that receive results, such as
 * onGetWebsiteAccount or onUpdateArea. Its first four methods have the same signatures as
 * PersonViewer's, so constant lists and profile updates reach both screens in the same shape.
 */
package com.vellarex.tzy_dk.ui.apply.viewer;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.AreaSelectEvent;
import com.vellarex.tzy_dk.entity.ConstantTypeBean;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.entity.WebsiteAccount;

import java.util.List;

public interface AuthentViewer extends IBaseViewer {
    void onGetConstantTypeList(List<ConstantTypeBean> mList, int type);

    void getConstantTypeList(int type);

    void updateUserInfo(UserInfoBean mUserBean, String orgIds);

    void onUpdateUser(boolean b, UserInfoBean mUserBean, String message);

    void onDeleteAccount();

    void getWebsiteAccount();

    void onGetWebsiteAccount(List<WebsiteAccount> accountList);

    void addAccount(WebsiteAccount mAccount, String username, String password);

    void updateArea(AreaSelectEvent event);

    void onUpdateArea(AreaSelectEvent event);

    void onAddAccount(WebsiteAccount account);

    void onAddAccountError(String errorString);

    void deleteAccount(String account);

    void deletePersonWechat();
}
