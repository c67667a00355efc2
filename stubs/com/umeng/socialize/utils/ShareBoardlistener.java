/* Stand-in for the Umeng share SDK (com.umeng.socialize): a plain stand-in; the service can't be had here. */
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

/** Called with the entry picked on the share board (platform null for an added button). */
public interface ShareBoardlistener {

    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA platform);
}
