/*
 * Fetches one page of a tribe's organizations with a GET whose path ends in the id and the page
 * number, and hands the outcome to the viewer. A response typed "success" delivers its data,
 * possibly null, to onGetOrgList. Any other type passes the server message and code to onError,
 * and a request failure reaches onError with a null code.
 */
package com.vellarex.tzy_dk.ui.tribe.organization;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.entity.PageInfoBean;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.OrgDetailBean;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

public class TribeOrgListPresenter extends BasePresenter<TribeOrgListViewer, ABNoneInteractorImpl> {

    void getOrgList(int pageNo,String id) {
        // Example: id "7" and pageNo 2 give a path ending in "/7/2".
        String url = "https://www.app-service.example/t-gj-tzy-mobile/mobile/tribe/queryTribeOrgs/"+id+"/"+pageNo;
        GetBuilder call = OkHttpUtils.get()
                .url(url);
        goRequest(call, new GsonCallback<HttpDataResponse<PageInfoBean<OrgDetailBean>>>() {
            @Override

            public void onGsonResponse(HttpDataResponse<PageInfoBean<OrgDetailBean>> response) {
                if (response.getType().equals("success"))
                    viewer.onGetOrgList(response.getData());
                else
                    viewer.onError(response.getMessage(),response.getCode());
            }

            @Override
            public void onError(String error) {
                viewer.onError(error,null);
            }
        });
    }
}
