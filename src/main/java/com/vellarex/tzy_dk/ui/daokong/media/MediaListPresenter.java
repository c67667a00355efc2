/*
 * Fetches one page of the media task list with an HTTP GET and routes the parsed response to the
 * viewer. A server reply of type "error" goes to onError(message, code). Any other reply passes
 * its data to onGetMediaTaskList. Transport or parse failures go to onError(error).
 */
package com.vellarex.tzy_dk.ui.daokong.media;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.Taskcent;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class MediaListPresenter extends BasePresenter<MediaListViewer, ABNoneInteractorImpl> {

    void getMediaTaskList(int pageNo) {
        StringBuffer stringBuffer = new StringBuffer("http://server.example/t-gj-tzy-mobile/mobile/media/listOrSearch");
        // The page number is appended as a path segment, e.g. page 3 gives ".../listOrSearch/3".
        stringBuffer.append("/").append(pageNo);
        goRequest(OkHttpUtils.get().url(stringBuffer.toString()),
                new GsonCallback<HttpDataResponse<List<Taskcent>>>() {
                    @Override
                    public void onGsonResponse(HttpDataResponse<List<Taskcent>> response) {
                        if (response.getType().equals("error")) {
                            viewer.onError(response.getMessage(), response.getCode());

                        } else {
                            // Data may be null. The activity treats null the same as an empty
                            // page.
                            viewer.onGetMediaTaskList(response.getData());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        viewer.onError(error);
                    }
                });
    }
}
