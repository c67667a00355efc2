/* Stand-in for the Umeng share SDK (com.umeng.socialize): a plain stand-in; the service can't be had here. */
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** One entry of the share board: a platform or a button added with ShareAction.addButton. */
public class SnsPlatform {

    /** The entry's keyword: the platform's name, or the keyword given to addButton. */
    public String mKeyword;
    /** The entry's label. */
    public String mShowWord;
    /** The platform, null for an added button. */
    public SHARE_MEDIA mPlatform;

    public SnsPlatform() {
    }
}
