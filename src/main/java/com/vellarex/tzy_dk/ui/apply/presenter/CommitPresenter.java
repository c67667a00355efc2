/*
 * Submits an application with a reason text as one POST form field and reports the outcome to the
 * viewer. A loading dialog is shown from onBefore until onAfter, and only a response type of
 * exactly "success" reaches onCommitApply.
 */
package com.vellarex.tzy_dk.ui.apply.presenter;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.ui.apply.viewer.CommitViewer;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.Request;

public class CommitPresenter extends BasePresenter<CommitViewer, ABNoneInteractorImpl> {

    public void commitApply(String reason) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://www.appserver.example/t-gj-tzy-mobile/mobile/saveApplyUser");
        // Concatenation with an empty string turns a null reason into the text "null" rather than
        // dropping the field.
        postFormBuilder.addParams("reason", ""+reason);
        goRequest(postFormBuilder, new GsonCallback<HttpDataResponse<String>>() {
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
            public void onGsonResponse(HttpDataResponse<String> response) {
                if (response.getType().equals("success")) {
                    // On success the viewer receives the response message; the String data value
                    // is not used here.
                    viewer.onCommitApply(response.getMessage());
                }else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String errMsg) {
                // This failure path carries no server code, so null is passed for it.
                viewer.onError(errMsg, null);
            }
        });
    }
}
