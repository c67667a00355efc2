/*
 * Extends the follow contract with three user-list requests (by int id, by keyword string, or by
 * string plus uid), all answered through one callback that also carries the type.
 */
package com.vellarex.tzy_dk.ui.fragments.search.viewer;

import com.vellarex.tzy_dk.entity.UserInfoBean;

import java.util.List;

/**
 * 关注人列表展示的view层
 */

public interface TabSearchViewer extends UserFollowViewer
{
    void onGetUserList(List<UserInfoBean> items, int type);

    void getUserList(int type, int id);

    void getUserListByKeyword(int type, String id);

    void getUserListMulti(int type, String id, int uid);
}
