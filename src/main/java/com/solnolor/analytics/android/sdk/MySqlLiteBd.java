/*
 * Stores log text in a local SQLite table as a queue: insertSql appends rows with a send count of
 * zero, selectSql reads the oldest row, and deleteSql removes a row by id. deleteErrorSql raises a
 * row's send count after a failed attempt and purges rows that reach three. delete1000Sql empties
 * the table once it holds 1000 or more rows. Each query method opens its database through the
 * shared SolnoLorAPI.dbHelper.
 */
package com.solnolor.analytics.android.sdk;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

public class MySqlLiteBd extends SQLiteOpenHelper {

    private final static String DB_NAME = "yeefxapplog.db";

    private final static int DB_VERSION = 3;


    /**
     * The name and version go to SQLiteOpenHelper, which calls onCreate the first time the
     * database file is opened.
     */
    public MySqlLiteBd(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id grows with each insert, so ordering by it gives insertion order; sendcount counts
        // failed send attempts for the row.
        db.execSQL("CREATE TABLE logdetails(_id INTEGER PRIMARY KEY AUTOINCREMENT,loginfo TEXT,sendcount INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    //写入信息表
    public void insertSql(String loginfo) {
        // The database is opened through SolnoLorAPI.dbHelper, not through this instance.
        SQLiteDatabase db = SolnoLorAPI.dbHelper.getWritableDatabase();
        try {
            // The text is bound as a parameter, so quotes in it need no escaping; sendcount starts
            // at 0.
            db.execSQL("insert into logdetails(loginfo, sendcount) values (?, '0')", new Object[]{loginfo});
        } catch (Exception e) {
            e.printStackTrace();
            db.close();
        }
    }

    //查询
    public HashMap<String, String> selectSql() {
        SQLiteDatabase db = SolnoLorAPI.dbHelper.getReadableDatabase();
        HashMap<String, String> logObject = new HashMap<String, String>();
        try {
            // The smallest _id is the oldest row; limit 1 means the loop runs at most once, and an
            // empty table leaves the returned map empty.
            Cursor cursor = db.rawQuery("select _id, loginfo from logdetails order by _id asc limit 1", null);
            while (cursor.moveToNext()) {
                logObject.put("id", cursor.getString(cursor.getColumnIndex("_id")));
                logObject.put("log", cursor.getString(cursor.getColumnIndex("loginfo")));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            db.close();
        }
        return logObject;
    }

    //删除
    public void deleteSql(String dataid) {
        SQLiteDatabase db = SolnoLorAPI.dbHelper.getWritableDatabase();
        try {
            // An empty id deletes nothing; a null id throws inside the try and is caught below.
            if (!dataid.equals("")) {
                db.execSQL("delete from logdetails where _id = ?", new Object[]{dataid});
            }
        } catch (Exception e) {
            e.printStackTrace();
            db.close();
        }
    }

    //删除错误数据
    public void deleteErrorSql(String dataid) {
        SQLiteDatabase db = SolnoLorAPI.dbHelper.getWritableDatabase();
        try {
            if (!dataid.equals("")) {
                db.execSQL("update logdetails set sendcount = sendcount + 1 where _id = ?", new Object[]{dataid});
                // The purge covers every row, not only dataid: a row starting at 0 is removed on
                // its third failed attempt (0 to 1, 2, then 3).
                db.execSQL("delete from logdetails where sendcount >= 3");
            }
        } catch (Exception e) {
            e.printStackTrace();
            db.close();
        }
    }

    //数据达到1000条时删除所有数据
    public void delete1000Sql() {
        SQLiteDatabase readableDb = SolnoLorAPI.dbHelper.getReadableDatabase();
        SQLiteDatabase db = SolnoLorAPI.dbHelper.getWritableDatabase();
        try {
            int allcount = 0;
            Cursor cursorAll = readableDb.rawQuery("select COUNT(_id) as allcount from logdetails", null);
            while (cursorAll.moveToNext()) {
                allcount = cursorAll.getInt(cursorAll.getColumnIndex("allcount"));
            }
            cursorAll.close();
            // Every row written by insertSql has a sendcount of 0 or more, so this condition
            // matches the whole table.
            if (allcount >= 1000) {
                db.execSQL("delete from logdetails where sendcount >= 0");
            }
        } catch (Exception e) {
            e.printStackTrace();
            readableDb.close();
            db.close();
        }
    }
}
