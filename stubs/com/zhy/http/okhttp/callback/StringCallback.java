/* Stand-in for okhttputils (com.zhy.http:okhttputils), not served here: a small working replacement written from this project's callers. */
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

/** Callback that receives the response body as a string. */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
