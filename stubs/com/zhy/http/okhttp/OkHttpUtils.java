/* Stand-in for okhttputils (com.zhy.http:okhttputils), not served here: a small working replacement written from this project's callers. */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Entry point: get()/post() start a request builder; every request goes out over one lazily
 * created OkHttpClient, and callbacks come back on the main thread.
 */
public class OkHttpUtils {

    /** System property naming the backend all requests are sent to, e.g. "http://127.0.0.1:8123". */
    public static final String BACKEND_URL_PROPERTY = "backend.url";

    private static final OkHttpUtils INSTANCE = new OkHttpUtils();

    private OkHttpClient client;

    private OkHttpUtils() {
    }

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** The shared client, created on first use. */
    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            // Unlike okhttputils, whose default client is a plain OkHttpClient, this client always
            // carries BackendInterceptor, so while the backend.url property is set every request
            // goes to that scheme, host and port instead of the one in its URL.
            client = new OkHttpClient.Builder()
                    .addInterceptor(new BackendInterceptor())
                    .build();
        }
        return client;
    }

    /** Cancels every queued and running call whose OkHttp request tag equals the given tag. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        OkHttpClient c = getOkHttpClient();
        for (Call call : c.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : c.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /** Runs the task on the main thread: at once when already there, otherwise posted to it. */
    public void runOnMainThread(Runnable task) {
        Looper main = Looper.getMainLooper();
        if (Looper.myLooper() == main) {
            task.run();
        } else {
            new Handler(main).post(task);
        }
    }

    /**
     * The one place where the backend.url setting applies: when the system property is set,
     * each request's scheme, host and port are replaced by it; path, query, method, headers and
     * body stay as they are. When unset, the URL is used as written. OkGo's client uses it too.
     */
    public static final class BackendInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String backend = System.getProperty(BACKEND_URL_PROPERTY);
            if (backend != null && backend.trim().length() > 0) {
                HttpUrl base = HttpUrl.parse(backend.trim());
                if (base == null) {
                    throw new IOException("invalid " + BACKEND_URL_PROPERTY + ": " + backend);
                }
                HttpUrl url = request.url().newBuilder()
                        .scheme(base.scheme())
                        .host(base.host())
                        .port(base.port())
                        .build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }
}
