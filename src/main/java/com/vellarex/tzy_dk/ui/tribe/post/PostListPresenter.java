/*
 * Loads the job-title list with one HTTP GET and reports the outcome to the PostListViewer that
 * the activity registered. GsonCallback parses the body into a response wrapper. A "success" type
 * delivers the data list; any other type, or a failure, is reported through onError.
 */
package com.vellarex.tzy_dk.ui.tribe.post;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.ConstantTypeBean;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class PostListPresenter extends BasePresenter<PostListViewer, ABNoneInteractorImpl> {

    void getPostList() {
        String url = "https://www.app-host.example/t-gj-tzy-mobile/mobile/getPostList";
        goRequest(OkHttpUtils.get().url(url), new GsonCallback<HttpDataResponse<List<ConstantTypeBean>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<List<ConstantTypeBean>> response) {
                // A non-success type forwards the server's message and code, so the activity can
                // show them in its error state.
                if (response.getType().equals("success")) {
                    viewer.onGetPostList(response.getData());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Failures reported through this callback carry only a message, so the code passed
                // on is null.
                viewer.onError(errorMsg, null);
            }
        });
    }
}
