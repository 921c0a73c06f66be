/*
 * Stores and reads a capped, de-duplicated watch history in SQLite through one process-wide
 * instance. getInstance builds that instance and opens the shared writable database, and the
 * public methods lock on the instance. getInstance must therefore run before any of them.
 * addRecord trims the oldest entry past 200 rows, removes an earlier entry with the same id, then
 * inserts; getAll and getPage return rows newest first. The private helpers assume the caller
 * already holds the lock, and all but getRowCount assume the database is open.
 */
package com.media.editor.watchhistory;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.media.editor.MediaApplication;
import com.media.editor.homepage.bean.MyWatchHistoryBean;

import common.logger.Logger2;

import java.util.ArrayList;
import java.util.List;

public class WatchHistoryDbManager implements WatchHistoryColumns {
    private final String TAG = "WatchHistoryDBManager";
    /**
     * Rows per page, used to compute getPage's starting offset.
     */
    private final int PAGE_SIZE = 10;
    /**
     * Cap checked before each insert.
     */
    private final int MAX_ROWS = 200  ;
    private static WatchHistoryDbHelper dbHelper;
    private static SQLiteDatabase database;

    /**
     * Also the monitor every public method locks on, so it must be non-null before they run.
     */
    private static WatchHistoryDbManager INSTANCE = null;

    private WatchHistoryDbManager() {

    }

    /**
     * Double-checked creation: the helper and database are opened inside the lock, together with
     * the first instance only.
     */
    public static WatchHistoryDbManager getInstance() {
        if (INSTANCE == null) {
            synchronized (WatchHistoryDbManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new WatchHistoryDbManager();
                    //主动直接获取顶层Application
                    dbHelper = new WatchHistoryDbHelper(MediaApplication.getContext());
                    database = dbHelper.getWritableDatabase();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * Reopens the handle after close() has nulled it, creating the helper too if it is missing.
     */
    private void ensureDatabase() {
        if (database == null) {
            if (dbHelper == null) {
                dbHelper = new WatchHistoryDbHelper(MediaApplication.getContext());
                database = dbHelper.getWritableDatabase();
            } else {
                database = dbHelper.getWritableDatabase();
            }

        }
    }


    private int getRowCount() {
        ensureDatabase();
        // COUNT(*) always yields exactly one row, so moveToFirst and getInt(0) need no empty
        // check.
        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + WatchHistoryColumns.TABLE_NAME, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0) ;
        cursor.close();
        Logger2.e(TAG, " getTableCount :" + count ) ;
        return count ;
    }

    /**
     * On an empty table MIN yields a single NULL row. addRecord calls this only once the count has
     * reached MAX_ROWS, so a real time comes back.
     */
    private String getMinTime() {
        String minTime = "" ;
        Cursor cursor = database.rawQuery("SELECT min(" + WatchHistoryColumns.TIME + ") FROM " + WatchHistoryColumns.TABLE_NAME, null);
        if (cursor != null && cursor.moveToFirst()) {
            minTime = cursor.getString(0) ;
            Logger2.e(TAG, " getMinTime :" + minTime ) ;
        }
        cursor.close();
        return minTime ;
    }

    /**
     * Removes every row whose time equals the argument, not just one, and reports whether any
     * went.
     */
    private boolean delete(String time) {
        int cols = database.delete(WatchHistoryColumns.TABLE_NAME, WatchHistoryColumns.TIME + "=?", new String[]{time});
        Logger2.e(TAG, " delete time: " + time + " cols :" + cols ) ;
        return cols > 0 ;
    }


    public boolean addRecord(MyWatchHistoryBean Bean) {
        synchronized (INSTANCE) {

            if( Bean == null ) {
                return false ;
            }
            // 历史列表的总数限制
            if( getRowCount() >= MAX_ROWS ){
                // At 200 rows the oldest time group is deleted before the insert. When only one
                // row holds that time, the count stays at 200.
                String minTime = getMinTime();
                delete(minTime) ;
            }

            //去重
            String prtime = getTimeById(Bean.getId()) ;
            if(!TextUtils.isEmpty(prtime)) {
                delete(prtime) ;
            }

            ContentValues values = new ContentValues();
            values.put(WatchHistoryColumns.SIZE,  Bean.getSize());
            values.put(WatchHistoryColumns.NICKNAME,  Bean.getNickname());
            values.put(WatchHistoryColumns.URL,  Bean.getUrl());
            values.put(WatchHistoryColumns.AVATAR,  Bean.getAvatar());
            values.put(WatchHistoryColumns.DURATION,  Bean.getDuration());
            values.put(WatchHistoryColumns.QID,  Bean.getQid());
            values.put(WatchHistoryColumns.THUMB,  Bean.getThumb());
            values.put(WatchHistoryColumns.ID,  Bean.getId());
            values.put(WatchHistoryColumns.NAME,  Bean.getName());
            values.put(WatchHistoryColumns.COMMENT,  Bean.getComment());

            // A time shorter than 8 characters is replaced by the current milliseconds; a time of
            // 0 gives "0", one character, so the current time is stored. The value is written as
            // text, which SQLite's INTEGER affinity converts to a number.
            String time = TextUtils.isEmpty(String.valueOf(Bean.getTime())) || String.valueOf(Bean.getTime()).length() < 8 ? ("" + System.currentTimeMillis()) : String.valueOf(Bean.getTime()) ;
            values.put(WatchHistoryColumns.TIME,  time);



            long id ;

            try {
                ensureDatabase();
                 // insert reports failure as -1 rather than throwing, which is handled below;
                 // thrown errors also yield false.
                 id = database.insert(WatchHistoryColumns.TABLE_NAME, null, values);
            } catch (Exception e) {
                e.printStackTrace();
                return false ;
            } catch (Throwable e) {
                return false ;
            }

            if (id == -1 ) {
                return false ;
            } else {
                return true ;
            }

        }
    }


    public List<MyWatchHistoryBean> getAll() {
        synchronized (INSTANCE) {
            ensureDatabase();
            List<MyWatchHistoryBean> list = new ArrayList<>();
            // Loads every row at once, newest time first.
            Cursor cursor = database.query(WatchHistoryColumns.TABLE_NAME, null, null, null, null, null, WatchHistoryColumns.TIME +" DESC");

            try {


                while (cursor.moveToNext()) {
                    String size =  cursor.getString(cursor.getColumnIndex(WatchHistoryColumns.SIZE));
                    String nickname =  cursor.getString(cursor.getColumnIndex(WatchHistoryColumns.NICKNAME));
                    String url =  cursor.getString(cursor.getColumnIndex(WatchHistoryColumns.URL));
                    String avatar =  cursor.getString(cursor.getColumnIndex(WatchHistoryColumns.AVATAR));
                    String duration =  cursor.getString(cursor.getColumnIndex(WatchHistoryColumns.DURATION));
                    String qid =  cursor.getString(cursor.getColumnIndex(WatchHistoryColumns.QID));
                    String thumb =  cursor.getString(cursor.getColumnIndex(WatchHistoryColumns.THUMB));
                    String id =  cursor.getString(cursor.getColumnIndex(WatchHistoryColumns.ID));
                    String name =  cursor.getString(cursor.getColumnIndex(WatchHistoryColumns.NAME));
                    String comment =  cursor.getString(cursor.getColumnIndex(WatchHistoryColumns.COMMENT));
                    String time  =  cursor.getString(cursor.getColumnIndex(WatchHistoryColumns.TIME));

                    MyWatchHistoryBean bean = new MyWatchHistoryBean() ;
                    bean.setSize(size);
                    bean.setNickname(nickname);
                    bean.setUrl(url);
                    bean.setAvatar(avatar);
                    bean.setDuration(duration);
                    bean.setQid(qid);
                    bean.setThumb(thumb);
                    bean.setId(id);
                    bean.setName(name);
                    bean.setComment(comment);
                    // A time that does not parse leaves the bean's time unset instead of dropping
                    // the row.
                    try {
                        bean.setTime(Long.valueOf(time));
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }

                    list.add(bean);
                }
            } catch (Exception e) {
                // An error mid-read keeps the beans built so far and returns them.
                e.printStackTrace();
            }
            cursor.close();
            return list;

        }
    }

    public void clear() {
        synchronized (INSTANCE) {
            ensureDatabase();
            database.delete(TABLE_NAME, null, null);
        }
    }

    /**
     * Closes the shared handle and resets the field, so ensureDatabase() reopens it on the next
     * use.
     */
    public void close() {
        database.close();
        database = null;
    }


    public String getTimeById(String id) {
        synchronized (INSTANCE) {
            // A null or empty id returns null without querying, which addRecord treats as no
            // earlier entry.
            if(TextUtils.isEmpty(id)) {
                return null ;
            }
            Logger2.e(TAG, " query id: " + id );
            String[] columns = new String[]{WatchHistoryColumns.TIME};
            String[] selectionArgs = {id};

            String time = null;
            ensureDatabase();
            Cursor cursor = database.query(TABLE_NAME, columns , ID + "=?", selectionArgs, null, null, null);
            if( cursor == null ) {
                return null ;
            }
            // Only the first matching row's time is returned; the result is null when none match.
            if (cursor.moveToFirst()) {
                time = cursor.getString(0);
            }
            cursor.close();
            return time;
        }
    }

    public List<MyWatchHistoryBean> getPage(int page) {
        synchronized (INSTANCE) {
            // Pages count from 1, and zero or negative is treated as page 1.
            if( page <= 1 ) {
                page = 1 ;
            }
            Logger2.e(TAG, " query page: " + page );
            List<MyWatchHistoryBean> list = new ArrayList<>();
            // Page 3 gives start 20, so at least 21 rows must exist. Otherwise null, not an empty
            // list, is returned.
            int start = PAGE_SIZE * (page - 1) ;
            int rowCount = getRowCount() ;
            if( rowCount <= start){
                return  null ;
            }

            ensureDatabase();
            Cursor cursor = database.query(WatchHistoryColumns.TABLE_NAME, null, null, null, null, null, WatchHistoryColumns.TIME + " DESC");
            if(cursor == null ) {
                return null ;
            }

            //控制指定了游标的起始位置和读取的记录数
            int index = 0 ;

            for(int i = 0; i < 10 ; i++){


            }

            if (start > 0) {
                // Parks the cursor one row before start so the first moveToNext lands on row
                // start. For page 1 the cursor already sits before row 0.
                cursor.moveToPosition(start-1);
            }

            // index stops the read after ten rows, or fewer on the last page.
            while (cursor.moveToNext() && (index < 10)) {
                index++;
                String size =  cursor.getString(cursor.getColumnIndex(WatchHistoryColumns.SIZE));
                String nickname =  cursor.getString(cursor.getColumnIndex(WatchHistoryColumns.NICKNAME));
                String url =  cursor.getString(cursor.getColumnIndex(WatchHistoryColumns.URL));
                String avatar =  cursor.getString(cursor.getColumnIndex(WatchHistoryColumns.AVATAR));
                String duration =  cursor.getString(cursor.getColumnIndex(WatchHistoryColumns.DURATION));
                String qid =  cursor.getString(cursor.getColumnIndex(WatchHistoryColumns.QID));
                String thumb =  cursor.getString(cursor.getColumnIndex(WatchHistoryColumns.THUMB));
                String id =  cursor.getString(cursor.getColumnIndex(WatchHistoryColumns.ID));
                String name =  cursor.getString(cursor.getColumnIndex(WatchHistoryColumns.NAME));
                String comment =  cursor.getString(cursor.getColumnIndex(WatchHistoryColumns.COMMENT));
                String time =  cursor.getString(cursor.getColumnIndex(WatchHistoryColumns.TIME));

                MyWatchHistoryBean bean = new MyWatchHistoryBean() ;
                bean.setSize(size);
                bean.setNickname(nickname);
                bean.setUrl(url);
                bean.setAvatar(avatar);
                bean.setDuration(duration);
                bean.setQid(qid);
                bean.setThumb(thumb);
                bean.setId(id);
                bean.setName(name);
                bean.setComment(comment);
                try {
                    bean.setTime(Long.valueOf(time));
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }

                list.add(bean);
            }
            cursor.close();
            return list;

        }
    }


}
