/*
 * Fetches the current user's website accounts with a GET request that carries the stored user id,
 * and shows a loading dialog from onBefore until onAfter. A reply typed "error" goes to
 * viewer.onError with its message and code. Any other reply hands its data list to
 * onGetWebsiteAccount.
 */
package com.vellarex.tzy_dk.ui.setting.websiteaccount;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.WebsiteAccount;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Request;

public class WebsiteAccountPresenter extends BasePresenter<WebsiteAccountViewer, ABNoneInteractorImpl> {
    void getWebsiteAccount(){
        // userId is the int stored under pre_user_id, turned into text for addParams.
        goRequest(OkHttpUtils.get().url("https://www.app-server.example/t-gj-tzy-mobile/mobile/queryAccount").addParams("userId",ABPrefsUtil.getInstance().getInt("pre_user_id")+""), new GsonCallback<HttpDataResponse<List<WebsiteAccount>>>() {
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
            public void onGsonResponse(HttpDataResponse<List<WebsiteAccount>> response) {
                // Any type other than "error" counts as success, so the data passed on may still
                // be null; the activity checks for that.
                if(response.getType().equals("error")){
                    viewer.onError(response.getMessage(),response.getCode());
                    return;
                }
                viewer.onGetWebsiteAccount(response.getData());
            }

            @Override
            public void onError(String message) {
                // A failed request has no server code, so null is passed.
                viewer.onError(message,null);
            }
        });
    }
}
