/*
 * Sends the login form as a POST and routes the reply back to the viewer, with a loading dialog
 * shown for the whole request.
 */
package com.vellarex.tzy_dk.ui.fragments.login;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.User;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class LoginPresenter extends BasePresenter<LoginViewer, ABNoneInteractorImpl> {

    private static final String TAG = "LoginPresenter";

    void login(String version) {
        Map<String, String> params = new HashMap<>();
        // Credentials are read from the viewer at call time, after validateForm has passed in the
        // fragment.
        params.put("username", viewer.getUsername());
        params.put("password", viewer.getPassword());
        params.put("mobileToken", "");
        params.put("version", version);
        params.put("mobileType", "1");
        PostFormBuilder builder = OkHttpUtils.post().url("http://app.example/t-gj-tzy-mobile/mobile/login");
        builder.params(params);
        goRequest(builder, new GsonCallback<HttpDataResponse<User>>() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // onBefore and onAfter bracket the request, so the dialog is dismissed whether the
                // request succeeds or fails.
                viewer.showLoadingDialog("正在登录...");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpDataResponse<User> response) {
                // Only a type of "error" is treated as a rejection and shown as a toast; any other
                // type is taken as success, and its data is passed to onLogin.
                if(response.getType().equals("error")) {
                    viewer.showToastMessage(response.getMessage());
                } else {
                    User user = response.getData();
                    viewer.onLogin(user);
                }

            }

            @Override
            public void onError(String error) {
                // Network or parse failures go to the viewer's general error handler without a
                // code.
                viewer.onError(error, null);
            }
        });
    }


}
