/*
 * Keeps a single IMKit for the app, tied to whichever user id is stored in preferences.
 * initSDK_Sample initializes YWAPI with APP_KEY. getIMKit compares the stored uid with the kit's
 * login user on every call and builds a new kit when they differ. Callers should therefore call
 * getIMKit each time and not keep a kit across logins.
 */
package com.vellarex.tzy_dk.im.sample;

import android.app.Application;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

/**
 * 云旺IM初始化及IMKit管理类：IMKit跟随当前登录用户（prefs "pre_user_id"），
 * 未登录时为用户ID为空的IMKit
 */
public class LoginSampleHelper {

    /**
     * 云旺应用的AppKey
     */
    public static final String APP_KEY = "tzy_dk";

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static LoginSampleHelper sInstance = new LoginSampleHelper();

    private YWIMKit mIMKit;

    public static LoginSampleHelper getInstance() {
        return sInstance;
    }

    /**
     * 初始化SDK
     *
     * @param application 应用
     */
    public void initSDK_Sample(Application application) {
        YWAPI.init(application, APP_KEY);
    }

    /**
     * 初始化该用户的IMKit
     *
     * @param userId 用户ID
     * @param appKey 应用的AppKey
     */
    public void initIMKit(String userId, String appKey) {
        mIMKit = YWAPI.getIMKitInstance(userId, appKey);
    }

    /**
     * 当前登录用户的IMKit；登录用户变了（登录、注销、切换账号）时换成该用户的IMKit
     */
    public YWIMKit getIMKit() {
        int uid = ABPrefsUtil.getInstance().getInt("pre_user_id", 0);
        // uid 0 means nobody is logged in and maps to an empty user id. For example, uid 1024
        // becomes "1024".
        String userId = uid != 0 ? uid + "" : "";
        if (mIMKit == null || !userId.equals(mIMKit.getIMCore().getLoginUserId())) {
            // A replacement kit keeps the app key of the previous kit; the first kit uses APP_KEY.
            initIMKit(userId, mIMKit != null ? mIMKit.getIMCore().getAppKey() : APP_KEY);
        }
        return mIMKit;
    }
}
