/*
 * Read-only model of the version check answer, read only through getters. Any result other than 10
 * means there is no newer version.
 */
package com.vellarex.tzy_dk.net;

/**
 * 版本检查的返回：result 为 10 表示有新版本，description 为更新说明，mandatory 为是否强制升级
 */
public class HttpVersionResponse {
    private int result;
    private String description;
    private boolean mandatory;

    public int getResult() {
        return result;
    }

    public String getDescription() {
        return description;
    }

    public boolean isMandatory() {
        return mandatory;
    }
}
