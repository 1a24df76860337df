/*
 * Copies a server user record into the local user table and looks up the row for the user_id kept
 * in SPCacheUtil. Each method opens its own database and closes it with try-with-resources.
 */
package zzxx.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.module.basis.util.sp.SPCacheUtil;

import zzxx.db.ZzxxDbHelper;
import zzxx.db.bean.UserInfoBean;

public class UserInfoDao {
    private static final UserInfoDao INSTANCE = new UserInfoDao();

    public static UserInfoDao getInstence() {
        return INSTANCE;
    }

    public void saveUserInfo(zzxx.bean.UserInfoBean bean) {
        ContentValues values = new ContentValues();
        values.put("user_id", bean.getUser().getUserId());
        values.put("is_member", bean.getUser().getIsMember());
        values.put("grade_id", bean.getUser().getGradeId());
        try (SQLiteDatabase db = ZzxxDbHelper.open()) {
            // replace overwrites any row with the same user_id primary key, so saving the same
            // user again updates its membership and grade instead of adding a second row.
            db.replace("user", null, values);
        }
    }

    /** 缓存的 user_id 的记录；游客、已登出或未保存时为 null */
    public UserInfoBean getCurrentUserInfo() {
        String userId = SPCacheUtil.getString("user_id", "");
        try (SQLiteDatabase db = ZzxxDbHelper.open();
             Cursor c = db.rawQuery("SELECT is_member, grade_id FROM user WHERE user_id = ?", new String[]{userId})) {
            // user_id is the primary key, so at most one row matches and only the first is read.
            return c.moveToFirst() ? new UserInfoBean(userId, c.getInt(0), c.getString(1)) : null;
        }
    }
}
