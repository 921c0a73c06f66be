/*
 * Opens the local record database and creates its single table on first use. The table keeps each
 * record as JSON text beside a text id, with an auto-increment integer key. The Android framework
 * calls onCreate only when the database file does not yet exist.
 */
package com.media.editor.material.audio.music_new;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.media.editor.Course.CourseLogger;

/**
 * 类描述：数据库工具类
 */

public class MusicRecordDbHelper extends SQLiteOpenHelper {
    private static final int VERSION = 1;
    public static final String TABLE_NAME = "record";
    private static final String DB_NAME = "kjj_music_record.db";

    public MusicRecordDbHelper(Context context) {
        // VERSION 1 is passed here, and onUpgrade is empty, so raising VERSION would leave
        // existing tables exactly as first created.
        super(context, DB_NAME, null, VERSION);
    }
    /**
     * 创建录音录制表
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs only once per database file, so schema changes here do not reach devices that
        // already have the table.
        sqLiteDatabase.execSQL("CREATE TABLE " +TABLE_NAME+ "(id integer primary key autoincrement,id_j text,json text)");
        CourseLogger.info("wjw02","DateDaseOpenHelper--onCreate--01->");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
