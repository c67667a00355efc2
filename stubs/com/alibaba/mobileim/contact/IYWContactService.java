/* Stand-in for the Alibaba IM SDK (OpenIM / YWIMKit: com.alibaba.mobileim, com.alibaba.wxlib), not served here: a plain stand-in; the service can't be had here. Written from this project's callers. */
package com.alibaba.mobileim.contact;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.List;

/** Contacts of one IM account: a contact-info cache and a black list, both kept in memory. */
public interface IYWContactService {

    /** Cached contact of this account's app key, filled through the profile callback; null if unknown. */
    IYWContact getWXIMContact(String userId);

    /** Fresh info from the profile callback when it knows the contact, else the cached one, else null. */
    IYWContact getContactProfileInfo(String userId, String appKey);

    void setContactProfileCallback(IYWContactProfileCallback callback);

    /** Drops the cached info of that contact so it is fetched again next time. */
    void clearContactInfoCache(String userId, String appKey);

    boolean isBlackContact(String userId, String appKey);

    /** Answers the callback at once: onSuccess(contact), or onError when the black list is off or already holds it. */
    void addBlackContact(String userId, String appKey, IWxCallback callback);

    /** Answers the callback at once: onSuccess(contact), or onError when the black list is off or does not hold it. */
    void removeBlackContact(String userId, String appKey, IWxCallback callback);

    /** The black list in the order added (a copy). */
    List<IYWContact> getBlackContacts();
}
