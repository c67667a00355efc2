/*
 * Requests a web address for the video section with no parameters. The url field of the response
 * data goes to the viewer's onGetUrl. A response whose type is not "success" goes to onError with
 * the server's message and code, and a request failure goes to onError with a null code.
 */
package com.vellarex.tzy_dk.ui.fragments.video.presenter;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.ui.fragments.video.entity.VideoWeb;
import com.vellarex.tzy_dk.ui.fragments.video.viewer.VideoWebViewer;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

public class VideoWebPresenter extends BasePresenter<VideoWebViewer, ABNoneInteractorImpl> {
    public void getUrl() {
        GetBuilder getBuilder = OkHttpUtils.get()
                .url("https://www.server.example/t-gj-tzy-mobile/mobile/video/videoGet360Url");
        goRequest(getBuilder, new GsonCallback<HttpDataResponse<VideoWeb>>() {
                    @Override
                    public void onGsonResponse(HttpDataResponse<VideoWeb> response) {
                        if (response.getType().equals("success")) {
                            // Only the url field of the VideoWeb body reaches the viewer.
                            viewer.onGetUrl(response.getData().url);
                        } else {
                            viewer.onError(response.getMessage(), response.getCode());
                        }
                    }

                    @Override
                    public void onError(String e) {
                        viewer.onError(e, null);
                    }
                }
        );
    }
}
