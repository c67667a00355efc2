/*
 * Loads one page of recommended news for a given fid with a GET request that carries pageNo and
 * fid as query parameters. The data is parsed as NewsPageBean<NewsBean>. A response of type
 * "success" goes to viewer.onGetList; any other type goes to viewer.onError with the server's
 * message and code, or with a null code when the request itself fails.
 */
package com.vellarex.tzy.newsinfo.ui.presenter;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy.newsinfo.pojo.NewsBean;
import com.vellarex.tzy.newsinfo.pojo.NewsPageBean;
import com.vellarex.tzy.newsinfo.ui.viewer.RecommendColumnViewer;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

public class RecommendColumnPresenter extends BasePresenter<RecommendColumnViewer, ABNoneInteractorImpl> {

    /**
     * fid comes first and pageNo second, the reverse of the query order: getList(7, 2) sends
     * pageNo=2 and fid=7.
     */
    public void getList(int fid,int pageNo){
        GetBuilder builder = OkHttpUtils.get();
        goRequest(builder.url("https://api.newsapp.example/t-gj-tzy-mobile/mobile/newsv2/queryTuijianByFid")
                .addParams("pageNo", pageNo + "")
                .addParams("fid", fid + ""), new GsonCallback<HttpDataResponse<NewsPageBean<NewsBean>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<NewsPageBean<NewsBean>> response) {
                if (response.getType().equals("success")){
                    viewer.onGetList(response.getData());
                }else {
                    viewer.onError(response.getMessage(),response.getCode());
                }
            }

            @Override
            public void onError(String errorInfo) {
                // No server code exists for this failure, so null is passed.
                viewer.onError(errorInfo,null);
            }
        });
    }
}
