/*
 * Uses the same typed queryNews path as CommonNewsListPresenter, but parses the data as a plain
 * list of RecommendNews instead of a page object. The types it is used with must therefore return
 * a list. A response of type "success" goes to viewer.onGetList; other responses and failures go
 * to viewer.onError.
 */
package com.vellarex.tzy.newsinfo.ui.presenter;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy.newsinfo.pojo.RecommendNews;
import com.vellarex.tzy.newsinfo.ui.viewer.RecommendNewsListViewer;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.List;

public class RecommendNewsListPresenter extends BasePresenter<RecommendNewsListViewer,ABNoneInteractorImpl>{

    public void getList(int pageNo,int type){
        // The type becomes the final path segment; type 2 gives the path ending in /2.
        String url = "https://api.newsapp.example/t-gj-tzy-mobile/mobile/newsv2/queryNews/" + type;
        GetBuilder builder = OkHttpUtils.get();
        goRequest(builder.url(url).addParams("pageNo",pageNo+""), new GsonCallback<HttpDataResponse<List<RecommendNews>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<List<RecommendNews>> response) {
                if (response.getType().equals("success")){
                    viewer.onGetList(response.getData());
                }else {
                    viewer.onError(response.getMessage(),response.getCode());
                }
            }

            @Override
            public void onError(String errorInfo) {
                // Failures carry only an error text, so the code passed to the viewer is null.
                viewer.onError(errorInfo,null);
            }
        });
    }
}
