/* Stand-in for okhttputils (com.zhy.http:okhttputils), not served here: a small working replacement written from this project's callers. */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Common base of GetBuilder and PostFormBuilder: url, tag, headers and parameters, then build()
 * into a RequestCall. A header or parameter set again replaces the earlier value; null values
 * are left out.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String url;
    protected Object tag;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    /** Tag set on the OkHttp request; OkHttpUtils.cancelTag(tag) cancels by it. */
    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public T addHeader(String name, String value) {
        headers.put(name, value);
        return self();
    }

    public T headers(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return self();
    }

    public T addParams(String name, String value) {
        params.put(name, value);
        return self();
    }

    public T params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return self();
    }

    public RequestCall build() {
        return new RequestCall(buildRequest());
    }

    /** The OkHttp request this builder describes. */
    protected abstract Request buildRequest();

    /** The parsed url; an unparseable one fails here, as OkHttp's own Request.Builder does. */
    protected HttpUrl parsedUrl() {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("unexpected url: " + url);
        }
        return parsed;
    }

    /** A request builder with the headers and tag filled in. */
    protected Request.Builder baseRequest(HttpUrl httpUrl) {
        Headers.Builder h = new Headers.Builder();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                h.add(e.getKey(), e.getValue());
            }
        }
        return new Request.Builder().url(httpUrl).headers(h.build()).tag(tag);
    }
}
