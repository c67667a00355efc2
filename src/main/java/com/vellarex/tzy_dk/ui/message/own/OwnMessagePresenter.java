/*
 * Loads the articles matched to a subscription for OwnMessageActivity with a GET request that
 * carries the subId parameter. When the response type is "success", its data goes to onGetData.
 * Any other type passes the server message and code to onError. A transport failure passes the
 * failure message with a null code.
 */
package com.vellarex.tzy_dk.ui.message.own;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.SpiderArticle;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class OwnMessagePresenter extends BasePresenter<OwnMessageViewer, ABNoneInteractorImpl> {

    public void getData(String subid) {
        String url = "https://www.app-server.example/t-gj-tzy-mobile/mobile/spidArticle/queryArticleTaskSubId";
        goRequest(OkHttpUtils.get()
                .url(url)
                .addParams("subId", subid), new GsonCallback<HttpDataResponse<List<SpiderArticle>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<List<SpiderArticle>> response) {
                // Null data is passed on as it is, and the activity shows its empty view for it.
                if (response.getType().equals("success")) {
                    viewer.onGetData(response.getData());
                }else {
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
