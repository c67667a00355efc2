/*
 * Adds to the follow contract a request by type and a callback that receives one UserInfoBean.
 */
package com.vellarex.tzy_dk.ui.fragments.search.viewer;

import com.vellarex.tzy_dk.entity.UserInfoBean;

public interface UserRatioInfoViewer extends UserFollowViewer {
    void onGetUserRatioInfo(UserInfoBean bean);

    void getUserRatioInfo(int type);
}
