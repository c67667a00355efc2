/*
 * Fetches the list of contact levels with a GET request and hands the outcome to the viewer. A
 * response whose type is "success" delivers its data to onGetLevelList. Any other type reports its
 * message and code through onError, and a request failure reports its error text with a null code.
 */
package com.vellarex.framework.ui.contact.level;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.entity.ContactLevel;
import com.vellarex.framework.net.HttpDataResponse;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class ContactLevelPresenter extends BasePresenter<ContactLevelViewer, ABNoneInteractorImpl> {


    void getList() {
        goRequest(OkHttpUtils
                        .get()
                        .url("http://www.contacts-service.example/t-gj-tzy-mobile/mobile/contact/level"),
                new GsonCallback<HttpDataResponse<List<ContactLevel>>>() {
                    @Override
                    public void onGsonResponse(HttpDataResponse<List<ContactLevel>> response) {
                        if (response.getType().equals("success")) {
                            // The data passed on may be null; the screen leaves itself unchanged
                            // in that case.
                            viewer.onGetLevelList(response.getData());

                        } else {
                            viewer.onError(response.getMessage(), response.getCode());
                        }

                    }

                    @Override
                    public void onError(String e) {
                        viewer.onError(e, null);
                    }
                });
    }


}
