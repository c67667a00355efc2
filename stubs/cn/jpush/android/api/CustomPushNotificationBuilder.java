/* Stand-in for the JPush SDK (cn.jpush.android.api): a plain stand-in; the service can't be had here. */
package cn.jpush.android.api;

import android.content.Context;

/** A notification from an own layout (ids of its icon, title and text views); no push arrives to show one. */
public class CustomPushNotificationBuilder extends BasicPushNotificationBuilder {

    /** Drawable resource shown in the layout's icon view. */
    public int layoutIconDrawable;

    /**
     * The layout and view ids are ignored here, while the JPush SDK builds its notifications from
     * them.
     */
    public CustomPushNotificationBuilder(Context context, int layout, int iconViewId, int titleViewId,
                                         int textViewId) {
        super(context);
    }
}
