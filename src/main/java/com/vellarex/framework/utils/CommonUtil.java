/*
 * Static helpers that open a URL in a browser, check login state from saved preferences, format a
 * timestamp to the minute, validate URL and time strings, and map a task level number to a label.
 */
package com.vellarex.framework.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vellarex.framework.config.variables.Constants;
import com.wangjie.androidbucket.application.ABApplication;
import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.wangjie.androidbucket.utils.ABTimeUtil;

public class CommonUtil {

    public static void startBrowser(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The intent is started from the application context rather than an activity, and Android
        // requires FLAG_ACTIVITY_NEW_TASK for that.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ABApplication.getInstance().startActivity(intent);
    }

    /**
     * 已登录：保存了用户 id 和 sessionToken（退出登录时用户 id 置 0）
     */
    public static boolean checkUserLogin() {
        ABPrefsUtil prefs = ABPrefsUtil.getInstance();
        return prefs.getInt(Constants.PRE_USER_ID, 0) != 0 && !TextUtils.isEmpty(prefs.getString(Constants.PRE_SESSION_TOKEN, ""));
    }

    public static String millisToStringDate(long millis){
        return ABTimeUtil.millisToStringDate(millis,"yyyy-MM-dd HH:mm");
    }




    public static boolean checkUrl(String url){
        if(TextUtils.isEmpty(url))
            return false;
        else {
            String reg = "(https|http)://[a-z0-9A-Z]{0,20}(\\.){0,1}[a-z0-9A-Z][a-z0-9A-Z]{0,61}?[a-z0-9A-Z]\\.(com|cn|com.cn|org|net|top|wang|cc|top|info|club|gov|edu)\\/[^\\s]*";
            return url.matches(reg);
        }
    }

    public static boolean isTime(String time){
        // Hours run 0-23 and minutes 0-59 with an optional leading zero; the seconds group is
        // optional, together with its colon.
        return time.matches("^(([0-1]?[0-9])|([2][0-3])):([0-5]?[0-9])(:([0-5]?[0-9]))?$");
    }

    /**
     * Values 1 to 3 get their own labels; any other value, including 0 or negatives, falls to the
     * default label.
     */
    public static String getTaskLevel(int level){
        String levelStr;
        switch (level){
            case 1:
                levelStr = "一般";break;
            case 2:
                levelStr = "重要";break;
            case 3:
                levelStr = "紧急";break;
            default:
                levelStr = "特别重大紧急";break;
        }
        return levelStr;
    }

    /**
     * Manual check of checkUrl; for this URL the pattern trace above gives true.
     */
    public static void main(String[] args) {

        String url = "http://weibo.com/";
        System.out.println(CommonUtil.checkUrl(url));
    }
}
