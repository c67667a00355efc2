/*
 * Requests the newest splash image description and hands it to the viewer. Only a reply typed
 * "success" counts; any other type goes to viewer.onError with the server's message and code.
 */
package com.vellarex.tzy_dk.ui.splash;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

public class SplashPresenter extends BasePresenter<SplashViewer, ABNoneInteractorImpl> {

    public void getImage() {
        goRequest(OkHttpUtils.get().url("https://www.app-server.example/t-gj-tzy-mobile/mobile/diagram/findNewDiagram"), new GsonCallback<HttpDataResponse<SplashBean>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<SplashBean> response) {
                if (response.getType().equals("success")){
                    viewer.onGetImage(response.getData());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String message) {
                // A failed request has no server code, so null is passed along with the message.
                viewer.onError(message, null);
            }
        });
    }
}
