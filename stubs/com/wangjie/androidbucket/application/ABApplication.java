/* Stand-in for AndroidBucket (com.wangjie.androidbucket), not served here: a small working replacement written from this project's callers. */
package com.wangjie.androidbucket.application;

import android.app.Application;

/**
 * Base Application that remembers the running instance, so code without a Context can reach one.
 */
public class ABApplication extends Application {
    private static ABApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** The running application, or null before its onCreate has run. */
    public static ABApplication getInstance() {
        return instance;
    }
}
