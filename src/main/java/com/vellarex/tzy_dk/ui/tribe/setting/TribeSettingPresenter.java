/*
 * Sends the tribe settings screen's three network calls (fetch details, delete, and update name or
 * remark) and forwards each outcome to the TribeSettingViewer held in viewer. Every request goes
 * through goRequest with a GsonCallback that parses the response body. A type of "success"
 * triggers the matching viewer callback. Any other type goes to viewer.onError with the server's
 * message and code, and a failure reported through onError(String) passes a null code. Only the
 * detail fetch shows and dismisses a loading dialog around its request.
 */
package com.vellarex.tzy_dk.ui.tribe.setting;

import android.support.v4.util.ArrayMap;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpBaseResponse;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.TribeDetailBean;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Request;

public class TribeSettingPresenter extends BasePresenter<TribeSettingViewer, ABNoneInteractorImpl> {

    /**
     * 获取部落详情
     */
    void getTribeDetail(String tribeId) {
        // The tribe id is appended as the last path segment, so this is a plain GET with no query
        // parameters.
        String url = "https://api.example/t-gj-tzy-mobile/mobile/tribe/tribeDetail/" + tribeId;
        goRequest(OkHttpUtils.get().url(url), new GsonCallback<HttpDataResponse<TribeDetailBean>>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The dialog shown before the request starts is cancelled in onAfter, so the two
                // overrides must stay paired.
                viewer.showLoadingDialog(null);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpDataResponse<TribeDetailBean> response) {
                // Success is decided by the body's type field equalling "success", not by the HTTP
                // status. A reply with any other type is passed on as an error carrying the
                // server's message and code.
                if(response.getType().equals("success")){
                    viewer.onGetTribeInfo(response.getData());
                }else {
                    viewer.onError(response.getMessage(),response.getCode());
                }
            }

            @Override
            public void onError(String error) {
                // This path has no parsed body and so no server code, hence the null.
                viewer.onError(error,null);
            }
        });
    }

    /**
     * 删除部落
     */
    void deleteTribe(String tribeId) {
        // Unlike the detail fetch, the tribe id is sent as a form parameter of a POST.
        String url = "https://api.example/t-gj-tzy-mobile/mobile/tribe/deleteTripe";
        goRequest(OkHttpUtils.post().url(url)
                .addParams("tribeId",tribeId), new GsonCallback<HttpBaseResponse>() {
            @Override
            public void onGsonResponse(HttpBaseResponse response) {
                if(response.getType().equals("success")){
                    viewer.onDeleteTribe();
                }else {
                    viewer.onError(response.getMessage(),response.getCode());
                }
            }

            @Override
            public void onError(String error) {
                viewer.onError(error,null);
            }
        });
    }

    /**
     * 修改部落信息
     */
    void updateTribe(TribeDetailBean tribe,final int type) {
        String url = "https://api.example/t-gj-tzy-mobile/mobile/tribe/updateTripe";
        Map<String,String> params = new ArrayMap<>();
        // The numeric id is turned into a string by concatenation because the parameter map holds
        // only strings.
        params.put("id",tribe.id + "");
        // Name and remark are only sent when non-null, so a caller can change one field by leaving
        // the other null in the bean.
        if(tribe.name!=null){
            params.put("name",tribe.name);
        }
        if(tribe.remark!=null){
            params.put("remark",tribe.remark);
        }
        goRequest(OkHttpUtils.post().url(url)
                .params(params), new GsonCallback<HttpBaseResponse>() {
            @Override
            public void onGsonResponse(HttpBaseResponse response) {
                if(response.getType().equals("success")){
                    // The type argument is never sent to the server. It is handed back unchanged
                    // so the viewer can tell which edit finished, and it is final because the
                    // anonymous callback captures it.
                    viewer.onUpdateTribe(type);
                }else {
                    viewer.onError(response.getMessage(),response.getCode());
                }
            }

            @Override
            public void onError(String error) {
                viewer.onError(error,null);
            }
        });
    }
}
