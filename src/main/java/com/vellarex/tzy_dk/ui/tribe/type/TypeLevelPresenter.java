/*
 * Fetches the list of contact level types with a GET and passes it to TypeLevelViewer. It calls
 * onGetLevelList when the body's type is "success", otherwise onError with the server message and
 * code.
 */
package com.vellarex.tzy_dk.ui.tribe.type;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.entity.ContactLevel;
import com.vellarex.framework.net.HttpDataResponse;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * 类型等级列表
 */
public class TypeLevelPresenter extends BasePresenter<TypeLevelViewer, ABNoneInteractorImpl> {
    void getList() {
        String url = "https://api.example/t-gj-tzy-mobile/mobile/getTypeList";
        goRequest(OkHttpUtils.get().url(url), new GsonCallback<HttpDataResponse<List<ContactLevel>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<List<ContactLevel>> response) {
                if (response.getType().equals("success")) {
                    viewer.onGetLevelList(response.getData());
                } else {
                    viewer.onError(response.getMessage(),response.getCode());
                }
            }

            @Override
            public void onError(String error) {
                // Failures reported through this callback reach the viewer with a null code, and
                // the activity shows them in its error view.
                viewer.onError(error,null);
            }
        });
    }
}
