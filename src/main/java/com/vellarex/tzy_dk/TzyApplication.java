/*
 * At process start, runs the ABApplication setup, initialises the IM SDK, then registers one
 * receiver for both the session-token-error and login actions. Either broadcast logs the app out
 * without a prompt.
 */
package com.vellarex.tzy_dk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vellarex.framework.config.variables.Constants;
import com.vellarex.tzy_dk.im.sample.InitHelper;
import com.vellarex.tzy_dk.utils.AppUtil;
import com.wangjie.androidbucket.application.ABApplication;

/**
 * 应用入口：ABApplication实例，初始化IM，并接收会话过期/未登录广播（注销并回到登录页）
 */
public class TzyApplication extends ABApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        InitHelper.initYWSDK(this);
        IntentFilter filter = new IntentFilter(Constants.ACTION_SESSIONTOKEN_ERROR);
        filter.addAction(Constants.ACTION_LOGIN);
        // Registered on the application itself, so it stays for the whole process rather than for
        // one screen.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AppUtil.logoutAppNoAlert(context);
            }
        }, filter);
    }
}
