/*
 * Fetches area groups for a set of parent ids with a GET request sent through goRequest from
 * BasePresenter, and reports to the AreaExpandListViewer. A response typed "success" goes to
 * onGetData; any other type, or a transport failure, goes to onError.
 */
package com.vellarex.tzy_dk.ui.area.expand;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.AreaExpandBean;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.List;

public class AreaExpandListPresenter extends BasePresenter<AreaExpandListViewer, ABNoneInteractorImpl> {

    /**
     * areaIds is sent unchanged as the areaPids query parameter.
     */
    void getData(String areaIds) {
        GetBuilder url = OkHttpUtils.get()
                .url("https://www.service.example/t-gj-tzy-mobile/mobile/getAreasByPids")
                .addParams("areaPids", areaIds);
        goRequest(url, new GsonCallback<HttpDataResponse<List<AreaExpandBean>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<List<AreaExpandBean>> response) {
                // The type check is an exact, case-sensitive string match.
                if (response.getType().equals("success")) {
                    viewer.onGetData(response.getData());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String message) {
                // A transport failure carries no server code, so null is passed as the code.
                viewer.onError(message, null);
            }
        });
    }
}
