/*
 * Sends the two requests behind the manual binding screen and hands the parsed results to its
 * MismatchViewer. When a response's type is "success", its result goes to the matching success
 * callback. Any other type forwards the server message and code to onError. A transport failure
 * calls onError with the failure message and a null code.
 */
package com.vellarex.tzy_dk.ui.message.mismatch;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.SpiderArticle;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.List;

public class MismatchPresenter extends BasePresenter<MismatchViewer, ABNoneInteractorImpl> {

    public void getData(final String subId) {
        String url = "https://www.app-server.example/t-gj-tzy-mobile/mobile/spidArticle/queryUserArticleCollected";
        // The subscription id goes in as the subId query parameter of a GET request.
        goRequest(OkHttpUtils.get()
                .url(url)
                .addParams("subId", subId), new GsonCallback<HttpDataResponse<List<SpiderArticle>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<List<SpiderArticle>> response) {
                if (response.getType().equals("success")) {
                    viewer.onGetData(response.getData());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                viewer.onError(msg, null);
            }
        });
    }

    public void matchArticle(String aid, String spiderType, String taskId) {
        // The ids go into the path, not the query. Because File.separator is a slash on Android,
        // aid 12, spiderType 3 and taskId 7 make the path end in /12/3/7.
        String url = "https://www.app-server.example/t-gj-tzy-mobile/mobile/spidArticle/addTaskScore" + File.separator + aid
                + File.separator + spiderType + File.separator + taskId;
        goRequest(OkHttpUtils.get()
                .url(url), new GsonCallback<HttpDataResponse<String>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<String> response) {
                if (response.getType().equals("success")) {
                    // Only the server message is passed on, and the screen shows it as a toast.
                    viewer.onMatchArticle(response.getMessage());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                viewer.onError(msg, null);
            }
        });
    }
}
