/* Stand-in for okhttputils (com.zhy.http:okhttputils), not served here: a small working replacement written from this project's callers. */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request, sent by execute(callback) over the shared client. On the main thread the
 * callback gets onBefore, then onResponse (HTTP 2xx, body parsed by the callback) or onError
 * (failure, non-2xx status, or parse failure), then onAfter. A call cancelled through
 * OkHttpUtils.cancelTag delivers nothing further.
 */
public class RequestCall {

    private final Request request;
    /**
     * The id is always 0 in this stub; in okhttputils it is the value set with id(...) on the
     * request builder, and that value is handed to every callback method.
     */
    private final int id = 0;

    public RequestCall(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }

    public void execute(Callback<?> callback) {
        send(callback);
    }

    private <T> void send(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        if (callback != null) {
            utils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Posted to the main thread here, whereas okhttputils calls onBefore directly
                    // on the thread that calls execute, before the request is sent.
                    callback.onBefore(request, id);
                }
            });
        }
        utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(call, e, callback);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(call, new IOException("request failed, response code is: "
                                + response.code()), callback);
                        return;
                    }
                    if (callback == null) {
                        return;
                    }
                    final T result;
                    try {
                        result = callback.parseNetworkResponse(response, id);
                    } catch (Exception e) {
                        deliverError(call, e, callback);
                        return;
                    }
                    utils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // A cancelled call ends here with no callback at all, in this path and
                            // in deliverError alike; okhttputils instead reports cancellation to
                            // onError with an IOException, followed by onAfter.
                            if (call.isCanceled()) {
                                return;
                            }
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliverError(final Call call, final Exception e, final Callback<?> callback) {
        if (callback == null) {
            return;
        }
        OkHttpUtils.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    return;
                }
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }
}
