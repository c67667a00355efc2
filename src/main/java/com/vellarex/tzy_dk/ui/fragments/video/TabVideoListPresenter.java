/*
 * Fetches one page of videos from the server and hands it to TabVideoListViewer. The page number
 * becomes the last path segment of a GET request. A response whose type is "success" passes its
 * data to onGetVideoList. Any other type, or a failed request, ends in onError. The viewer then
 * decides how to display each outcome.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.VideoPageBean;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

public class TabVideoListPresenter extends BasePresenter<TabVideoListViewer, ABNoneInteractorImpl> {
    void getList(int pageNo) {
        // For example, pageNo 2 requests ".../video/videoList/2".
        String url = "http://www.app-server.example/t-gj-tzy-mobile/mobile/video/videoList/" + pageNo;
        goRequest(OkHttpUtils.get().url(url),
                new GsonCallback<HttpDataResponse<VideoPageBean>>() {
                    @Override
                    public void onGsonResponse(HttpDataResponse<VideoPageBean> response) {
                        if (response.getType().equals("success")) {
                            viewer.onGetVideoList(response.getData());
                        } else {
                            viewer.onError(response.getMessage(), response.getCode());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        viewer.onError(errorMsg, null);
                    }
                });
    }
}
