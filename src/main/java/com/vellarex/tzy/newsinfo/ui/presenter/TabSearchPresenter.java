/*
 * Fetches the single keyword shown in the search box with one GET request that takes no
 * parameters. A response of type "success" passes the KeyWordBean to viewer.onGetKeyword. Any
 * other type goes to viewer.onError with the server's message and code, and a failed request goes
 * there with a null code.
 */
package com.vellarex.tzy.newsinfo.ui.presenter;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy.newsinfo.pojo.KeyWordBean;
import com.vellarex.tzy.newsinfo.ui.viewer.TabSearchViewer;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

public class TabSearchPresenter extends BasePresenter<TabSearchViewer,ABNoneInteractorImpl>{

    /**
     * Nothing is cached here; each call sends a new request and each answer replaces what the
     * viewer holds.
     */
    public void getKeyWord(){
        GetBuilder builder = OkHttpUtils.get();
        goRequest(builder.url("https://api.newsapp.example/t-gj-tzy-mobile/mobile/newsv2/queryHeadKeyword"), new GsonCallback<HttpDataResponse<KeyWordBean>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<KeyWordBean> response) {
                if (response.getType().equals("success")){
                    viewer.onGetKeyword(response.getData());
                }else {
                    viewer.onError(response.getMessage(),response.getCode());
                }
            }

            @Override
            public void onError(String errorInfo) {
                viewer.onError(errorInfo,null);
            }
        });
    }

}
