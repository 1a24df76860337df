/*
 * Opens the learning module's SQLite file, where onCreate makes a grade table and a user table
 * keyed by user_id. Each open() builds a new helper around the application context and returns its
 * writable database, so no connection is kept between calls.
 */
package zzxx.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.module.basis.util.ui.UIUtils;

/** 学习模块本地库：所选学段年级（一行）与用户 */
public class ZzxxDbHelper extends SQLiteOpenHelper {

    private ZzxxDbHelper(Context context) {
        // Version 1 with an empty onUpgrade, so raising the version number would leave the
        // existing tables as they are.
        super(context, "zzxx.db", null, 1);
    }

    /** 用完即关 */
    public static SQLiteDatabase open() {
        return new ZzxxDbHelper(UIUtils.getContext()).getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 每次 open 都是新的 helper，两个线程可能同时建表
        db.execSQL("CREATE TABLE IF NOT EXISTS grade (level_id INTEGER, level_name TEXT, grade_id TEXT, grade_name TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS user (user_id TEXT PRIMARY KEY, is_member INTEGER, grade_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
