/*
 * View contract that PersonPresenter reports into: onGetConstantTypeList, onUpdateUser,
 * onGetUserInfo and onQuickLogin receive its results. The other four methods let the view start
 * those same requests, each with the parameters of the matching presenter method.
 */
package com.vellarex.tzy_dk.ui.apply.viewer;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.ConstantTypeBean;
import com.vellarex.tzy_dk.entity.User;
import com.vellarex.tzy_dk.entity.UserInfoBean;

import java.util.List;

public interface PersonViewer extends IBaseViewer {
    void onGetConstantTypeList(List<ConstantTypeBean> mList, int type);

    void getConstantTypeList(int type);

    void updateUserInfo(UserInfoBean mUserBean, String orgIds);

    void onUpdateUser(boolean b, UserInfoBean mUserBean, String message);

    void getUserInfo(int i);

    void onGetUserInfo(UserInfoBean userInfoBean);

    void onQuickLogin(User user);

    void quickLogin(String username, String password, String version);
}
