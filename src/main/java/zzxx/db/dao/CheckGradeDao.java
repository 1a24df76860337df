/*
 * Stores the chosen level and grade in the grade table and reads single columns back from it.
 * Every method opens its own database through ZzxxDbHelper and closes it with try-with-resources,
 * so no connection stays open between calls.
 */
package zzxx.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zzxx.db.ZzxxDbHelper;

/** 当前所选学段与年级（只存一行） */
public class CheckGradeDao {
    private static final CheckGradeDao INSTANCE = new CheckGradeDao();

    public static CheckGradeDao getInstance() {
        return INSTANCE;
    }

    /** 手动选择 */
    public void addGuestChooseGrade(int levelId, String levelName, String gradeId, String gradeName) {
        addGuestChooseGrade(levelId, levelName, gradeId, gradeName, false);
    }

    /** matched：按会员年级匹配所得，只供调用方区分，不存 */
    public void addGuestChooseGrade(int levelId, String levelName, String gradeId, String gradeName, boolean matched) {
        ContentValues values = new ContentValues();
        values.put("level_id", levelId);
        values.put("level_name", levelName);
        values.put("grade_id", gradeId);
        values.put("grade_name", gradeName);
        try (SQLiteDatabase db = ZzxxDbHelper.open()) {
            // Deleting every row before the insert keeps the table at one row, which is the row
            // query reads with moveToFirst.
            db.delete("grade", null, null);
            db.insert("grade", null, values);
        }
    }

    /** 未选时为 1（小学） */
    public int queryleveId() {
        String id = query("level_id");
        // A stored id of 0 or below also falls back to 1; e.g. a stored 3 gives 3, while no row or
        // a stored 0 gives 1.
        return id == null || Integer.parseInt(id) <= 0 ? 1 : Integer.parseInt(id);
    }

    public String queryGradeId() {
        return query("grade_id");
    }

    public String queryGradeName() {
        return query("grade_name");
    }

    private String query(String column) {
        try (SQLiteDatabase db = ZzxxDbHelper.open();
             Cursor c = db.rawQuery("SELECT " + column + " FROM grade", null)) {
            // Returns null both when no grade has been stored and when the stored column is SQL
            // NULL.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
