/*
 * Submits the flattened material selection as one materialIds form field and reports the outcome
 * to MaterialAddViewer. The GsonCallback shows a loading dialog in onBefore, before the request
 * goes out. The response path and the error path both hide the dialog before passing success data
 * to onAddMaterial or the message and code to onError.
 */
package com.vellarex.tzy_dk.ui.fragments.material;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.Request;

public class MaterialAddPresenter extends BasePresenter<MaterialAddViewer, ABNoneInteractorImpl> {
    public void addMaterial(String materialIds) {
        PostFormBuilder builder = OkHttpUtils.post().url("https://www.app-server.example/t-gj-tzy-mobile/mobile/material/addWechatMaterial").addParams("materialIds", materialIds);
        goRequest(builder, new GsonCallback<HttpDataResponse<String>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<String> response) {
                // Hides the dialog shown in onBefore; the error callback below hides it too.
                viewer.cancelLoadingDialog();
                if (response.getType().equals("success")) {
                    viewer.onAddMaterial(response.getData());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                // Calling super first keeps GsonCallback's own onBefore handling before the dialog
                // is shown.
                super.onBefore(request, id);
                viewer.showLoadingDialog("正在提交");
            }

            @Override
            public void onError(String message) {
                viewer.cancelLoadingDialog();
                // A transport failure carries no server code, so the status is null.
                viewer.onError(message, null);
            }
        });


    }
}
