/*
 * Fetches the organisation list with a GET request and passes the parsed result to the viewer. A
 * response whose type is "success" goes to onGetORGList. Any other type goes to the viewer's
 * onError with the response message and code, and a request error goes there with its text and a
 * null code.
 */
package com.vellarex.framework.ui.contact.orgnization;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.entity.ContactOrgs;
import com.vellarex.framework.net.HttpDataResponse;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class OrganizationSelectPresenter extends BasePresenter<OrganizationSelectViewer,ABNoneInteractorImpl> {


    void getOrgList(){

        goRequest(OkHttpUtils.get().url("http://app.example/t-gj-tzy-mobile/mobile/contact/list"), new GsonCallback<HttpDataResponse<List<ContactOrgs>>>() {

            @Override
            public void onGsonResponse(HttpDataResponse<List<ContactOrgs>> response) {

                if (response.getType().equals("success")) {

                    viewer.onGetORGList(response.getData());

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
