/*
 * Opens the watch-history SQLite file and creates its single table when the database is first
 * created at DB_VERSION. Every column is text except the autoincrement key and time. Time is
 * declared INTEGER, so the manager's ORDER BY time sorts numerically.
 */
package com.media.editor.watchhistory;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WatchHistoryDbHelper extends SQLiteOpenHelper implements WatchHistoryColumns {

    private static final String TAG = "DBHelper";
    /**
     * 数据库版本号
     */
    private static final int DB_VERSION = 1;

    public WatchHistoryDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS t_watch_history(col_id INTEGER PRIMARY KEY AUTOINCREMENT, size VARCHAR, nickname VARCHAR,url VARCHAR,avatar VARCHAR,duration VARCHAR,qid VARCHAR,thumb VARCHAR,id VARCHAR,name VARCHAR,comment VARCHAR,time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


}
