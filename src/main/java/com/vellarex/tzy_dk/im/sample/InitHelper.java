/*
 * Initializes the IM SDK only in the main process. Custom hooks are set up first, then the login
 * helper's SDK setup, then SDK log output and leak detection.
 */
package com.vellarex.tzy_dk.im.sample;

import android.app.Application;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.wxlib.util.SysUtil;
import com.squareup.leakcanary.LeakCanary;

/**
 * IMSample SDK初始化类
 * 
 */
public class InitHelper {
    public static void initYWSDK(Application app){
        //只在主进程中初始化
        if (SysUtil.isMainProcess()) {
            CustomSampleHelper.initCustom();
            LoginSampleHelper.getInstance().initSDK_Sample(app);

            YWAPI.enableSDKLogOutput(true);
            LeakCanary.install(app);
        }
    }

}
