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
}
