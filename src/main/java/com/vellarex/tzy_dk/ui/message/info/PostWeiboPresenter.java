/*
 * Sends two form POSTs for PostWeiboActivity through goRequest: one posts content to Weibo, the
 * other stores a refreshed Weibo token. Both show a loading dialog before the request and cancel
 * it afterwards. A response whose type is "success" goes to the matching viewer callback; any
 * other type goes to viewer.onError with the server's message and code, and a failed request goes
 * to onError with a null code. The activity chains them: a successful token update makes it call
 * sendWeibo again.
 */
package com.vellarex.tzy_dk.ui.message.info;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.PostWeiboBean;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.Request;

public class PostWeiboPresenter  extends BasePresenter<PostWeiboViewer, ABNoneInteractorImpl> {


    void sendWeibo(int taskId, String content, String imgUrls) {
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url("https://server.example/t-gj-tzy-mobile/mobile/weibo/postWeibo")
                .addParams("taskId", taskId + "")
                .addParams("content", content)
                .addParams("osType", "1");
        // imgUrls is left out only when it is null; an empty string from the activity is still
        // sent as an empty parameter.
        if (imgUrls != null) {
            builder.addParams("imgUrls", imgUrls);
        }
        goRequest(builder, new GsonCallback<HttpDataResponse<PostWeiboBean>>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                viewer.showLoadingDialog("正在提交");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpDataResponse<PostWeiboBean> response) {

                // On success the data is passed on even if it is null; the activity then shows the
                // message as a toast.
                if (response.getType().equals("success")) {
                    viewer.onSendWeibo(response.getData(),response.getMessage());
                } else {
                    // A non-success type means the post request was rejected; it never reaches
                    // onSendWeibo, so the reauthorization dialog appears only for a success
                    // response whose bean result is not "success".
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String errorMessage) {
                viewer.onError(errorMessage, null);
            }
        });
    }

    /**
     * Empty strings from the auth listener are sent as they are; nothing here checks that uid or
     * token are filled.
     */
    void updateWeibo(String uid, String token, String expiresIn) {
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url("https://server.example/t-gj-tzy-mobile/mobile/updateWeiboToken")
                .addParams("uid", uid)
                .addParams("token", token)
                .addParams("expiresIn", expiresIn);
        goRequest(builder, new GsonCallback<HttpDataResponse<String>>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                viewer.showLoadingDialog("正在提交");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpDataResponse<String> response) {
                // Success triggers onUpdateWeibo, which makes the activity repost; a failure ends
                // the chain with onError.
                if (response.getType().equals("success")) {
                    viewer.onUpdateWeibo(response.getMessage());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String errorMessage) {
                viewer.onError(errorMessage, null);
            }
        });
    }
}
