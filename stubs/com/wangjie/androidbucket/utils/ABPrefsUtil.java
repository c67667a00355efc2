/* Stand-in for AndroidBucket (com.wangjie.androidbucket), not served here: a small working replacement written from this project's callers. */
package com.wangjie.androidbucket.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.wangjie.androidbucket.application.ABApplication;

/**
 * One SharedPreferences file of the running ABApplication. put* calls collect in one editor
 * (chainable) and are written by commit(); reads see committed values.
 */
public class ABPrefsUtil {
    private static final String PREFS_SUFFIX = "_ab_prefs";

    private static ABPrefsUtil instance;

    private final Context appContext;
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private ABPrefsUtil(Context appContext) {
        this.appContext = appContext;
        this.prefs = appContext.getSharedPreferences(appContext.getPackageName() + PREFS_SUFFIX, Context.MODE_PRIVATE);
    }

    /**
     * The prefs of the running ABApplication; built again when the application instance changes.
     *
     * @throws IllegalStateException when no ABApplication has been created yet
     */
    public static synchronized ABPrefsUtil getInstance() {
        ABApplication app = ABApplication.getInstance();
        if (app == null) {
            throw new IllegalStateException("ABPrefsUtil needs a running ABApplication (none has been created)");
        }
        if (instance == null || instance.appContext != app) {
            instance = new ABPrefsUtil(app);
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public synchronized ABPrefsUtil putString(String key, String value) {
        editor().putString(key, value);
        return this;
    }

    public synchronized ABPrefsUtil putInt(String key, int value) {
        editor().putInt(key, value);
        return this;
    }

    public synchronized ABPrefsUtil putBoolean(String key, boolean value) {
        editor().putBoolean(key, value);
        return this;
    }

    /** Writes the pending puts; true when there was nothing to write or the write succeeded. */
    public synchronized boolean commit() {
        if (editor == null) {
            return true;
        }
        boolean ok = editor.commit();
        editor = null;
        return ok;
    }

    private SharedPreferences.Editor editor() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }
}
