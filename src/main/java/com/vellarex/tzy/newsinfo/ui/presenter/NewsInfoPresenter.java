/*
 * Sends the article page's write actions (posting a comment, adding the article to the collection
 * and liking a reply) and reports each outcome to the NewsInfoViewer. Every method hands a request
 * builder and a GsonCallback to goRequest. The callback checks for type "success" and otherwise
 * passes the server's message and code to onError, while transport failures arrive with a null
 * code. There are two addComment overloads. One puts the article and user ids in the path. The
 * newsv2 one sends aid and content as form parameters and returns the server's message. Only the
 * comment calls show a loading dialog.
 */
package com.vellarex.tzy.newsinfo.ui.presenter;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy.newsinfo.ui.viewer.NewsInfoViewer;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Request;

public class NewsInfoPresenter extends BasePresenter<NewsInfoViewer, ABNoneInteractorImpl>{

    public void addComment(String infoId, String content,int userId) {
        // In path form, infoId "7" with userId 3 gives .../news/addReply/7/3, and the text travels
        // as the form parameter content.
        String url = "http://api.newsapp.example/t-gj-tzy-mobile/mobile/news/addReply/" + infoId + "/" + userId;

        goRequest(OkHttpUtils.post().url(url).addParams("content", content), new GsonCallback<HttpDataResponse<String>>() {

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

    /**
     * newsv2: posts a comment on the article aid; the viewer gets the server's message.
     */
    public void addComment(String aid, String content) {
        goRequest(OkHttpUtils.post().url("https://api.newsapp.example/t-gj-tzy-mobile/mobile/newsv2/addReply")
                .addParams("aid", aid).addParams("content", content), new GsonCallback<HttpDataResponse<String>>() {
            @Override
            public void onBefore(Request request, int id) {
                // The dialog is shown in onBefore and cancelled in onAfter, which runs after both
                // success and failure.
                viewer.showLoadingDialog("");
            }

            @Override
            public void onAfter(int id) {
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpDataResponse<String> response) {
                if (response.getType().equals("success")) {
                    viewer.onAddComment(response.getMessage());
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

    /**
     * newsv2: adds the article aid to the user's collection.
     */
    public void addCollect(String aid) {
        // Collecting shows no loading dialog; its result arrives only through onAddCollect or
        // onError.
        goRequest(OkHttpUtils.post().url("https://api.newsapp.example/t-gj-tzy-mobile/mobile/newsv2/addCollect")
                .addParams("aid", aid), new GsonCallback<HttpDataResponse<String>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<String> response) {
                if (response.getType().equals("success")) {
                    viewer.onAddCollect(response.getMessage());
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

    /**
     * newsv2: likes the comment replyId; the id comes back so the page can light it.
     */
    public void like(final int replyId) {
        // This one is a GET with the reply id as a query parameter; replyId + "" turns the int
        // into its decimal string, so 15 becomes "15".
        goRequest(OkHttpUtils.get().url("https://api.newsapp.example/t-gj-tzy-mobile/mobile/newsv2/replyLike")
                .addParams("id", replyId + ""), new GsonCallback<HttpDataResponse<String>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<String> response) {
                if (response.getType().equals("success")) {
                    // replyId is final so the anonymous callback can capture it and hand it back
                    // with the message, telling the viewer which reply the result belongs to.
                    viewer.onLike(replyId, response.getMessage());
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
}
