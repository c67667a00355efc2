/*
 * Loads the users already authorised under a number and revokes one user's authority. A GET with a
 * single numberId parameter returns the list, and a form POST with numberId and userId cancels an
 * authority. Both go through goRequest from BasePresenter, and a type of "success" reaches the
 * viewer's success callback. Any other type reaches onError with the server message and code, and
 * a transport failure reaches onError with a null code.
 */
package com.vellarex.tzy_dk.ui.command.auth.presenter;

import android.support.v4.util.ArrayMap;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpBaseResponse;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.ui.command.auth.viewer.AuthorisedUserViewer;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.List;
import java.util.Map;

/**
 * 获取已授权用户列表的Presenter
 *
 */

public class AuthorisedUsersPresenter extends BasePresenter<AuthorisedUserViewer, ABNoneInteractorImpl> {


    public void getUsers(int numberId) {
        GetBuilder getBuilder = OkHttpUtils.get().url("https://www.service-portal.example/t-gj-tzy-mobile/mobile/number/getAuthorityList");
        // addParams sets the one parameter directly instead of building a map, because the list
        // request needs nothing but the number id.
        goRequest(getBuilder.addParams("numberId", numberId + "")
                , new GsonCallback<HttpDataResponse<List<UserInfoBean>>>() {
                    @Override
                    public void onGsonResponse(HttpDataResponse<List<UserInfoBean>> response) {
                        if (response.getType().equals("success")) {
                            // The whole list arrives in one response with no page number or size,
                            // unlike the not-yet-authorised list.
                            viewer.onGetAuthorisedUsers(response.getData());
                        } else
                            viewer.onError(response.getMessage(), response.getCode());
                    }

                    @Override
                    public void onError(String msg) {
                        viewer.onError(msg, null);
                    }
                });
    }

    /**
     * numberId is declared final but is used only while the form map is built.
     */
    public void cancelAuthority(final int numberId, int userId) {
        Map map = new ArrayMap();
        map.put("numberId", numberId + "");
        map.put("userId", userId + "");
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        goRequest(postFormBuilder.params(map).url("https://www.service-portal.example/t-gj-tzy-mobile/mobile/number/cancelAuthority"), new GsonCallback<HttpBaseResponse>() {
            @Override
            public void onGsonResponse(HttpBaseResponse response) {
                if (response.getType().equals("success")) {
                    // Only the server message reaches onCanceled; the viewer must reload the list
                    // itself to drop the revoked user.
                    viewer.onCanceled(response.getMessage());

                } else
                    viewer.onError(response.getMessage(), response.getCode());

            }

            @Override
            public void onError(String msg) {
                viewer.onError(msg, null);
            }
        });
    }
}
