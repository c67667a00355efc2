/*
 * Keeps one process-wide greenDAO connection and hands out sessions from it. resetDatabase opens
 * the named database, or only renews the session when that same database is already open, and
 * getDaoSession opens the default database on first use. Both methods are synchronized on the one
 * instance, so the helper, master, session and name always change together.
 */
package com.vellarex.framework.provider.util;

import android.database.sqlite.SQLiteDatabase;

import com.vellarex.framework.config.variables.Constants;
import com.vellarex.framework.generate.greendao.dao.DaoMaster;
import com.vellarex.framework.generate.greendao.dao.DaoSession;
import com.wangjie.androidbucket.application.ABApplication;

/**
 * 本地数据库（greenDAO）：打开指定名称的数据库，提供 DaoSession
 */
public class DatabaseFactory {

    private static DatabaseFactory instance = new DatabaseFactory();

    private String dbName;
    private DaoMaster.DevOpenHelper openHelper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    private DatabaseFactory() {
    }

    public static DatabaseFactory getInstance() {
        return instance;
    }

    /**
     * 打开名为 name 的数据库。已打开的是同一个数据库时只新建会话（清空缓存的实体），
     * 否则先关闭原来的数据库再打开新的。
     */
    public synchronized void resetDatabase(String name) {
        // name must not be null, since name.equals would throw. A new session drops the entities
        // cached by the old one.
        if (daoMaster != null && name.equals(dbName) && daoMaster.getDatabase().isOpen()) {
            daoSession = daoMaster.newSession();
            return;
        }
        if (openHelper != null) {
            openHelper.close();
        }
        openHelper = new DaoMaster.DevOpenHelper(ABApplication.getInstance(), name, null);
        SQLiteDatabase db = openHelper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        // Recorded only after opening succeeded, so the fast path above matches only a database
        // that was actually opened.
        dbName = name;
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            resetDatabase(Constants.DB_NAME);
        }
        return daoSession;
    }
}
