/*
 * The common fields of a server reply, read-only. Nothing here sets them, so each getter returns
 * null if a field was never filled.
 */
package com.vellarex.framework.net;

/**
 * 接口返回的公共部分：type 为 "success" 或 "error"，出错时 message 为提示，code 为错误码（如 "5" 表示 sessionToken 失效）
 */
public class HttpBaseResponse {
    private String type;
    private String message;
    private String code;

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }
}
