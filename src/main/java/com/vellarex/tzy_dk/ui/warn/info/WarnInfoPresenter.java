/*
 * Performs the network calls for the warning detail screen and reports results to the attached
 * WarnInfoViewer. Each method builds an OkHttpUtils request and hands it to goRequest with a
 * GsonCallback, which routes the parsed HttpDataResponse. A type of "error" goes to viewer.onError
 * with the server message and code, anything else goes to the matching on-callback, and transport
 * failures reach onError with a null code. The viewer must be set before a request starts, since
 * every callback uses it.
 */
package com.vellarex.tzy_dk.ui.warn.info;

import android.support.v4.util.ArrayMap;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.Warn;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Request;

public class WarnInfoPresenter extends BasePresenter<WarnInfoViewer, ABNoneInteractorImpl>{

    // 加载warn数据
    void loadWarnData(String warnid, boolean isfavorite){
        String url = "";
        if (isfavorite) {
            url = "http://server.example/t-gj-tzy-mobile/mobile/search/articleDetail" + "/" + warnid;
        } else {
            url = "http://server.example/t-gj-tzy-mobile/mobile/warning/detail" + "/" + warnid;
        }
        goRequest(OkHttpUtils.get().url(url).addParams("id", warnid == null ? "" : warnid), new GsonCallback<HttpDataResponse<Warn>>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                viewer.showLoadingDialog("");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpDataResponse<Warn> response) {
                if (response.getType().equals("error")) {
                    viewer.onError(response.getMessage(),response.getCode());
                } else {
                    // The data may be null, and the activity treats that as an expired favorite
                    // and closes.
                    viewer.onloadWarnData(response.getData());
                }

            }

            @Override
            public void onError(String error) {
                viewer.onError(error,null);
            }
        });
    }

    // 加载warn收藏状态
    void loadFavoriteState(String warnid){
        String url = "http://server.example/t-gj-tzy-mobile/mobile/favorite/findState" + "/" + warnid + "/1";
        goRequest(OkHttpUtils.get().url(url), new GsonCallback<HttpDataResponse<Integer>>() {

            @Override
            public void onGsonResponse(HttpDataResponse<Integer> response) {
                if (response.getType().equals("error")) {
                    viewer.onError(response.getMessage(),response.getCode());
                } else {
                    viewer.onloadFavoriteState(response.getData());
                }

            }

            @Override
            public void onError(String error) {
                viewer.onError(error,null);
            }
        });
    }

    /**
     * 收藏
     *
     * @param warnid  事件id
     * @param type   收藏类型
     * @param title  事件标题
     * @param author 事件作者
     * @param site   事件站点
     */
    void favorite(String warnid, String type, String title, String author, String site){
        // Null arguments are sent as empty strings, so every field is always present in the form
        // body.
        String url = "http://server.example/t-gj-tzy-mobile/mobile/favorite/addFavorite";
        Map<String, String> map = new ArrayMap<>();
        map.put("id", warnid == null ? "" : warnid);
        map.put("type", type == null ? "" : type);
        map.put("title", title == null ? "" : title);
        map.put("author", author == null ? "" : author);
        map.put("site", site == null ? "" : site);

        // Uses a raw HttpDataResponse because only the message is read; the viewer decides success
        // by comparing that text.
        goRequest(OkHttpUtils.post().url(url).params(map), new GsonCallback<HttpDataResponse>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                viewer.showLoadingDialog("");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpDataResponse response) {
                if (response.getType().equals("error")) {
                    viewer.onError(response.getMessage(),response.getCode());
                } else {
                    viewer.onfavorite(response.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                viewer.onError(error,null);
            }
        });
    }

    // 加入舆情
    void transferVecenter(String aid){
        String url = "http://server.example/t-gj-tzy-mobile/mobile/warning/transferVecenter";
        goRequest(OkHttpUtils.post().url(url).addParams("id", aid == null ? "" : aid), new GsonCallback<HttpDataResponse>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                viewer.showLoadingDialog("正在加入舆情...");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpDataResponse response) {
                if (response.getType().equals("error")) {
                    viewer.onError(response.getMessage(),response.getCode());
                } else {
                    viewer.onTransferVecenter(response.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                viewer.onError(error,null);
            }
        });
    }
}
