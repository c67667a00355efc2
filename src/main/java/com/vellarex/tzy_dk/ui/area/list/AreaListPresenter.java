/*
 * Loads area lists for AreaListActivity with GET requests sent through goRequest from
 * BasePresenter. getAreaList queries the children of one parent, and getAreasByAIds queries by a
 * list of area ids. Both report the same way: a response typed "success" hands its data to
 * onGetAreaList, another type goes to onError with the server's message and code, and a transport
 * failure goes to onError with a null code.
 */
package com.vellarex.tzy_dk.ui.area.list;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.AreaBean;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.List;
import java.util.Map;

public class AreaListPresenter extends BasePresenter<AreaListViewer, ABNoneInteractorImpl> {

    /**
     * 获取地区列表
     *
     * @param areaId
     * @param type
     */
    void getAreaList(String areaId, int type, boolean needAll) {
        // Example: areaId "15", type 4 and needAll true send areaPid=15, accountType=4 and type=1;
        // with needAll false the type parameter is left out.
        Map<String, String> params = new ArrayMap<>();
        params.put("areaPid", areaId);
        params.put("accountType", type + "");
        if (needAll) {
            params.put("type", "1");
        }
        GetBuilder url = OkHttpUtils.get()
                .url("https://www.service.example/t-gj-tzy-mobile/mobile/getAreas");
        goRequest(url.params(params), new GsonCallback<HttpDataResponse<List<AreaBean>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<List<AreaBean>> response) {
                // The type check is an exact, case-sensitive string match.
                if (response.getType().equals("success")) {
                    viewer.onGetAreaList(response.getData());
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

    void getAreasByAIds(String areaIds) {
        // TextUtils.isEmpty treats both null and "" as empty, and either one is replaced by the
        // fixed value "2".
        if (TextUtils.isEmpty(areaIds)) {
            areaIds = "2";
        }
        GetBuilder url = OkHttpUtils.get()
                .url("https://www.service.example/t-gj-tzy-mobile/mobile/getAreasByPids")
                .addParams("areaIds", areaIds);
        goRequest(url, new GsonCallback<HttpDataResponse<List<AreaBean>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<List<AreaBean>> response) {
                if (response.getType().equals("success")) {
                    // Results reach the same onGetAreaList callback as getAreaList, so the viewer
                    // cannot tell which request answered.
                    viewer.onGetAreaList(response.getData());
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

}
