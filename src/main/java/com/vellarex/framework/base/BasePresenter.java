/*
 * Sends HTTP requests for presenters. When offline it fails at once with the network-error code;
 * otherwise it tags each request with the viewer so that screen can cancel it.
 */
package com.vellarex.framework.base;

import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.config.variables.Constants;
import com.wangjie.androidbucket.application.ABApplication;
import com.wangjie.androidbucket.mvp.ABBasePresenter;
import com.wangjie.androidbucket.mvp.ABInteractor;
import com.wangjie.androidbucket.utils.ABAppUtil;
import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;

public class BasePresenter<V extends IBaseViewer, I extends ABInteractor> extends ABBasePresenter<V, I> {

    public void goRequest(OkHttpRequestBuilder okHttpRequestBuilder, GsonCallback<?> gsonCallback) {
        if (!ABAppUtil.isOnline(ABApplication.getInstance())) {
            viewer.onError("没有连上网络", Constants.RESULT_CODE_NETWORK);
        } else {
            okHttpRequestBuilder.addHeader("User-Agent", "Android");
            // The session token saved under pre_sessionToken goes with every request, and an empty
            // header value is sent when none is stored.
            okHttpRequestBuilder.addHeader("sessionToken", ABPrefsUtil.getInstance().getString("pre_sessionToken", ""));

            okHttpRequestBuilder.tag(viewer)
                    .build()
                    .execute(gsonCallback);
        }
    }
}
