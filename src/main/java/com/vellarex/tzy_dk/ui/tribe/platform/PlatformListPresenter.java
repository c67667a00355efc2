/*
 * Requests one page of platforms with a GET whose query carries id and pageNo, and routes the
 * result to the viewer. Type "success" passes the list, possibly null, to onGetPlatformList. Other
 * types forward the server message and code to onError, and request failures call onError with a
 * null code.
 */
package com.vellarex.tzy_dk.ui.tribe.platform;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.OfficialPlatform;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.List;

public class PlatformListPresenter extends BasePresenter<PlatformListViewer, ABNoneInteractorImpl> {

    void getPlatformList(String id, int pageNo) {
        String url = "https://www.app-service.example/t-gj-tzy-mobile/mobile/tribe/queryTribeHibuickList";
        GetBuilder call = OkHttpUtils.get()
                .url(url)
                .addParams("id", id)
                .addParams("pageNo", pageNo + "");
        goRequest(call, new GsonCallback<HttpDataResponse<List<OfficialPlatform>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<List<OfficialPlatform>> response) {
                if (response.getType().equals("success"))
                    viewer.onGetPlatformList(response.getData());
                else
                    viewer.onError(response.getMessage(), response.getCode());
            }

            @Override
            public void onError(String error) {
                viewer.onError(error, null);
            }
        });
    }

}
