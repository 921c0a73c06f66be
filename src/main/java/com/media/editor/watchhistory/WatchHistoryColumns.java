/*
 * Holds the table name, column names and database file name for the watch-history store; the
 * helper and manager implement this interface to use the names unqualified. These strings must
 * match the CREATE TABLE statement in WatchHistoryDbHelper.
 */
package com.media.editor.watchhistory;

public interface WatchHistoryColumns {
    public final static String TABLE_NAME = "t_watch_history";
    public final static String COL_ID = "col_id";


    public final static String SIZE = "size";
    public final static String NICKNAME = "nickname";
    public final static String URL = "url";
    public final static String AVATAR = "avatar";
    public final static String DURATION = "duration";
    public final static String QID = "qid";
    public final static String THUMB = "thumb";
    public final static String ID = "id";
    public final static String NAME = "name";
    public final static String COMMENT = "comment";
    public final static String TIME = "time";


    public final static String DB_NAME = "data.db";
}
