/*
 * Turns an OkHttp string response into an object of the subclass's type argument using Gson, then
 * passes it to onGsonResponse. Every failure path ends in the one-argument onError, with either a
 * readable message or null.
 */
package com.vellarex.framework.callback;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.wangjie.androidbucket.log.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import okhttp3.Call;

/**
 * 返回值封装为Bean的回调
 *
 */
public abstract class GsonCallback<T> extends StringCallback {

    private static final String TAG = "GsonCallback";
    private Type type;

    /**
     * Callers must subclass with a concrete type: for example, new GsonCallback<UserBean>() {}
     * sets type to UserBean, while a raw subclass has a plain Class superclass and construction
     * throws.
     */
    public GsonCallback() {
        type = getSuperclassTypeParameter(this.getClass());
    }

    /**
     * 通过反射获得泛型的类型，否则直接解析不知道要生成什么类型的Gson对象
     *
     * @param subclass
     * @return
     */
    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            Logger.d(TAG, "onResponse: " + response + " \nid= " + id);
            T obj = new Gson().fromJson(response, type);
            onGsonResponse(obj);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures from parsing and from onGsonResponse itself both land here and are reported
            // with a null message.
            onError(null);
        }

    }

    @Override
    public void onError(Call call, Exception e, int id) {

        Logger.e(TAG, "onError:  id = " + id + " \n call= " + call.request().toString(), e);

        if (e instanceof TimeoutException) {
            onError("连接超时");
        } else if (e instanceof SocketTimeoutException) {
            onError("网络连接超时");
        } else if (e instanceof RuntimeException) {
            onError("请求异常");
        } else {
            onError(null);
        }
    }

    public abstract void onGsonResponse(T response);

    public abstract void onError(String message);

}
