/*
 * Sends the share-material screen's three server requests, which list a page, delete one item, or
 * sync a comma-separated list of ids, and routes each reply to a MaterialShareViewer callback. A
 * reply whose type is "success" goes to the matching success callback; any other type goes to
 * onError with its message and code, and a transport failure to onError with a null code. Only the
 * sync request shows a loading dialog, opened before sending and closed on every reply or failure.
 */
package com.vellarex.tzy_dk.ui.fragments.material;

import android.text.TextUtils;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.ShareMaterialBean;
import com.vellarex.tzy_dk.entity.SyncErrorBean;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class MaterialSharePresenter extends BasePresenter<MaterialShareViewer, ABNoneInteractorImpl> {

    public void getShareMaterial(String numberId, int pageNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", "" + pageNo);
        // A null or empty numberId is left out, so only pageNo is sent; this is the request made
        // in selection mode.
        if (!TextUtils.isEmpty(numberId)) {
            params.put("numberId", numberId);
        }
        goRequest(OkHttpUtils.get().url("https://www.host.example/t-gj-tzy-mobile/mobile/material/getWechatMaterialList")
                .params(params), new GsonCallback<HttpDataResponse<List<ShareMaterialBean>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<List<ShareMaterialBean>> response) {
                if (response.getType().equals("success")) {
                    viewer.onGetShareMaterial(response.getData());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String message) {
                viewer.onError(message, null);
            }
        });
    }

    public void deleteShareMaterial(String id) {
        goRequest(OkHttpUtils.post().url("https://www.host.example/t-gj-tzy-mobile/mobile/material/deleteWechatMaterial")
                .addParams("id", id), new GsonCallback<HttpDataResponse<String>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<String> response) {
                if (response.getType().equals("success")) {
                    // The viewer gets the server's message, not the data, which it shows as a
                    // toast.
                    viewer.onDeleteShareMaterial(response.getMessage());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String message) {
                viewer.onError(message, null);
            }
        });
    }

    public void syncShareMaterial(String ids) {
        goRequest(OkHttpUtils.post().url("https://www.host.example/t-gj-tzy-mobile/mobile/material/syncWechatMaterial")
                .addParams("ids", ids), new GsonCallback<HttpDataResponse<SyncErrorBean>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<SyncErrorBean> response) {
                // Closed before the type check, so the dialog closes for every parsed reply,
                // successful or not.
                viewer.cancelLoadingDialog();
                if (response.getType().equals("success")) {
                    // A success reply whose code equals "40001" passes its SyncErrorBean to
                    // onSyncMaterialError; any other success code is reported as a full sync.
                    if (response.getCode().equals("40001")) {
                        viewer.onSyncMaterialError(response.getData(), response.getMessage());
                    } else {
                        viewer.onSyncMaterial(response.getMessage());
                    }
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                // The base setup runs before the dialog is shown.
                super.onBefore(request, id);
                viewer.showLoadingDialog("正在同步");
            }

            @Override
            public void onError(String message) {
                viewer.onError(message, null);
                // On transport failure the error is reported first and the dialog closed
                // afterwards.
                viewer.cancelLoadingDialog();
            }
        });
    }
}
