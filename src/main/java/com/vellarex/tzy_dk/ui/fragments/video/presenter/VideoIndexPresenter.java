/*
 * Loads a page of index videos and returns it to VideoIndexViewer tagged with the requested type,
 * so the viewer can tell which list the data belongs to. Success and error follow the same rule as
 * the sibling presenters: "success" goes to onGetList, anything else goes to onError with the
 * server's message and code, and a failed request goes to onError with a null code.
 */
package com.vellarex.tzy_dk.ui.fragments.video.presenter;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.ui.fragments.video.entity.PageVideo;
import com.vellarex.tzy_dk.ui.fragments.video.viewer.VideoIndexViewer;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

public class VideoIndexPresenter extends BasePresenter<VideoIndexViewer, ABNoneInteractorImpl> {

    /**
     * A positive type uses the first endpoint and sends pageNo. Zero or below uses the second
     * endpoint and ignores pageNo, so getList(0, 5) sends no parameters.
     */
    public void getList(final int type, int pageNo) {
        GetBuilder builder = OkHttpUtils.get();
        String host;
        if(type > 0) {
            builder.addParams("pageNo", "" + pageNo);
            host = "https://api.example/t-gj-tzy-mobile/mobile/video/videoNew";
        }else {
            host = "https://api.example/t-gj-tzy-mobile/mobile/video/videoHot";
        }

        builder.url(host);

        goRequest(builder, new GsonCallback<HttpDataResponse<PageVideo>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<PageVideo> response) {
                if (response.getType().equals("success")) {
                    // type is echoed back unchanged because the request itself does not carry it
                    // for the second endpoint.
                    viewer.onGetList(response.getData(), type);
                }else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String errorMessage) {
                viewer.onError(errorMessage, null);
            }
        });
    }
}
