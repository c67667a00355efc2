/*
 * Fetches a list of PageVideo objects for a video tab and routes the outcome to TabVideoViewer.
 * The viewer's onGetList runs when the response type is "success". Otherwise onError runs with the
 * server's message and code, or with a null code when the request fails without a usable response.
 */
package com.vellarex.tzy_dk.ui.fragments.video.presenter;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.ui.fragments.video.entity.PageVideo;
import com.vellarex.tzy_dk.ui.fragments.video.viewer.TabVideoViewer;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.List;

public class TabVideoPresenter extends BasePresenter<TabVideoViewer, ABNoneInteractorImpl> {

    /**
     * A positive type adds a type query parameter and selects the first endpoint, so getList(4)
     * sends type=4. A type of zero or below selects the second endpoint and sends no parameters.
     */
    public void getList(int type) {
        GetBuilder builder = OkHttpUtils.get();
        String host;
        if(type > 0) {
            builder.addParams("type", "" + type);
            host = "https://api.example/t-gj-tzy-mobile/mobile/video/videoColumnList";
        }else {
            host = "https://api.example/t-gj-tzy-mobile/mobile/video/videoFirstPage";
        }

        builder.url(host);

        goRequest(builder, new GsonCallback<HttpDataResponse<List<PageVideo>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<List<PageVideo>> response) {
                // Only the exact, case-sensitive text "success" counts; any other type is reported
                // as an error using the server's own message and code.
                if (response.getType().equals("success")) {
                    viewer.onGetList(response.getData());
                }else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String errorMessage) {
                // This path has no server response code, so null is passed in its place.
                viewer.onError(errorMessage, null);
            }
        });
    }
}
