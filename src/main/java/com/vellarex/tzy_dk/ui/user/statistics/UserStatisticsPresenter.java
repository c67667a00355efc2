/*
 * Fetches one page of the article list for the statistics screen. The page number goes in the URL
 * path and the page size is fixed at ten as a query parameter. A "success" response passes its
 * page data to viewer.onGetData, and the activity handles a null page itself. Any other type
 * reports the server's message and code through onError, and transport failures report a null
 * code.
 */
package com.vellarex.tzy_dk.ui.user.statistics;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.entity.PageInfoBean;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.SpiderArticle;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

public class UserStatisticsPresenter extends BasePresenter<UserStatisticsViewer, ABNoneInteractorImpl> {

    void getData(int pageNo) {
        // For example, pageNo 3 requests ".../spidArticle/list/3" with pageSize=10.
        String url = "https://mobile.example/t-gj-tzy-mobile/mobile/spidArticle/list/" + pageNo;
        GetBuilder builder = OkHttpUtils.get()
                .url(url)
                .addParams("pageSize", "10");

        goRequest(builder, new GsonCallback<HttpDataResponse<PageInfoBean<SpiderArticle>>>() {

            @Override
            public void onGsonResponse(HttpDataResponse<PageInfoBean<SpiderArticle>> pageInfoHttpDataResponse) {
                if (pageInfoHttpDataResponse.getType().equals("success")) {

                    viewer.onGetData(pageInfoHttpDataResponse.getData());

                } else {
                    viewer.onError(pageInfoHttpDataResponse.getMessage(), pageInfoHttpDataResponse.getCode());
                }
            }

            @Override
            public void onError(String e) {
                viewer.onError(e, null);
            }
        });
    }
}
