/*
 * Fetches the current applicant record with one POST request that has no form parameters, and
 * hands the result to the bound viewer. A loading dialog opens in onBefore and closes in onAfter
 * around the request. The response's type string decides whether the data callback or the error
 * callback runs.
 */
package com.vellarex.tzy_dk.ui.apply.presenter;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.ApplyBean;
import com.vellarex.tzy_dk.ui.apply.viewer.ApplyCompleteViewer;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.Request;

public class ApplyCompletePresenter extends BasePresenter<ApplyCompleteViewer, ABNoneInteractorImpl> {

    public void getDate() {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://www.appserver.example/t-gj-tzy-mobile/mobile/getApplyUser");
        goRequest(postFormBuilder, new GsonCallback<HttpDataResponse<ApplyBean>>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                viewer.showLoadingDialog(null);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpDataResponse<ApplyBean> response) {
                // Only the exact type "success" counts as success; any other type value goes to
                // onError with the server's message and code.
                if (response.getType().equals("success")) {
                    viewer.onGetDate(response.getData());
                }else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String errMsg) {
                // The errMsg-only failure path has no server code, so null is passed in its place.
                viewer.onError(errMsg, null);
            }
        });
    }
}
