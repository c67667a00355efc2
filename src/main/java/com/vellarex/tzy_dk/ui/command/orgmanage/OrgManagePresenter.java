/*
 * Builds a GET request for one page of work units under a numberId and sends the parsed reply to
 * the viewer that BasePresenter holds. That viewer must be set with setViewer before any call. The
 * page size is always 10, and the activity depends on that to decide whether more pages exist. A
 * reply whose type equals "success" goes to onGetOrgList. Any other type goes to onError with the
 * server's message and code, and a failed request goes to onError with a null code.
 */
package com.vellarex.tzy_dk.ui.command.orgmanage;

import android.support.v4.util.ArrayMap;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.OrgManageBean;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.Map;

public class OrgManagePresenter extends BasePresenter<OrgManageViewer, ABNoneInteractorImpl> {

    void getOrgList(int pageNo, int sortNum, String numberId){
        Map<String,String> params = new ArrayMap<>();
        params.put("page",pageNo+"");
        params.put("sortNum",sortNum+"");
        params.put("numberId",numberId);
        // Must stay in step with the activity's hasMore check, which treats 10 rows as a full
        // page.
        params.put("size","10");
        GetBuilder builder = OkHttpUtils.get()
                .url("https://service.example/t-gj-tzy-mobile/mobile/getOrgListByNumberId");
        goRequest(builder.params(params), new GsonCallback<HttpDataResponse<OrgManageBean>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<OrgManageBean> data) {
                if (data.getType().equals("success")){
                    viewer.onGetOrgList(data.getData());
                }else {
                    viewer.onError(data.getMessage(),data.getCode());
                }

            }

            @Override
            public void onError(String errorMsg) {
                // No server code exists for this failure, so null is passed.
                viewer.onError(errorMsg, null);
            }
        });
    }
}
