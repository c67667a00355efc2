/*
 * Submits a password change for the stored user and reports the result to the viewer, showing a
 * loading dialog while the request runs.
 */
package com.vellarex.tzy_dk.ui.setting.password;

import android.support.v4.util.ArrayMap;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Request;

public class PasswordPresenter extends BasePresenter<PasswordViewer, ABNoneInteractorImpl> {

    private static final String TAG = "PasswordPresenter";

    /**
     * 修改密码
     *
     * @param oldPwd 旧密码
     * @param newPwd 新密码
     */
    void changePwd(String oldPwd, String newPwd) {
        String url = "http://server.example/app-mobile";
        url += "/mobile/changePwd";
        Map<String, String> params = new ArrayMap<>();
        // The username comes from preferences under pre_username, not from the screen.
        params.put("username", ABPrefsUtil.getInstance().getString("pre_username", ""));
        params.put("oldPwd", oldPwd);
        params.put("newPwd", newPwd);
        // The three values are sent as POST form parameters.
        goRequest(OkHttpUtils.post().url(url).params(params),
                new GsonCallback<HttpDataResponse>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // onBefore and onAfter bracket the request, so the dialog is shown before
                        // sending and hidden when the request ends.
                        viewer.showLoadingDialog("正在提交...");
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        viewer.cancelLoadingDialog();
                    }

                    @Override
                    public void onGsonResponse(HttpDataResponse response) {
                        // Only a type of "success" counts as a change; any other type is reported
                        // through onError with the server's message and code.
                        if (response.getType().equals("success")) {
                            viewer.onChangePassword(response.getMessage());
                        } else {
                            viewer.onError(response.getMessage(), response.getCode());

                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Callback-level failures have no status code, so null is passed.
                        viewer.onError(error, null);
                    }
                });
    }

}
