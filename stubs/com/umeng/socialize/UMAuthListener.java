/* Stand-in for the Umeng share SDK (com.umeng.socialize): a plain stand-in; the service can't be had here. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Result of an authorisation call of UMShareAPI; {@code action} is 0 for authorise, 1 for
 * deleting the authorisation, 2 for fetching the platform's user info.
 */
public interface UMAuthListener {

    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
