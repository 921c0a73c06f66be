/*
 * Stores media paths per package in the SQLite table info, whose columns are, in order, _id, type,
 * package and path. getInstance creates one manager on first use, and that manager opens the
 * writable database at once. Writes go through insert, a transaction or execSql; reads go through
 * queryMediaBeans, which drops rows whose file is gone and probes the duration of type 0 entries.
 */
package com.media.editor.scan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qihoo.qme_glue.QhMediaInfo;

import common.logger.Logger2;

import java.io.File;
import java.util.ArrayList;

public class MediaDbManager {
    private static final String TAG = "h";

    private static MediaDbManager instance;
    private MediaDbHelper dbHelper;
    private SQLiteDatabase database;

    public MediaDbManager(Context context) {
        dbHelper = new MediaDbHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    public static MediaDbManager getInstance(Context context) {
        if (instance == null) {
            instance = new MediaDbManager(context);
        }
        return instance;
    }

    /**
     * Logs and swallows SQL errors, so clearAll and updateField do not throw from the statement
     * itself.
     */
    private void execSql(String sql, Object... bindArgs){
        try {
            database.execSQL(sql, bindArgs);
        } catch (Exception e) {
            Logger2.error(TAG, "Exception :" + e.getMessage() + " sql:" + sql);
            e.printStackTrace();
        }
    }

    private Cursor rawQuery(String sql){
        return database.rawQuery(sql, null);
    }

    public void insertInfo(int id, int type, String name, String uri) {
        Logger2.info(TAG, "------add data----------");
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", id);
        contentValues.put("type", type);
        contentValues.put("package", name);
        contentValues.put("path", uri);
        // SQLiteDatabase.insert reports a failure such as a duplicate _id by returning -1 rather
        // than throwing; the result is not checked.
        database.insert("info", null, contentValues);
    }

    public void batchInsert(ScanFolder bean) {
        // All rows of one folder are committed together; an exception before
        // setTransactionSuccessful rolls every insert back.
        database.beginTransaction();
        try {
            if (bean.videos.size() > 0) {
                for (MediaBean media : bean.videos) {
                    // null lets the database assign _id; the values follow the column order type,
                    // package, path.
                    database.execSQL("INSERT INTO info VALUES(null, ?, ?, ?)",
                            new Object[]{media.type, bean.packageName, media.path});
                }
            }
            if (bean.images.size() > 0) {
                for (MediaBean media : bean.images) {
                    database.execSQL("INSERT INTO info VALUES(null, ?, ?, ?)",
                            new Object[]{media.type, bean.packageName, media.path});
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public ArrayList<MediaBean> getAllMedia() {
        String sql = "SELECT * FROM info";
        return queryMediaBeans(sql);
    }

    /**
     * True when the table has at least one row; any query error counts as no data.
     */
    public boolean hasData() {
        try {
            Cursor cursor = database.rawQuery("select * from info", null);
            if (cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    public void clearAll() {
        execSql("DELETE FROM info");
        Logger2.info(TAG, "clear data");
    }

    public void close() {
        database.close();
    }

    public ArrayList<MediaBean> queryByPackageAndType(int type, String pkg) {
        // A package name containing a single quote returns null instead of a list, since the value
        // is embedded in a quoted SQL literal.
        if (pkg.contains("'")) {
            return null;
        }

        String sql = "SELECT * FROM info WHERE package = '" + pkg + "' and type = '" + type + "'";
        return queryMediaBeans(sql);
    }

    private ArrayList<MediaBean> queryMediaBeans(String sql) {
        ArrayList<MediaBean> objects = new ArrayList<>();

        Cursor cursor = rawQuery(sql);
        while (cursor.moveToNext()) {
            MediaBean media = new MediaBean();
            media.type = cursor.getInt(cursor.getColumnIndex("type"));
            media.path = cursor.getString(cursor.getColumnIndex("path"));

            // Skip entries whose file no longer exists
            if (!new File(media.path).exists()) continue;

            // Type 0 entries get their duration from a probe, and if the probe throws, duration
            // keeps its default. Rows skipped for a missing file stay in the table.
            if (media.type == 0) {
                try {
                    QhMediaInfo videoInfo = new QhMediaInfo(media.path);
                    media.duration = videoInfo.getDuration();
                } catch (Exception e) {
                }
            }
            objects.add(media);
        }
        cursor.close();
        return objects;
    }

    public void deleteByPath(String uri) {
        String where = "path=?";
        String[] whereArgs = {uri};
        // Deletes every row with this exact path, whatever its package.
        database.delete("info", where, whereArgs);
        Logger2.info(TAG, "delete data by " + uri);
    }

    public void updateField(String field, String value, String name) {
        // The column name is placed in the SQL text while value and package are bound; every row
        // of that package is updated.
        String sql = "UPDATE info SET " + field + " = ? WHERE package = ?";
        execSql(sql, value, name);
        Logger2.info(TAG, sql);
    }
}
