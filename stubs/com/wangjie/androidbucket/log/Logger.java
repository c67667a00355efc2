/* Stand-in for AndroidBucket (com.wangjie.androidbucket), not served here: a small working replacement written from this project's callers. */
package com.wangjie.androidbucket.log;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log that tolerates a null message.
 */
public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
