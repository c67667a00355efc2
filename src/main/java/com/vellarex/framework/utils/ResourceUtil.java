/*
 * Static resource lookups and dp/px conversions that go through the application instance, so
 * callers need no Context of their own.
 */
package com.vellarex.framework.utils;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.wangjie.androidbucket.application.ABApplication;
import com.wangjie.androidbucket.utils.ABTextUtil;

public class ResourceUtil {
    /**
     * Resources.getColor(int) is deprecated and applies no theme; the warning is suppressed for it
     * and for getDrawable below.
     */
    @SuppressWarnings("deprecation")
    public static int getColor(@ColorRes int id) {
        return ABApplication.getInstance().getResources().getColor(id);
    }

    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(@DrawableRes int id) {
        return ABApplication.getInstance().getResources().getDrawable(id);
    }

    public static String getString(@StringRes int id) {
        return ABApplication.getInstance().getString(id);
    }

    /**
     * Both conversions pass the application as context to ABTextUtil and return an int.
     */
    public static int dip2px(float dpValue) {
        return ABTextUtil.dip2px(ABApplication.getInstance(),dpValue);
    }

    public static int px2dip(float pxValue) {
        return ABTextUtil.px2dip(ABApplication.getInstance(), pxValue);
    }
}
