/* Stand-in for the Umeng share SDK (com.umeng.socialize): a plain stand-in; the service can't be had here. */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * The Weibo client's return point after a share. No share is ever handed to Weibo here, so
 * there is nothing to deliver: it closes at once.
 */
public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
