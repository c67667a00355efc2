/*
 * Sends the two network requests behind the add-account form and reports the results back to the
 * viewer. getWebsites fetches the site list with a GET, and addAccount posts the form fields. Both
 * treat a response whose type is "error" as a failure and pass its message and code to
 * viewer.onError. Transport failures reach viewer.onError with a null code.
 */
package com.vellarex.tzy_dk.ui.setting.addaccount;

import android.support.v4.util.ArrayMap;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpBaseResponse;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.AccountBean;
import com.vellarex.tzy_dk.entity.Website;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.List;
import java.util.Map;

public class AddAccountPresenter extends BasePresenter<AddAccountViewer, ABNoneInteractorImpl> {

     /**
      * Package-private and called from the activity's getWebsites. The data list is passed to
      * onGetWebsites as received, and the activity ignores it when it is null or empty.
      */
     void getWebsites() {
        GetBuilder builder = OkHttpUtils.get()
                .url("http://www.app-host.example/t-gj-tzy-mobile/mobile/task/websites");

        goRequest(builder, new GsonCallback<HttpDataResponse<List<Website>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<List<Website>> response) {
                if (response.getType().equals("error")) {
                    viewer.onError(response.getMessage(), response.getCode());
                } else {
                    // Any type other than "error" counts as success.
                    viewer.onGetWebsites(response.getData());
                }
            }

            @Override
            public void onError(String e) {
                viewer.onError(e, null);
            }
        });
    }

    void addAccount(AccountBean accountBean) {

        // Nickname, websiteId and url are always sent; type, category and fans are left out when
        // 0. For example, a spinner pick with no category and an empty fan field posts only those
        // three fields.
        Map<String, String> param = new ArrayMap<>();
        param.put("nickname", accountBean.nickname);
        param.put("websiteId", accountBean.websiteId);
        param.put("url", accountBean.url);
        if (accountBean.type != 0) {
            param.put("type", accountBean.type + "");
        }
        if (accountBean.category != 0) {
            param.put("category", accountBean.category + "");
        }
        if (accountBean.fans != 0) {
            param.put("fans", accountBean.fans + "");
        }
        PostFormBuilder builder = OkHttpUtils.post().url("http://www.app-host.example/t-gj-tzy-mobile/mobile/addAccount").params(param);
        goRequest(builder, new GsonCallback<HttpBaseResponse>() {
            @Override
            public void onGsonResponse(HttpBaseResponse response) {
                if (response.getType().equals("error")) {
                    viewer.onError(response.getMessage(), response.getCode());
                } else {
                    // The success response carries no data; the activity builds its result from
                    // the bean it kept.
                    viewer.onAddAccount();

                }
            }

            @Override
            public void onError(String e) {
                viewer.onError(e, null);
            }
        });
    }
}
