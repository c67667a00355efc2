/*
 * Registers a callback on the current IMKit's contact service that supplies a contact's name and
 * avatar when asked. Only the logged-in user is answered, using the nickname, user name and avatar
 * saved in preferences. Any other id, or no logged-in user, gets null. The callback is attached to
 * the kit that is current at registration time.
 */
package com.vellarex.tzy_dk.im.sample;

import android.text.TextUtils;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

/**
 * 云旺头像昵称提供者：当前登录用户的昵称、头像取自本地保存的用户资料，
 * 其他用户返回null，由SDK使用默认的显示名和头像
 */
public class UserProfileSampleHelper {

    public static void initProfileCallback() {
        YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
        imKit.getContactService().setContactProfileCallback(new IYWContactProfileCallback() {
            @Override
            public IYWContact onFetchContactInfo(String userId, String appKey) {
                ABPrefsUtil prefsUtil = ABPrefsUtil.getInstance();
                int uid = prefsUtil.getInt("pre_user_id", 0);
                // The stored uid is an int and the id passed in is a string, so the uid is turned
                // into text to compare. For example, uid 57 matches only the userId "57".
                if (uid == 0 || !(uid + "").equals(userId)) {
                    return null;
                }
                String nickname = prefsUtil.getString("pre_nickname", "");
                // An empty nickname falls back to the saved user name. Both default to empty text
                // when nothing is saved.
                if (TextUtils.isEmpty(nickname)) {
                    nickname = prefsUtil.getString("pre_username", "");
                }
                // The avatar comes from pre_url and is empty text when it is not set.
                return new UserProfile(userId, appKey, nickname, prefsUtil.getString("pre_url", ""));
            }
        });
    }

    /**
     * 用户资料
     */
    private static class UserProfile implements IYWContact {
        /**
         * The profile is fixed when it is fetched; later preference changes only appear on the
         * next fetch.
         */
        private final String userId;
        private final String appKey;
        private final String showName;
        private final String avatarPath;

        UserProfile(String userId, String appKey, String showName, String avatarPath) {
            this.userId = userId;
            this.appKey = appKey;
            this.showName = showName;
            this.avatarPath = avatarPath;
        }

        @Override
        public String getUserId() {
            return userId;
        }

        @Override
        public String getAppKey() {
            return appKey;
        }

        @Override
        public String getShowName() {
            return showName;
        }

        @Override
        public String getAvatarPath() {
            return avatarPath;
        }
    }
}
