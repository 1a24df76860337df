/*
 * Lazily created, synchronized singleton over the "basis_cache.db" SQLite file at version 1. It
 * uses the application context, so it holds no activity. Its one table maps a unique text key to a
 * text value and an integer time.
 */
package com.module.basis.system.cache.db.impl;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.module.basis.system.boot.BasisApplication;

/**
 * desc : 缓存数据库
 */
public class CacheDao extends SQLiteOpenHelper {
    private static CacheDao mInstance;

    private CacheDao() {
        super(BasisApplication.getApplication(), "basis_cache.db", null, 1);
    }

    public static synchronized CacheDao getInstance() {
        if (mInstance == null) {
            mInstance = new CacheDao();
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps this statement harmless when the table already exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS cache (key TEXT PRIMARY KEY, value TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 关闭数据库，已关闭时什么也不做
     */
    public synchronized void closeDB() {
        close();
    }
}
