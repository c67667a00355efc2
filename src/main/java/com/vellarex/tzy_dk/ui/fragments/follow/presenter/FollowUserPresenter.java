/*
 * Loads one page of users for either follow direction and hands the parsed PageBean to the
 * FollowUserViewer; non-success responses and transport errors go through onError with the code or
 * null.
 */
package com.vellarex.tzy_dk.ui.fragments.follow.presenter;

import android.support.v4.util.ArrayMap;

import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.PageBean;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.ui.fragments.follow.viewer.FollowUserViewer;
import com.vellarex.tzy_dk.ui.fragments.search.presenter.UserFollowPresenter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

public class FollowUserPresenter extends UserFollowPresenter<FollowUserViewer>{

    /**
     * @param type 1:查询关注我的 2:查询我关注的
     */
    public void getUserList(int page, int type){
        String url = "";
        // Only 1 selects the followers-of-me query; every other value, including 2, selects the
        // I-follow query.
        if(type == 1){
            url = "https://www.app-server.example/t-gj-tzy-mobile/mobile/follower/queryFollowerMe";
        } else{
            url = "https://www.app-server.example/t-gj-tzy-mobile/mobile/follower/queryIFollower";
        }
        // The page size is fixed at 20, so getUserList(3, 2) sends page="3" and size="20" to the
        // I-follow query.
        Map<String, String> params = new ArrayMap<>();
        params.put("page", "" + page);
        params.put("size","20");
        goRequest(OkHttpUtils.get().params(params).url(url), new GsonCallback<HttpDataResponse<PageBean<UserInfoBean>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<PageBean<UserInfoBean>> response) {
                if (response.getType().equals("success")) {
                    viewer.onGetUserList(response.getData());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String message) {
                viewer.onError(message, null);
            }
        });

    }

}
