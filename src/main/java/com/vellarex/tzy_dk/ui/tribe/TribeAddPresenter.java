/*
 * Sends the tribe-add screen's server requests and reports results to the TribeAddViewer held as
 * viewer. addTribe posts the new group's form fields, getTribeArea fetches area data and
 * getPlatformType fetches the platform-type list, each handing its builder and a GsonCallback to
 * goRequest. In each callback a response whose type equals "success" goes to a success method on
 * the viewer, while any other type, or a transport error, goes to viewer.onError.
 */
package com.vellarex.tzy_dk.ui.tribe;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpBaseResponse;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.ConstantTypeBean;
import com.vellarex.tzy_dk.entity.TribeAddParams;
import com.vellarex.tzy_dk.entity.TribeArea;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class TribeAddPresenter extends BasePresenter<TribeAddViewer, ABNoneInteractorImpl> {

    /**
     * Builds the form by task type. Example: taskType 2, orgIds empty, prince 5, city 0, county 0
     * sends only name, taskType "2" and prince "5", since empty orgIds and zero region codes are
     * left out; taskType 1 sends name, taskType and areaIds and ignores orgIds and the region
     * codes.
     */
    public void addTribe(final TribeAddParams params) {
        Map<String, String> p = new ArrayMap<>();
        p.put("name", params.name);
        // Numbers are turned into strings by concatenation because the form is a String-to-String
        // map.
        p.put("taskType", params.taskType + "");
        // task type 1: members are chosen by area
        if (params.taskType == 1) {
            p.put("areaIds", params.areaIds);
        } else {
            if (!TextUtils.isEmpty(params.orgIds)) {
                p.put("orgIds", params.orgIds);
            }

            if (params.prince != 0) {
                p.put("prince", params.prince + "");
            }
            if (params.city != 0) {
                p.put("city", params.city + "");
            }
            if (params.county != 0) {
                p.put("county", params.county + "");
            }
        }
        goRequest(((PostFormBuilder) OkHttpUtils.post()
                .url("https://tribe-server.example/t-gj-tzy-mobile/mobile/tribe/addTripe2")).params(p),
                new GsonCallback<HttpBaseResponse>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The loading dialog stays up while the request runs; onAfter below closes it.
                viewer.showLoadingDialog("正在创建群组");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpBaseResponse response) {
                if (response.getType().equals("success")) {
                    viewer.onAddTribe();
                } else {
                    // A server-side failure passes the server's message and code, while the
                    // transport error below passes null as the code, so onError has to accept a
                    // null code.
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String error) {
                viewer.onError(error, null);
            }
        });
    }

    /**
     * 获取对应的区域Id
     */
    void getTribeArea() {
        // No parameters are sent; the dialog is shown with a null message and the returned
        // TribeArea goes to onGetAreaIds.
        goRequest(OkHttpUtils.get().url("https://tribe-server.example/t-gj-tzy-mobile/mobile/tribe/loadForAddTripe"),
                new GsonCallback<HttpDataResponse<TribeArea>>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                viewer.showLoadingDialog(null);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpDataResponse<TribeArea> response) {
                if (response.getType().equals("success")) {
                    viewer.onGetAreaIds(response.getData());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String error) {
                viewer.onError(error, null);
            }
        });
    }

    /**
     * Collects the search word, the page number as given and a fixed page size of 20 as form
     * parameters for the search request.
     */
    void search(String word, int page) {
        Map<String, String> p = new ArrayMap<>();
        p.put("word", word);
        p.put("page", page + "");
        p.put("size", "20");
        ((PostFormBuilder) OkHttpUtils.post().url("https://tribe-server.example/t-gj-tzy-mobile/mobile/tribe/search"))
                .params(p);
    }

    /**
     * Asks for the list with type fixed to 1 and, unlike the other two requests, shows no loading
     * dialog.
     */
    public void getPlatformType() {
        goRequest(OkHttpUtils.get().url("https://tribe-server.example/t-gj-tzy-mobile/mobile/getTribeList")
                        .addParams("type", "1"),
                new GsonCallback<HttpDataResponse<List<ConstantTypeBean>>>() {
                    @Override
                    public void onGsonResponse(HttpDataResponse<List<ConstantTypeBean>> response) {
                        if (response.getType().equals("success")) {
                            viewer.onGetPlatformType(response.getData());
                        } else {
                            viewer.onError(response.getMessage(), response.getCode());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        viewer.onError(error, null);
                    }
                });
    }
}
