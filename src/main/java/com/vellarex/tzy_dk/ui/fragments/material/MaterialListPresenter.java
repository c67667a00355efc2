/*
 * Requests one page of materials of a given type from the queryWxMaterials endpoint and hands the
 * parsed result to the MaterialListViewer. A reply whose type is "success" passes its data on, any
 * other reply goes to onError with its message and code, and a transport failure goes to onError
 * with a null code.
 */
package com.vellarex.tzy_dk.ui.fragments.material;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.MaterialListBean;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

public class MaterialListPresenter extends BasePresenter<MaterialListViewer, ABNoneInteractorImpl> {

    /**
     * All three ints are sent as string query parameters; v is passed through unchanged.
     */
    void getMaterialList(int type, int pageNo, int v) {
        goRequest(OkHttpUtils.get()
                .url("https://www.host.example/t-gj-tzy-mobile/mobile/material/queryWxMaterials")
                .addParams("type", "" + type)
                .addParams("pageNo", "" + pageNo)
                .addParams("v", "" + v), new GsonCallback<HttpDataResponse<MaterialListBean>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<MaterialListBean> response) {
                if (response.getType().equals("success")) {
                    viewer.onGetMaterialList(response.getData());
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
