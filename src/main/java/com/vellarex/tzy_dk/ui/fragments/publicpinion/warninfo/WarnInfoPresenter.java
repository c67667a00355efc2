/*
 * Issues the network calls behind the warning detail screen and turns their replies into
 * WarnInfoViewer callbacks. Each method builds an OkHttpUtils request and passes it to goRequest
 * with a GsonCallback that parses an HttpDataResponse. A response whose type is "error" goes to
 * viewer.onError with its message and code, a transport failure goes to onError with a null code,
 * and anything else goes to the method's matching on callback. All methods except
 * loadFavoriteState open a loading dialog in onBefore and close it in onAfter.
 */
package com.vellarex.tzy_dk.ui.fragments.publicpinion.warninfo;

import android.support.v4.util.ArrayMap;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.Warn;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Request;

/**
 * 功能：<预警详情P层>
 */
public class WarnInfoPresenter extends BasePresenter<WarnInfoViewer, ABNoneInteractorImpl> {

    // 加载收藏状态
    void loadFavoriteState(String warnId) {
        // The warning id and the fixed trailing segment 1 form the path; no loading dialog is
        // shown for this request.
        String url = "https://portal.example/t-gj-tzy-mobile/mobile/favorite/findState/" + warnId + "/" + "1";
        goRequest(OkHttpUtils.get().url(url), new GsonCallback<HttpDataResponse<Integer>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<Integer> response) {
                // Only the exact type "error" counts as failure; the Integer data is handed over
                // as is, null included.
                if (response.getType().equals("error")) {
                    viewer.onError(response.getMessage(), response.getCode());
                } else {
                    viewer.onloadFavoriteState(response.getData());
                }
            }

            @Override
            public void onError(String msg) {
                viewer.onError(msg, null);
            }
        });

    }

    // 获取预警数据
    void loadWarnData(String warnId, boolean isArticle) {
        // isArticle picks the article-detail path over the warning-detail path; the id appears
        // both in the path and as the id query parameter, where null becomes an empty string.
        String url = isArticle ? "https://portal.example/t-gj-tzy-mobile/mobile/search/articleDetail/" + warnId :
                "https://portal.example/t-gj-tzy-mobile/mobile/warning/detail/" + warnId;

        goRequest(OkHttpUtils.get().url(url).addParams("id", warnId == null ? "" : warnId), new GsonCallback<HttpDataResponse<Warn>>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // onBefore and onAfter bracket the request, so the dialog opened here is closed
                // again after the reply, whether it succeeds or fails.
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
                    viewer.onError(response.getMessage(), response.getCode());
                } else {
                    // The Warn may be null here; the viewer decides what a missing entry means.
                    viewer.onloadWarnData(response.getData());
                }
            }

            @Override
            public void onError(String msg) {
                viewer.onError(msg, null);
            }
        });
    }


    // 收藏
    void favorite(String id, String type, String title, String author, String site) {
        // Every null argument becomes an empty string, so all five form fields are always posted.
        Map<String, String> data = new ArrayMap<>();
        data.put("id", (id == null ? "" : id));
        data.put("type", (type == null ? "" : type));
        data.put("title", (title == null ? "" : title));
        data.put("author", (author == null ? "" : author));
        data.put("site", (site == null ? "" : site));

        goRequest(OkHttpUtils
                .post()
                .url("https://portal.example/t-gj-tzy-mobile/mobile/favorite/addFavorite")
                .params(data), new GsonCallback<HttpDataResponse>() {
            @Override
            public void onBefore(Request
                        request, int id) {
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
                    viewer.onError(response.getMessage(), response.getCode());
                } else {
                    // Success passes the server's message text, not a data field; the viewer
                    // compares that text to choose the favorite icon.
                    viewer.onfavorite(response.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                viewer.onError(msg, null);
            }
        });
    }

    // 加入舆情
    void transferVecenter(String warnId) {
        // Posts the id as a form field and shows a progress message in the loading dialog; success
        // hands the server message to onTransferVecenter.
        goRequest(OkHttpUtils.
                        post()
                        .url("https://portal.example/t-gj-tzy-mobile/mobile/warning/transferVecenter")
                        .addParams("id", warnId == null ? "" : warnId)
                , new GsonCallback<HttpDataResponse>() {
                    @Override
                    public void onBefore(Request
                                                 request, int id) {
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
                            viewer.onError(response.getMessage(), response.getCode());
                        } else {
                            viewer.onTransferVecenter(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        viewer.onError(msg, null);
                    }
                }
        );
    }

}
