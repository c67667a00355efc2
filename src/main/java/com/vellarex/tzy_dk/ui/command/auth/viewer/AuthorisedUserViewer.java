/*
 * Callbacks for the authorised-user list screen: AuthorisedUsersPresenter delivers the fetched
 * list to onGetAuthorisedUsers and a successful revoke's server message to onCanceled.
 */
package com.vellarex.tzy_dk.ui.command.auth.viewer;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.UserInfoBean;

import java.util.List;

/**
 * 已授权用户列表的Viewer
 *
 */

public interface AuthorisedUserViewer  extends IBaseViewer{
     void getAuthorisedUsers(int id);

     void onGetAuthorisedUsers(List<UserInfoBean>  userlist);

    void cancelAuth(int id, int userId);

    void onCanceled(String message);
}
