/*
 * Fetches one page of collected task scores with an HTTP GET and reports it to the
 * SpiderListViewer. getList sends pageNo with a fixed page size of 20 through the base class's
 * goRequest. A parsed reply whose type is "success" passes its page to onGetList, and any other
 * type goes to onError.
 */
package com.vellarex.tzy_dk.ui.setting.spider;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.entity.PageInfoBean;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.SpiderTaskScore;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;

public class SpiderListPresenter extends BasePresenter<SpiderListViewer, ABNoneInteractorImpl> {

    void getList(int pageNo) {
        String url = "http://www.server.example/t-gj-tzy-mobile/mobile/spiderList";
        OkHttpRequestBuilder request = OkHttpUtils.get()
                .addParams("pageNo", "" + pageNo)
                .addParams("pageSize", "20")
                .url(url);

        goRequest(request, new GsonCallback<HttpDataResponse<PageInfoBean<SpiderTaskScore>>>() {

            @Override
            public void onGsonResponse(HttpDataResponse<PageInfoBean<SpiderTaskScore>> response) {
                // Any type other than "success", including "error", sends the server's message and
                // code to the viewer. The type field must be non-null for this equals call.
                if (response.getType().equals("success")) {
                    viewer.onGetList(response.getData());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String error) {
                // Failures reported by the callback carry only a message, so null is passed as the
                // code.
                viewer.onError(error, null);
            }
        });

    }
}
