/* Stand-in for okhttputils (com.zhy.http:okhttputils), not served here: a small working replacement written from this project's callers. */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Request callback. parseNetworkResponse runs on the network thread; all the others run on the
 * main thread, in the order onBefore, then onResponse or onError, then onAfter.
 */
public abstract class Callback<T> {

    /** Called before the request is sent. */
    public void onBefore(Request request, int id) {
    }

    /** Called after onResponse or onError. */
    public void onAfter(int id) {
    }

    /** Turns a 2xx response into the result handed to onResponse. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
