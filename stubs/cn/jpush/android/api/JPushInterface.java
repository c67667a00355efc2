/* Stand-in for the JPush SDK (cn.jpush.android.api): a plain stand-in; the service can't be had here. */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/**
 * There is no push service here: nothing is registered and no push arrives. Whether the app has
 * stopped push is kept in memory; tag calls answer with a non-zero code.
 */
public final class JPushInterface {

    /** Code given to TagAliasCallback: there is no push service to store tags. */
    private static final int NO_PUSH_SERVICE = -1;

    private static boolean pushStopped;

    private JPushInterface() {
    }

    public static synchronized boolean isPushStopped(Context context) {
        return pushStopped;
    }

    public static synchronized void stopPush(Context context) {
        pushStopped = true;
    }

    public static synchronized void resumePush(Context context) {
        pushStopped = false;
    }

    /** Nothing to count: no push statistics here. */
    public static void onResume(Context context) {
    }

    /** Nothing to count: no push statistics here. */
    public static void onPause(Context context) {
    }

    /** The tags are not stored anywhere; the callback (if any) gets a non-zero code. */
    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) {
            // The callback runs at once on the calling thread, while the JPush SDK answers
            // asynchronously.
            callback.gotResult(NO_PUSH_SERVICE, null, tags);
        }
    }

    /** No push arrives here, so no notification is ever built. */
    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
    }
}
