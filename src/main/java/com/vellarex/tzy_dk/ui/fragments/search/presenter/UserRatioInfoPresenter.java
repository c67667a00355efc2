/*
 * Loads one user's ratio information as a UserInfoBean and passes it to UserRatioInfoViewer, while
 * inheriting follow and unfollow from UserFollowPresenter. A response type of "success" delivers
 * the data. Any other type goes to onError with the server's code, and a network or parse failure
 * goes to onError with a null code.
 */
package com.vellarex.tzy_dk.ui.fragments.search.presenter;

import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.ui.fragments.search.viewer.UserRatioInfoViewer;
import com.zhy.http.okhttp.OkHttpUtils;

public class UserRatioInfoPresenter extends UserFollowPresenter<UserRatioInfoViewer> {

    /**
     * 获取用户的比例信息
     *
     * @param userId
     */
    public void getUserRatio(int userId) {
        // userId is sent as a decimal string query parameter.
        this.goRequest(OkHttpUtils.get()
                .url("https://www.service.example/t-gj-tzy-mobile/mobile/getUserInfoRatio")
                .addParams("userId", userId + ""), new GsonCallback<HttpDataResponse<UserInfoBean>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<UserInfoBean> response) {
                if (response.getType().equals("success")) {
                    viewer.onGetUserRatioInfo(response.getData());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String err) {
                // No server response was parsed, so there is no code to report and null is passed.
                viewer.onError(err, null);
            }
        });
    }

}
