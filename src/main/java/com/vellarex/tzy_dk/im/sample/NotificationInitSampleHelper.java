/*
 * Sets the launcher icon badge to the current user's unread count once per call; later messages
 * are not counted here.
 */
package com.vellarex.tzy_dk.im.sample;

import com.alibaba.mobileim.YWIMKit;

/**
 * 云旺内置通知：桌面图标角标显示当前用户的未读消息数
 */
public class NotificationInitSampleHelper {

    public static void init() {
        YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
        imKit.setShortcutBadger(imKit.getUnreadCount());
    }
}
