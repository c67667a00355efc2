/*
 * Adds a typed payload to the common reply fields; getData can return null.
 */
package com.vellarex.framework.net;

/**
 * 带数据的接口返回，data 为 JSON 中的 "data"
 */
public class HttpDataResponse<T> extends HttpBaseResponse {
    private T data;

    public T getData() {
        return data;
    }
}
