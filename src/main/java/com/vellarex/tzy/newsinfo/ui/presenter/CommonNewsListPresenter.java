/*
 * Loads one page of news of a given type with a GET request. The type is appended to the path and
 * the page number is sent as the pageNo query parameter. A response of type "success" goes to
 * viewer.onGetList as a PageInfoBean; any other type, or a failed request, goes to viewer.onError.
 */
package com.vellarex.tzy.newsinfo.ui.presenter;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.entity.PageInfoBean;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy.newsinfo.pojo.NewsBean;
import com.vellarex.tzy.newsinfo.ui.viewer.CommonNewsListViewer;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

public class CommonNewsListPresenter extends BasePresenter<CommonNewsListViewer,ABNoneInteractorImpl>{

    public void getList(int pageNo,int type){
        // The type becomes the last path segment, so getList(1, 3) requests the queryNews path
        // ending in /3.
        String url = "https://api.newsapp.example/t-gj-tzy-mobile/mobile/newsv2/queryNews/" + type;
        GetBuilder builder = OkHttpUtils.get();
        // pageNo+"" turns the int into the string that addParams takes, so page 1 is sent as
        // pageNo=1.
        goRequest(builder.url(url).addParams("pageNo",pageNo+""), new GsonCallback<HttpDataResponse<PageInfoBean<NewsBean>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<PageInfoBean<NewsBean>> response) {
                if (response.getType().equals("success")){
                    viewer.onGetList(response.getData());
                }else {
                    viewer.onError(response.getMessage(),response.getCode());
                }
            }

            @Override
            public void onError(String errorInfo) {
                // The code is null here because only an error text is available for this kind of
                // failure.
                viewer.onError(errorInfo,null);
            }
        });
    }
}
