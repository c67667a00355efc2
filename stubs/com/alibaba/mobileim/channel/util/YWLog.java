/* Stand-in for the Alibaba IM SDK (OpenIM / YWIMKit: com.alibaba.mobileim, com.alibaba.wxlib), not served here: a plain stand-in; the service can't be had here. Written from this project's callers. */
package com.alibaba.mobileim.channel.util;

import android.util.Log;

import com.alibaba.mobileim.YWAPI;

/** SDK log: goes to android.util.Log only while YWAPI.enableSDKLogOutput(true) is set. */
public final class YWLog {

    private YWLog() {
    }

    public static void i(String tag, String msg) {
        if (YWAPI.isSDKLogOutputEnabled()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (YWAPI.isSDKLogOutputEnabled()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (YWAPI.isSDKLogOutputEnabled()) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
