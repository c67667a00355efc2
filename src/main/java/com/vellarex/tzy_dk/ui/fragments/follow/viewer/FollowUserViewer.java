/*
 * Screen contract that adds a paged user-list request, whose type uses the documented 1/2 values,
 * and the callback that receives the resulting page.
 */
package com.vellarex.tzy_dk.ui.fragments.follow.viewer;

import com.vellarex.tzy_dk.entity.PageBean;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.ui.fragments.search.viewer.UserFollowViewer;

public interface FollowUserViewer extends UserFollowViewer {
    /**
     * @param type 1:查询关注我的 2:查询我关注的
     */
    void getUserList(int page, int type);

    void onGetUserList(PageBean<UserInfoBean> data);
}
