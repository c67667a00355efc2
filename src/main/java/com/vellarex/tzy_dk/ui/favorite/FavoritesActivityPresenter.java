/*
 * Fetches one page of favorited news items for the favorites screen and routes the result back to
 * its viewer. loadData sends a GET with the page number as a string parameter and hands it to the
 * base presenter's goRequest with a Gson callback. A reply whose type is "success" delivers its
 * page to viewer.onLoadData; any other type, or a failed request, goes to viewer.onError.
 */
package com.vellarex.tzy_dk.ui.favorite;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.entity.PageInfoBean;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy.newsinfo.pojo.NewsBean;
import com.wangjie.androidbucket.mvp.ABInteractor;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

public class FavoritesActivityPresenter extends BasePresenter<FavoritesActivityViewer, ABInteractor> {

    public FavoritesActivityPresenter() {
    }

    public void loadData(final int pageNo) {
        String url = "https://api.example/t-gj-tzy-mobile/mobile/newsv2/queryCollections";
        GetBuilder requestBuilder = OkHttpUtils.get().addParams("pageNo", pageNo+"").url(url);
        goRequest(requestBuilder, new GsonCallback<HttpDataResponse<PageInfoBean<NewsBean>>>() {

            @Override
            public void onGsonResponse(HttpDataResponse<PageInfoBean<NewsBean>> response) {
                if(response.getType().equals("success")){
                    viewer.onLoadData(response.getData());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String s) {
                // A null code makes FavoritesActivity show its generic error view, not the
                // no-network one.
                viewer.onError(s, null);
            }
        });
    }
}
