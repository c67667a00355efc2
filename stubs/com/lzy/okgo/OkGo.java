/* Stand-in for okgo (com.lzy.net:okgo), not served here: a small working replacement written from this project's callers. */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.OkHttpClient;

/** Entry point: get(url) describes a GET request; getOkHttpClient() is the shared client, sent to backend.url as okhttputils' is. */
public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private OkHttpClient client;

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    /** The shared client, created on first use. */
    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new OkHttpUtils.BackendInterceptor())
                    .build();
        }
        return client;
    }
}
