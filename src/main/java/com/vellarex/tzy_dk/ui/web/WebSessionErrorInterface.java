/*
 * Detects a server session error in a loaded page and turns it into a logout. The page's body text
 * reaches showSource from a script thread. getSessionErrorMessage first looks for the known
 * message string, then reads the body as a JSON error object. A match is handed to the activity's
 * onError on the UI thread, always with code "5".
 */
package com.vellarex.tzy_dk.ui.web;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.vellarex.framework.base.BaseActivity;

/**
 * 网页session错误的js接口，注册名为"local_obj"：页面加载完成后BaseWebViewActivity把页面内容交给showSource，
 * 页面是服务器返回的session错误（未登录、登录过期或在其他地方登录）时，按token过期处理（code 5），发出注销广播
 */
public class WebSessionErrorInterface {
    private static final String SESSION_ERROR_MESSAGE = "用户未登录或在其他地方登录";

    /**
     * Held for the life of this object; it is used both to post to the UI thread and to report the
     * error.
     */
    private final BaseActivity activity;

    public WebSessionErrorInterface(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 页面js调用，运行在非UI线程
     *
     * @param html 页面body的内容
     */
    @JavascriptInterface
    public void showSource(String html) {
        final String message = getSessionErrorMessage(html);
        // Ordinary pages give null and cause no UI work at all.
        if (message != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.onError(message, "5");
                }
            });
        }
    }

    /**
     * 页面内容是session错误时返回错误信息，否则返回null
     */
    private static String getSessionErrorMessage(String html) {
        if (TextUtils.isEmpty(html)) {
            return null;
        }
        // Fast path: the raw body already holds the exact JSON pair, with the quotes unescaped, so
        // no tag stripping or parsing is needed.
        if (html.contains("\"message\":\"" + SESSION_ERROR_MESSAGE + "\"")) {
            return SESSION_ERROR_MESSAGE;
        }
        // 接口返回的json显示为页面文字：{"type":"error","message":"...","code":"5"}
        String text = html.replaceAll("<[^>]*>", "").replace("&quot;", "\"").replace("&amp;", "&").trim();
        if (!text.startsWith("{")) {
            return null;
        }
        try {
            JsonElement element = new JsonParser().parse(text);
            if (!element.isJsonObject()) {
                return null;
            }
            JsonObject json = element.getAsJsonObject();
            String type = getString(json, "type");
            String code = getString(json, "code");
            // 5：登录过期，6：未登录
            if ("error".equals(type) && ("5".equals(code) || "6".equals(code))) {
                String message = getString(json, "message");
                return TextUtils.isEmpty(message) ? SESSION_ERROR_MESSAGE : message;
            }
        } catch (JsonSyntaxException | IllegalStateException e) {
            return null;
        }
        return null;
    }

    private static String getString(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
