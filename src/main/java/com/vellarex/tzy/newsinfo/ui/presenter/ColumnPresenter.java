/*
 * Fetches the columnist list with a single GET request and hands the parsed list to the
 * ColumnViewer. goRequest from BasePresenter runs the request. The Gson callback sends a response
 * whose type is "success" to viewer.onGetList, and sends any other type to viewer.onError with the
 * server's message and code.
 */
package com.vellarex.tzy.newsinfo.ui.presenter;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy.newsinfo.pojo.ColumnBean;
import com.vellarex.tzy.newsinfo.ui.viewer.ColumnViewer;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.List;

public class ColumnPresenter extends BasePresenter<ColumnViewer,ABNoneInteractorImpl>{

    public void getList(){
        GetBuilder builder = OkHttpUtils.get();
        goRequest(builder.url("https://api.newsapp.example/t-gj-tzy-mobile/mobile/newsv2/queryColumnistList"), new GsonCallback<HttpDataResponse<List<ColumnBean>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<List<ColumnBean>> response) {
                if (response.getType().equals("success")){
                    viewer.onGetList(response.getData());
                }else {
                    viewer.onError(response.getMessage(),response.getCode());
                }
            }

            @Override
            public void onError(String errorInfo) {
                // Failures reported through the callback's onError carry no code, so the viewer
                // gets null and can tell them apart from errors declared by the server.
                viewer.onError(errorInfo,null);
            }
        });
    }
}
