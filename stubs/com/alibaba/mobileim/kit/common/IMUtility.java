/* Stand-in for the Alibaba IM SDK (OpenIM / YWIMKit: com.alibaba.mobileim, com.alibaba.wxlib), not served here: a plain stand-in; the service can't be had here. Written from this project's callers. */
package com.alibaba.mobileim.kit.common;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.utility.UserContext;

/** Kit helpers the project calls. */
public final class IMUtility {

    private IMUtility() {
    }

    /** Profile info of a contact as the account's contact service knows it (profile callback, then cache); null if unknown. */
    public static IYWContact getContactProfileInfo(UserContext userContext, String userId, String appKey) {
        if (userContext == null || userContext.getIMKit() == null) {
            return null;
        }
        return userContext.getIMKit().getContactService().getContactProfileInfo(userId, appKey);
    }
}
