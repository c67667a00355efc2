/* Stand-in for the Alibaba IM SDK (OpenIM / YWIMKit: com.alibaba.mobileim, com.alibaba.wxlib), not served here: a plain stand-in; the service can't be had here. Written from this project's callers. */
package com.alibaba.mobileim.contact;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The contact service of one account: info cache and black list in memory (nothing reaches a server). */
public class StandInContactService implements IYWContactService {

    /** Error code given to onError when the black list is off. */
    public static final int ERROR_BLACK_LIST_DISABLED = 1;
    /** Error code given to onError when the call has nothing to do (already in / not in the list) or bad input. */
    public static final int ERROR_INVALID = 2;

    private final String ownAppKey;
    private final Map<String, IYWContact> cache = new HashMap<String, IYWContact>();
    private final Map<String, IYWContact> blackList = new LinkedHashMap<String, IYWContact>();
    private IYWContactProfileCallback profileCallback;

    public StandInContactService(String ownAppKey) {
        this.ownAppKey = ownAppKey;
    }

    private static String key(String userId, String appKey) {
        return userId + "\u0001" + (appKey == null ? "" : appKey);
    }

    private synchronized IYWContact fetch(String userId, String appKey) {
        IYWContactProfileCallback cb = profileCallback;
        if (cb == null) {
            return null;
        }
        IYWContact contact = cb.onFetchContactInfo(userId, appKey);
        if (contact != null) {
            cache.put(key(userId, appKey), contact);
        }
        return contact;
    }

    @Override
    public synchronized IYWContact getWXIMContact(String userId) {
        IYWContact contact = cache.get(key(userId, ownAppKey));
        return contact != null ? contact : fetch(userId, ownAppKey);
    }

    @Override
    public synchronized IYWContact getContactProfileInfo(String userId, String appKey) {
        IYWContact contact = fetch(userId, appKey);
        return contact != null ? contact : cache.get(key(userId, appKey));
    }

    @Override
    public synchronized void setContactProfileCallback(IYWContactProfileCallback callback) {
        profileCallback = callback;
    }

    @Override
    public synchronized void clearContactInfoCache(String userId, String appKey) {
        cache.remove(key(userId, appKey));
    }

    @Override
    public synchronized boolean isBlackContact(String userId, String appKey) {
        return blackList.containsKey(key(userId, appKey));
    }

    @Override
    public void addBlackContact(String userId, String appKey, IWxCallback callback) {
        IYWContact added = null;
        int code = 0;
        String info = null;
        synchronized (this) {
            if (!YWContactManager.isBlackListEnable()) {
                code = ERROR_BLACK_LIST_DISABLED;
                info = "黑名单功能未开启";
            } else if (TextUtils.isEmpty(userId)) {
                code = ERROR_INVALID;
                info = "用户ID为空";
            } else if (blackList.containsKey(key(userId, appKey))) {
                code = ERROR_INVALID;
                info = "已在黑名单中";
            } else {
                added = getContactProfileInfo(userId, appKey);
                if (added == null) {
                    added = YWContactFactory.createAPPContact(userId, appKey);
                }
                blackList.put(key(userId, appKey), added);
            }
        }
        answer(callback, added, code, info);
    }

    @Override
    public void removeBlackContact(String userId, String appKey, IWxCallback callback) {
        IYWContact removed = null;
        int code = 0;
        String info = null;
        synchronized (this) {
            if (!YWContactManager.isBlackListEnable()) {
                code = ERROR_BLACK_LIST_DISABLED;
                info = "黑名单功能未开启";
            } else {
                removed = blackList.remove(key(userId, appKey));
                if (removed == null) {
                    code = ERROR_INVALID;
                    info = "不在黑名单中";
                }
            }
        }
        answer(callback, removed, code, info);
    }

    private static void answer(IWxCallback callback, IYWContact contact, int code, String info) {
        if (callback == null) {
            return;
        }
        if (contact != null) {
            callback.onSuccess(contact);
        } else {
            callback.onError(code, info);
        }
    }

    @Override
    public synchronized List<IYWContact> getBlackContacts() {
        return new ArrayList<IYWContact>(blackList.values());
    }
}
