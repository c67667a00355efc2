/* Stand-in for Umeng analytics (com.umeng.analytics): a plain stand-in; the service can't be had here. */
package com.umeng.analytics;

import android.content.Context;

/** Page statistics go nowhere: there is no analytics service here. */
public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
