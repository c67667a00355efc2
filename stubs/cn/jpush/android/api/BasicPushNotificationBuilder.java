/* Stand-in for the JPush SDK (cn.jpush.android.api): a plain stand-in; the service can't be had here. */
package cn.jpush.android.api;

import android.content.Context;

/** How push notifications would look; no push arrives here, so none is built. */
public class BasicPushNotificationBuilder {

    /** Drawable resource of the status bar icon. */
    public int statusBarDrawable;

    public BasicPushNotificationBuilder(Context context) {
    }
}
