/*
 * Requests one page of videos for a column and passes the single PageVideo result to
 * VideoColumnListViewer. The id chooses between two endpoints. cid and pageNo are sent to either
 * one. Success and error are routed the same way as in the other presenters.
 */
package com.vellarex.tzy_dk.ui.fragments.video.presenter;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.ui.fragments.video.entity.PageVideo;
import com.vellarex.tzy_dk.ui.fragments.video.viewer.VideoColumnListViewer;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

public class VideoColumnListPresenter extends BasePresenter<VideoColumnListViewer, ABNoneInteractorImpl> {

    public void getList(final int id, int pageNo) {
        String url;
        GetBuilder builder;
        // A negative id selects the first endpoint; zero or above selects the second.
        if (id < 0) {
            builder = OkHttpUtils.get();
            url = "https://api.example/t-gj-tzy-mobile/mobile/video/videoFirstColumn";
        } else {
            url = "https://api.example/t-gj-tzy-mobile/mobile/video/videoListByCid";
            builder = OkHttpUtils.get();
        }
        // cid is attached even for a negative id, so getList(-1, 1) sends cid=-1 and pageNo=1.
        builder.addParams("cid", "" + id);
        builder.addParams("pageNo", "" + pageNo);
        builder.url(url);

        goRequest(builder, new GsonCallback<HttpDataResponse<PageVideo>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<PageVideo> response) {
                // A response type of exactly "success" hands the page data to onGetList; anything
                // else goes to onError with the server's message and code.
                if (response.getType().equals("success")) {
                    viewer.onGetList(response.getData());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String errorMessage) {
                // A failed request has no server code, so null is passed.
                viewer.onError(errorMessage, null);
            }
        });
    }
}
