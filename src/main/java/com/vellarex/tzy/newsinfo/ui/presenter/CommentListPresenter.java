/*
 * Fetches an article's comments and posts new ones, turning each JSON reply into calls on the
 * CommentListViewer. Each method builds a URL with its ids as path segments and hands an
 * OkHttpUtils request builder and a GsonCallback to goRequest. The callback checks the response
 * type: "success" delivers the data, and any other type goes to onError with the server's message
 * and code. Network failures reach onError with a null code.
 */
package com.vellarex.tzy.newsinfo.ui.presenter;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy.newsinfo.pojo.Comment;
import com.vellarex.tzy.newsinfo.ui.viewer.CommentListViewer;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Request;

public class CommentListPresenter extends BasePresenter<CommentListViewer, ABNoneInteractorImpl>{

    public void getCommentList(String aid){
        // The article id is appended as the last path segment, so aid "42" requests
        // .../news/reply/42.
        String url = "http://api.newsapp.example/t-gj-tzy-mobile/mobile/news/reply/" + aid;

        goRequest(OkHttpUtils.get().url(url), new GsonCallback<HttpDataResponse<List<Comment>>>() {

            @Override
            public void onGsonResponse(HttpDataResponse<List<Comment>> response) {
                if (response.getType().equals("success")){
                    viewer.onGetList(response.getData());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String error) {
                viewer.onError(error, null);
            }
        });
    }

    public void addComment(String infoId, String content,int userId) {
        String url = "http://api.newsapp.example/t-gj-tzy-mobile/mobile/news/addReply/" + infoId + "/" + userId;

        // The ids are path segments and the text is a form parameter named content; infoId "7"
        // with userId 3 posts to .../addReply/7/3.
        goRequest(OkHttpUtils.post().url(url).addParams("content", content), new GsonCallback<HttpDataResponse<String>>() {

            @Override
            public void onBefore(Request request, int id) {
                // onBefore and onAfter bracket the request, so the loading dialog is cancelled
                // after a failure as well as after a success.
                viewer.showLoadingDialog("");
            }

            @Override
            public void onAfter(int id) {
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpDataResponse<String> response) {
                if (response.getType().equals("success")){
                    viewer.onAddComment();
                }
            }

            @Override
            public void onError(String error) {
                viewer.onError(error, null);
            }
        });
    }
}
