/*
 * Builds the three warning-list requests for WarnListViewer. All are HTTP GETs to one endpoint
 * with limit 20 and a level parameter. loadData sends no time value, refresh sends the time as
 * start, and loadMore sends it as before; each reply is parsed into a LinkedList of Warn. A reply
 * typed "error" goes to the viewer's onError with its message and code, and any other type passes
 * the list to the matching callback. Callback failures reach onError with a null code.
 */
package com.vellarex.tzy_dk.ui.warn;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.Warn;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class WarnListPresenter extends BasePresenter<WarnListViewer, ABNoneInteractorImpl> {

    private final String TAG = getClass().getSimpleName();

    /**
     * 加载更多
     */
    void loadMore(String before, String LEVEl) {

        Map<String, String> params = new HashMap<String, String>();
        // A null cursor is sent as an empty string, not left out.
        params.put("before", before == null ? "" : before);
        params.put("limit", "20");
        // Example: "0" or null becomes an empty level value, while "3" is passed through as "3".
        params.put("level", LEVEl == null || "0".equals(LEVEl) ? "" : LEVEl);

        GetBuilder request = OkHttpUtils.get()
                .url("http://www.server.example/t-gj-tzy-mobile/mobile/warning/list")
                .params(params);

        goRequest(request, new GsonCallback<HttpDataResponse<LinkedList<Warn>>>() {

            @Override
            public void onGsonResponse(HttpDataResponse<LinkedList<Warn>> response) {

                // Only the literal type "error" counts as failure, so any other type passes its
                // data, which may be null, to onLoadMore.
                if (response.getType().equals("error")) {
                    viewer.onError(response.getMessage(), response.getCode());
                } else {
                    viewer.onLoadMore(response.getData());
                }
            }

            @Override
            public void onError(String error) {
                viewer.onError(error, null);
            }

        });

    }


    /**
     * 刷新
     */
    void refresh(String time, String LEVEl) {

        Map<String, String> params = new HashMap<String, String>();
        // Same shape as loadMore, except the time goes under start; the screen passes its newest
        // loaded timestamp here.
        params.put("start", time == null ? "" : time);
        params.put("limit", "20");
        params.put("level", LEVEl == null || "0".equals(LEVEl) ? "" : LEVEl);

        GetBuilder request = OkHttpUtils.get()
                .url("http://www.server.example/t-gj-tzy-mobile/mobile/warning/list")
                .params(params);

        goRequest(request, new GsonCallback<HttpDataResponse<LinkedList<Warn>>>() {

            @Override
            public void onGsonResponse(HttpDataResponse<LinkedList<Warn>> response) {

                if (response.getType().equals("error")) {
                    viewer.onError(response.getMessage(), response.getCode());
                } else {
                    viewer.onRefresh(response.getData());
                }
            }

            @Override
            public void onError(String error) {
                viewer.onError(error, null);
            }

        });

    }

    /**
     * 加载信息的时候根据不同的level等级加载不同的信息
     */
    void loadData(String LEVEL) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("limit", "20");
        // No time parameter is sent, and the reply goes to onLoadData, which replaces the whole
        // list.
        params.put("level", LEVEL == null || "0".equals(LEVEL) ? "" : LEVEL);

        GetBuilder request = OkHttpUtils.get()
                .url("http://www.server.example/t-gj-tzy-mobile/mobile/warning/list")
                .params(params);

        goRequest(request, new GsonCallback<HttpDataResponse<LinkedList<Warn>>>() {

            @Override
            public void onGsonResponse(HttpDataResponse<LinkedList<Warn>> response) {

                if (response.getType().equals("error")) {
                    viewer.onError(response.getMessage(), response.getCode());
                } else {
                    viewer.onLoadData(response.getData());
                }
            }

            @Override
            public void onError(String error) {
                viewer.onError(error, null);
            }

        });
    }
}
