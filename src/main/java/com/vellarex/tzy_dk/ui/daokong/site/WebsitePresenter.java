/*
 * Loads the full site list with one GET request, with no paging, and reports back to the viewer
 * bound by setViewer, which WebsiteSelectActivity does before its first call. goRequest sends the
 * request, and the GsonCallback receives the body parsed as an HttpDataResponse holding a list of
 * Website.
 */
package com.vellarex.tzy_dk.ui.daokong.site;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.Website;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class WebsitePresenter extends BasePresenter<WebsiteViewer, ABNoneInteractorImpl> {

    void getWebsites() {
        StringBuffer stringBuffer = new StringBuffer("http://www.tasks.example/t-gj-tzy-mobile/mobile/task/websites");
        goRequest(
                OkHttpUtils.get().url(stringBuffer.toString()),
                new GsonCallback<HttpDataResponse<List<Website>>>() {
                    @Override
                    public void onGsonResponse(HttpDataResponse<List<Website>> response) {
                        // A response of type "error" passes the server's message and code to
                        // onError; any other type passes its data list on as the site list.
                        if (response.getType().equals("error")) {
                            viewer.onError(response.getMessage(), response.getCode());
                        } else {
                            viewer.onGetWebsiteList(response.getData());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // A failed request has no server code, so null goes in its place.
                        viewer.onError(error, null);
                    }
                }
        );
    }
}
