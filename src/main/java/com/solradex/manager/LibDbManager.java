/*
 * Keeps rows in memory, one list per concrete GPData class, created on first use. Reads hand back
 * a copy, so callers may iterate while others save. saveOrUpdate adds a row unless it is already
 * there, delete removes one row, and dropTable removes a whole class. Every public method is
 * synchronized on the manager.
 */
package com.solradex.manager;

import com.solradex.framework.data.GPData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The framework's table store: rows are kept per data class for the life of the process.
 */
public class LibDbManager {

    /** Told when a database is opened with a newer version than it had. */
    public interface DbUpdateListener {
        void onUpgrade(LibDbManager db, int oldVersion, int newVersion);
    }

    /** Where and under which name and version a database is kept. */
    public static class DbConfig {
        private File dbDir;
        private String dbName;
        /**
         * Version 1 is used when setDbVersion is never called.
         */
        private int dbVersion = 1;
        private DbUpdateListener updateListener;

        public void setDbDir(File dbDir) {
            this.dbDir = dbDir;
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public String getDbName() {
            return dbName;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }

        public void setUpdateListener(DbUpdateListener updateListener) {
            this.updateListener = updateListener;
        }
    }

    private final DbConfig config;
    private final Map<Class<?>, List<GPData>> tables = new HashMap<Class<?>, List<GPData>>();

    LibDbManager(DbConfig config) {
        this.config = config;
    }

    private List<GPData> table(Class<?> type) {
        List<GPData> rows = tables.get(type);
        if (rows == null) {
            rows = new ArrayList<GPData>();
            tables.put(type, rows);
        }
        return rows;
    }

    public synchronized List<? extends GPData> findAll(Class<? extends GPData> type) {
        // A copy, so the caller's changes do not reach the table; an unknown class gets an empty
        // table created.
        return new ArrayList<GPData>(table(type));
    }

    public synchronized void saveOrUpdate(GPData data) {
        if (data == null) {
            return;
        }
        // Rows are grouped by their runtime class, so a subclass row lands in its own table and
        // findAll(GPData.class) does not return it.
        List<GPData> rows = table(data.getClass());
        // contains uses equals, which GPData does not override, so it tests identity: saving the
        // same object twice keeps one row.
        if (!rows.contains(data)) {
            rows.add(data);
        }
    }

    public synchronized void delete(GPData data) {
        if (data != null) {
            table(data.getClass()).remove(data);
        }
    }

    public synchronized void dropTable(Class<? extends GPData> type) {
        // The whole list goes; the next use of the class starts a new empty one.
        tables.remove(type);
    }
}
