/*
 * Posts a new comment and likes a comment over HTTP, reporting each result to VideoCommentViewer.
 * addComment wraps its request in the viewer's loading dialog through onBefore and onAfter; like
 * shows no dialog. Both methods treat a response type of "success" as success. Otherwise they send
 * the server's message and code to onError, or a null code when the request fails without a
 * response.
 */
package com.vellarex.tzy_dk.ui.fragments.video.presenter;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.ui.fragments.video.viewer.VideoCommentViewer;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Request;

public class VideoCommentPresenter extends BasePresenter<VideoCommentViewer, ABNoneInteractorImpl> {

    /**
     * Sent as a POST with content and id as form parameters. videoId is joined to an empty string,
     * so a null id goes out as "null".
     */
    public void addComment(String videoId, String content) {
        goRequest(OkHttpUtils.post()
                        .url("https://api.example/t-gj-tzy-mobile/mobile/tv/vidReply")
                        .addParams("content", content)
                        .addParams("id", "" + videoId)
                , new GsonCallback<HttpDataResponse<String>>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        viewer.showLoadingDialog("");
                    }

                    @Override
                    public void onAfter(int id) {
                        viewer.cancelLoadingDialog();
                    }

                    @Override
                    public void onGsonResponse(HttpDataResponse<String> response) {
                        if (response.getType().equals("success")) {
                            // Success passes the server's message, not the response data, to
                            // onAddComment.
                            viewer.onAddComment(response.getMessage());
                        } else {
                            viewer.onError(response.getMessage(), response.getCode());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        viewer.onError(errorMsg, null);
                    }
                });
    }

    /**
     * id is final so the anonymous callback can hand it back to onLike along with the server
     * message.
     */
    public void like(final int id) {
        goRequest(OkHttpUtils.get()
                        .url("https://api.example/t-gj-tzy-mobile/mobile/tv/vidReplyLike")
                        .addParams("id", "" + id)
                , new GsonCallback<HttpDataResponse>() {
                    @Override
                    public void onGsonResponse(HttpDataResponse response) {
                        if (response.getType().equals("success")) {
                            viewer.onLike(id, response.getMessage());
                        } else {
                            viewer.onError(response.getMessage(), response.getCode());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        viewer.onError(errorMsg, null);
                    }
                });
    }
}
