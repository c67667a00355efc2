/*
 * Callbacks for the alarm-authorisation management screen: AuthorisedManagePresenter calls
 * onGetNotAuthorisedList and onGaveAuth on success and the inherited onError otherwise.
 */
package com.vellarex.tzy_dk.ui.command.auth.viewer;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.UserInfoBean;

import java.util.List;

/**
 * 指挥部长报警授权管理
 */

public interface AuthorisedManageViewer extends IBaseViewer {
    void onGetNotAuthorisedList(List<UserInfoBean> userlist, int pageSize);

    void getNotAuthorisedList();

    void gaveAuth(int id, int userId);

    void onGaveAuth(String message);

}
