/* Stand-in for the Alibaba IM SDK (OpenIM / YWIMKit: com.alibaba.mobileim, com.alibaba.wxlib), not served here: a plain stand-in; the service can't be had here. Written from this project's callers. */
package com.alibaba.mobileim.contact;

/**
 * Set by the app (IYWContactService.setContactProfileCallback) to supply a contact's name and
 * avatar; return null when the app does not know the contact.
 */
public interface IYWContactProfileCallback {

    IYWContact onFetchContactInfo(String userId, String appKey);
}
