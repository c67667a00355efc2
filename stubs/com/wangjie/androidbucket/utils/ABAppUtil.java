/* Stand-in for AndroidBucket (com.wangjie.androidbucket), not served here: a small working replacement written from this project's callers. */
package com.wangjie.androidbucket.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.wangjie.androidbucket.application.ABApplication;

/**
 * Device, network and package facts.
 */
public final class ABAppUtil {
    private ABAppUtil() {
    }

    /** True when the active network is connected (or connecting). */
    @SuppressWarnings("deprecation")
    public static boolean isOnline(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * The ConnectivityManager type (TYPE_WIFI, TYPE_MOBILE, ...) of the connected active network, or -1 when offline.
     */
    @SuppressWarnings("deprecation")
    public static int getNetWorkStatus(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** Screen width in pixels. */
    public static int getDeviceWidth(Context context) {
        return metrics(context).widthPixels;
    }

    /** Screen height in pixels. */
    public static int getDeviceHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** versionName of the running application's package, or "" when it has none. */
    public static String getAppVersion() {
        Context context = ABApplication.getInstance();
        if (context == null) {
            throw new IllegalStateException("getAppVersion needs a running ABApplication");
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Shows the home screen (the app goes to the background). */
    public static void goHome(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
