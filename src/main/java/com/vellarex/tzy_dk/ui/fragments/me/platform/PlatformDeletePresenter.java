/*
 * Posts a delete request for one platform record id and reports back to a PlatformDeleteViewer. A
 * reply whose type equals success calls onDelete with the server message. Any other type calls
 * onError with the message and code, and a transport error calls onError with a null code.
 */
package com.vellarex.tzy_dk.ui.fragments.me.platform;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

public class PlatformDeletePresenter extends BasePresenter<PlatformDeleteViewer, ABNoneInteractorImpl> {
    public void deletePlatform(String id) {
        goRequest(OkHttpUtils.post()
                        .url("https://www.platform.example/t-gj-tzy-mobile/mobile/deleteUsersHibuick")
                        .addParams("id", id),
                new GsonCallback<HttpDataResponse<String>>() {
                    @Override
                    public void onGsonResponse(HttpDataResponse<String> response) {
                        if (response.getType().equals("success")) {
                            viewer.onDelete(response.getMessage());
                        } else {
                            viewer.onError(response.getMessage(), response.getCode());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        viewer.onError(error, null);
                    }
                }
        );
    }
}
