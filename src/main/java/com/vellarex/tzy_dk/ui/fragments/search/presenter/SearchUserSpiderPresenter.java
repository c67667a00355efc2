/*
 * Fetches one page of articles linked to a user's posts or replies from the querySpidArticleList
 * endpoint. It passes the parsed list to the attached SearchUserSpiderViewer. The request runs
 * through goRequest with a GsonCallback that reads an HttpDataResponse wrapping the list; results
 * and errors both reach the viewer only through that callback.
 */
package com.vellarex.tzy_dk.ui.fragments.search.presenter;

import android.support.v4.util.ArrayMap;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.SpiderArticle;
import com.vellarex.tzy_dk.ui.fragments.search.viewer.SearchUserSpiderViewer;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;
import java.util.Map;

public class SearchUserSpiderPresenter extends BasePresenter<SearchUserSpiderViewer, ABNoneInteractorImpl> {

    /**
     * 根据用户的发言，回帖获取帖子列表
     *
     * @param pageNo
     * @param userId
     * @param type
     */
    public void getSpiderArticleList(int pageNo, int userId, int type) {

        // All three values are sent as decimal strings; type is forwarded unchanged, so the caller
        // decides its meaning.
        Map<String, String> map = new ArrayMap<>();
        map.put("pageNo", "" + pageNo);
        map.put("userId", "" + userId);
        map.put("type", "" + type);

        this.goRequest(OkHttpUtils.get()
                        .params(map)
                        .url("https://www.service.example/t-gj-tzy-mobile/mobile/spidArticle/querySpidArticleList"),
                new GsonCallback<HttpDataResponse<List<SpiderArticle>>>() {
                    @Override
                    public void onGsonResponse(HttpDataResponse<List<SpiderArticle>> response) {
                        // Only a response type of exactly "success" delivers data; any other type
                        // goes to onError with the server's message and code.
                        if (response.getType().equals("success")) {
                            viewer.onGetSpiderArticleList(response.getData());
                        } else {
                            viewer.onError(response.getMessage(), response.getCode());
                        }
                    }

                    @Override
                    public void onError(String err) {
                        // Network or parse failures carry no server code, so null is passed in its
                        // place.
                        viewer.onError(err, null);
                    }
                });
    }

}
