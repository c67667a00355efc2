/* Stand-in for okgo (com.lzy.net:okgo), not served here: a small working replacement written from this project's callers. */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Entry point: get(url) describes a GET request; getOkHttpClient() is the shared client. */
public class OkGo {

    /** System property naming the backend all requests are sent to, e.g. "http://127.0.0.1:8123". */
    public static final String BACKEND_URL_PROPERTY = "backend.url";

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
                    .addInterceptor(new BackendInterceptor())
                    .build();
        }
        return client;
    }

    /**
     * The one place where the backend.url setting applies: when the system property is set,
     * each request's scheme, host and port are replaced by it; path, query, method, headers and
     * body stay as they are. When unset, the URL is used as written.
     */
    private static final class BackendInterceptor implements Interceptor {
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
