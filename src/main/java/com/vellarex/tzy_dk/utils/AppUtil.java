/*
 * Static helpers used across the app for session, device and text tasks. The two logout paths
 * write the same logged-out preferences, post LoginEvent(false), restart MainActivity in a new
 * task and cancel all notifications; the dialog version also clears push tags, stops push and
 * finishes the calling activity. Other helpers query system services for app, screen and network
 * state, or do small tasks such as installing an APK, sizing a ListView, converting dp to pixels,
 * copying to the clipboard and checking link or phone-number formats.
 */
package com.vellarex.tzy_dk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.vellarex.framework.utils.ActivityStackManager;
import com.vellarex.tzy_dk.entity.LoginEvent;
import com.vellarex.tzy_dk.ui.fragments.login.LoginActivity;
import com.vellarex.tzy_dk.ui.main.MainActivity;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import java.io.File;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppUtil {
    private static final String TAG = AppUtil.class.getSimpleName();

    /**
     * 退出登录或注销
     *
     * @param context 上下文
     */
    public static void logoutApp(final Context context) {
        // The manager is fetched up front so the dialog's click handler can cancel notifications
        // after the activity finishes.
        final NotificationManager notiManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        AlertDialog.Builder dialog = new AlertDialog.Builder(context).setTitle("警告")
                .setMessage("确认是否退出登录（注销）？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The preferences are committed before the event is posted, so any
                        // subscriber that reads them already sees the logged-out values.
                        ABPrefsUtil prefsUtil = ABPrefsUtil.getInstance();
                        prefsUtil.putBoolean("pre_auto_login", false);
                        prefsUtil.putBoolean("pre_is_logout", true);
                        prefsUtil.putString("pre_user_password", "");
                        prefsUtil.putInt("pre_user_id", 0);
                        prefsUtil.commit();
                        //发布事件
                        EventBus.getDefault().post(new LoginEvent(false));
                        // An empty tag set replaces the device's push tags before push is stopped.
                        JPushInterface.setTags(context, new HashSet<String>(), null);
                        JPushInterface.stopPush(context);
                        Logger.d(TAG, "退出登录...");
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                        notiManager.cancelAll(); // 确认退出后，关闭所有通知
                    }
                });
        dialog.show();
    }

    /**
     * 无需提示，直接退出登录或注销(静默注销)
     *
     * @param context 上下文
     */
    public static void logoutAppNoAlert(final Context context) {
        // Same preference writes as logoutApp but without a dialog. Every tracked activity is
        // popped before MainActivity starts.
        ABPrefsUtil prefsUtil = ABPrefsUtil.getInstance();
        prefsUtil.putBoolean("pre_auto_login", false);
        prefsUtil.putBoolean("pre_is_logout", true);
        prefsUtil.putInt("pre_user_id", 0);
        prefsUtil.putString("pre_user_password", "");
        prefsUtil.commit();
        // 关闭首页，清空所有Activity堆栈
        ActivityStackManager.getInstance().popAllActivity();
        //发布事件
        EventBus.getDefault().post(new LoginEvent(false));

        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        NotificationManager notiManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notiManager.cancelAll();
        Log.d(TAG, "-------------退出登录...");
    }

    /**
     * App登录
     *
     * @param context 上下文
     */
    public static void login(Context context) {
        Intent mIntent = new Intent(context, LoginActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }

    /**
     * App是否在后台运行
     *
     * @param context 上下文
     * @return 是否在后台
     */
    public static boolean isBackground(Context context) {
        // Only the first process whose name equals the package name is checked. Only
        // IMPORTANCE_BACKGROUND counts as background, and false is returned when no process
        // matches.
        boolean isBackgroundApp = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    Log.d(TAG, "后台程序: " + appProcess.processName);
                    isBackgroundApp = true;
                    break;
                } else {
                    Log.d(TAG, "前台程序: " + appProcess.processName);
                    break;
                }
            }
        }
        return isBackgroundApp;
    }

    /**
     * 手机是否处于睡眠状态(亮屏还是黑屏)
     *
     * @param context 上下文
     * @return 是否睡眠
     */
    public static boolean isSleeping(Context context) {
        KeyguardManager kgMgr = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard restricts input, for example with the lock screen showing.
        boolean isSleeping = kgMgr.inKeyguardRestrictedInputMode();
        Log.d(TAG, isSleeping ? "手机睡眠中.." : "手机未睡眠...");
        return isSleeping;
    }

    /**
     * 网络是否可用
     *
     * @param context 上下文
     * @return 是否可用
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // False when there is no active network or it is not connected.
        return (info != null && info.isConnected());
    }

    /**
     * 是否有WIFI
     *
     * @param context 上下文
     * @return 是否有WIFI
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Reports only the Wi-Fi network's connected state, even if another network is active.
        return mWifi.isConnected();
    }

    /**
     * 安装Apk
     *
     * @param context 上下文
     * @param file    文件
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("application/vnd.android.package-archive");
        // setDataAndType on the next line sets the same URI along with the APK MIME type, because
        // setData and setType each clear the other's value.
        intent.setData(Uri.fromFile(file));
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 是否加载图片(仅在WIFI下加载)
     *
     * @param context   上下文
     * @param prefsUtil 未使用
     * @return 是否加载
     */
    public static boolean shouldLoadImage(Context context,
                                          ABPrefsUtil prefsUtil) {
        // Images load only on Wi-Fi. The prefsUtil argument plays no part in the result.
        return isWifiConnected(context);
    }

    /**
     * 是否以http开头
     */
    public static boolean checkURL(String url) {
        boolean isBrowserVidio = false;
        // True only when "http" is at index 0, which covers both http and https.
        if (url.indexOf("http") == 0) {
            isBrowserVidio = true;
        }
        return isBrowserVidio;
    }

    /**
     * 控制ListView高度
     *
     * @param context 上下文
     * @param adapter 适配器
     * @param listView 列表
     */
    public static void setListViewHeightBasedOnChildren(Context context, Adapter adapter, ListView listView) {
        int totalHeight = 0;
        // The height is measured from the adapter argument but counted from the list's own
        // adapter, so both are expected to hold the same items; with no list adapter nothing
        // changes.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            // measure(0, 0) means unspecified width and height, so each row reports its natural
            // height, and one divider is added per row.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight() + listView.getDividerHeight();
        }

        // Content taller than 300dp caps the list at 200dp, for example 600px and 400px at density
        // 2. Shorter content leaves the height unchanged.
        if (totalHeight > AppUtil.dp2Px(context, 300)) {
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = AppUtil.dp2Px(context, 200);
            listView.setLayoutParams(params);
        }
    }

    /**
     * dp转px
     */
    public static int dp2Px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 1.5dp at density 3.0 gives 4.5 + 0.5,
        // truncated to 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 当前应用是否处于最前端
     *
     * @param context   对应的context
     * @param className 对应的类名
     * @return 是否在前台
     */
    public static boolean isForeground(Context context, String className) {
        boolean isForeground = false;
        // A null context or an empty class name gives false without querying the system.
        if (context == null || TextUtils.isEmpty(className)) {
            return isForeground;
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);//获取系统的Activity管理器
            // Only the top task is requested, and its top activity must match the fully qualified
            // class name.
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1); //获取运行中的任务
            if (list != null && list.size() > 0) { //对任务队列所做的非空判断
                ComponentName cpn = list.get(0).topActivity;
                if (className.equals(cpn.getClassName())) {
                    isForeground = true;
                    return isForeground;
                } else {
                    return isForeground;
                }
            }
        }
        return isForeground;
    }

    /**
     * 是否需要动态申请权限(Android6.0及以上)
     *
     * @return 是否需要
     */
    public static boolean shouldAskPermission() {
        // SDK 23 and above.
        return (Build.VERSION.SDK_INT > 22);
    }

    /**
     * 防止出现空字符串后，页面发生错乱，因此做其他判断
     */
    public static String notNull(String str) {
        return str == null ? "" : str;
    }

    /**
     * 复制文字到剪切板
     *
     * @param context 上下文
     * @param str     内容
     * @param msg     复制成功提示
     */
    public static void copyToClipBoard(Context context, String str, String msg) {
        // The clip label "tzy_copy" is only a description; str is the copied text, and msg is
        // shown as a short toast.
        ClipData mClipData = ClipData.newPlainText("tzy_copy", str);
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 是否为 http 或 https 开头的超链接地址
     */
    public static boolean validateLink(String link) {
        // Both checks must match the whole string: an http or https scheme in either case followed
        // by non-space characters, and the platform's WEB_URL pattern.
        return link != null && link.matches("(?i)https?://\\S+") && android.util.Patterns.WEB_URL.matcher(link).matches();
    }

    /**
     * 是否为11位手机号码（1开头，第二位3-9）
     */
    public static boolean validatePhoneNum(String phone) {
        // Exactly 11 digits: a "1", then a digit from 3 to 9, then nine more. A string starting
        // "12" is rejected.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
