/* Stand-in for the Alibaba IM SDK (OpenIM / YWIMKit: com.alibaba.mobileim, com.alibaba.wxlib), not served here: a plain stand-in; the service can't be had here. Written from this project's callers. */
package com.alibaba.mobileim.contact;

/** Makes a bare contact (no name, no avatar) for a user id within an app key. */
public final class YWContactFactory {

    private YWContactFactory() {
    }

    public static IYWContact createAPPContact(final String userId, final String appKey) {
        return new IYWContact() {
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
                return null;
            }

            @Override
            public String getAvatarPath() {
                return null;
            }

            @Override
            public String toString() {
                return "IYWContact{" + userId + "@" + appKey + "}";
            }
        };
    }
}
