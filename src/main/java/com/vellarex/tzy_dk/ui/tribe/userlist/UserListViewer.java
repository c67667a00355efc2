/*
 * Contract between UserListPresenter and the list screen: the screen requests a page and receives
 * it through onGetUserList, while the follow callbacks come from UserFollowViewer.
 */
package com.vellarex.tzy_dk.ui.tribe.userlist;

import com.vellarex.framework.entity.PageInfoBean;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.ui.fragments.search.viewer.UserFollowViewer;

public interface UserListViewer extends UserFollowViewer {
    void getUserList(int pageNo, String id);

    void onGetUserList(PageInfoBean<UserInfoBean> pageBean);
}
