/* Stand-in for okhttputils (com.zhy.http:okhttputils), not served here: a small working replacement written from this project's callers. */
package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** GET request: the parameters go into the query string. */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    protected Request buildRequest() {
        HttpUrl.Builder u = parsedUrl().newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                u.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return baseRequest(u.build()).get().build();
    }
}
