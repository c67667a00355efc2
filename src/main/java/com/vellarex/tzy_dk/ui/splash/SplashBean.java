/*
 * Holds the splash picture's address and countdown, with getters only.
 */
package com.vellarex.tzy_dk.ui.splash;

/**
 * 启动页图片：url 为图片地址，minute 为倒计时的秒数
 */
public class SplashBean {
    private String url;
    private int minute;

    public String getUrl() {
        return url;
    }

    public int getMinute() {
        return minute;
    }
}
