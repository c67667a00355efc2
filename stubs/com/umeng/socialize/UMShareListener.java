/* Stand-in for the Umeng share SDK (com.umeng.socialize): a plain stand-in; the service can't be had here. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Result of a share (see ShareAction). Here a share always ends in onError. */
public interface UMShareListener {

    /** Called before the share is tried; some of the project's listeners leave it out. */
    default void onStart(SHARE_MEDIA platform) {
    }

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
