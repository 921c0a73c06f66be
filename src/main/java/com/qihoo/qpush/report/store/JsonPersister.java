/*
 * Holds one JSONObject of key/value settings in memory and mirrors it to a per-uid file under the
 * storage directory. The constructor loads the file once. Each put writes the whole object back as
 * a single writeUTF string. Reads come from memory unless debug is set; then every lookup reloads
 * from disk first, and logged errors are rethrown. Until a file path can be built, loads and saves
 * do nothing.
 */
package com.qihoo.qpush.report.store;

import android.content.Context;

import com.qihoo.qpush.report.util.CommonUtil;
import com.qihoo.qpush.report.util.GlobalConfig;
import com.qihoo.qpush.report.util.FileUtil2;

import java.io.File;
import java.io.RandomAccessFile;

import org.json.JSONObject;

public class JsonPersister {
    protected static boolean debug = false;
    private static JsonPersister instance = new JsonPersister();
    protected File file;
    protected String cachePath;
    protected JSONObject data;

    public static JsonPersister getInstance() {
        return instance;
    }

    /**
     * Returns null when no path can be built yet or the file cannot be opened. Mode rws writes
     * content and metadata synchronously.
     */
    private RandomAccessFile openFile() {
        String filePath = getFilePath();
        if (filePath == null) {
            return null;
        }
        try {
            if (this.file == null) {
                this.file = new File(filePath);
            }
            // Creates missing parent directories, which RandomAccessFile does not do.
            this.file.getParentFile().mkdirs();
            return new RandomAccessFile(this.file, "rws");
        } catch (Throwable th) {
            logError(th);
            return null;
        }
    }

    protected void logError(Throwable th) {
        CommonUtil.logError("QHA_JSON_PERSISTER", th.toString());
        if (debug) {
            throw new RuntimeException(th);
        }
    }

    private JsonPersister() {
        reload();
        if (this.data == null) {
            this.data = new JSONObject();
        }
    }

    /**
     * An empty or unreadable file keeps the current data unless mustClear is set, which drops it.
     * Malformed JSON keeps the current data as well. In every case data ends non-null.
     */
    protected void loadData(boolean mustClear) {
        RandomAccessFile file = openFile();
        if (file == null) {
            return;
        }
        String json = null;
        try {
            try {
                // readUTF expects a two-byte length prefix, matching saveData; an empty file
                // throws here, and the error is logged.
                json = file.readUTF();
            } catch (Throwable e) {
                logError(e);
            }
            if (!(json == null || json.length() <= 0)) {
                try {
                    this.data = new JSONObject(json);
                } catch (Throwable ex) {
                    logError(ex);
                }
            } else if (mustClear) {
                this.data = null;
            }
            if (this.data == null) {
                this.data = new JSONObject();
            }
        } finally {
            try {
                file.close();
            } catch (Throwable th) {
            }
        }
    }

    protected boolean containsKey(String key) {
        if (debug) {
            reload();
        }
        return this.data != null && this.data.has(key);
    }

    /**
     * Returns null until both the context and the uid are known. Only a non-null path is cached,
     * so later calls retry.
     */
    protected String getFilePath() {
        if (this.cachePath != null) {
            return this.cachePath;
        }
        Context ctx = GlobalConfig.getAppContext();
        String uid = CommonUtil.getUid(ctx);
        if (!(ctx == null || uid == null)) {
            this.cachePath = FileUtil2.getStorageDir(ctx) + "QHA_JSON_PERSISTER_" + uid;
        }
        return this.cachePath;
    }

    public String getString(String key) {
        if (containsKey(key)) {
            try {
                return this.data.getString(key);
            } catch (Throwable ex) {
                logError(ex);
                return null;
            }
        }
        return null;
    }

    public JsonPersister putString(String key, String value) {
        return put(key, (Object) value);
    }

    protected void reload() {
        loadData(debug);
    }

    protected void saveData() {
        if (this.data == null) {
            return;
        }
        RandomAccessFile file = openFile();
        if (file == null) {
            return;
        }
        try {
            // Writes from offset 0 without truncating; leftover bytes from a longer earlier string
            // are ignored because readUTF honours the length prefix. If the encoded JSON exceeds
            // 65535 bytes, writeUTF throws before writing anything.
            file.writeUTF(this.data.toString());
        } catch (Throwable th) {
            logError(th);
        } finally {
            try {
                file.close();
            } catch (Throwable th2) {
            }
        }
    }

    /**
     * Every successful put rewrites the whole file. JSONObject.put with a null value removes the
     * key.
     */
    public JsonPersister put(String key, Object value) {
        if (this.data == null) {
            this.data = new JSONObject();
        }
        try {
            this.data.put(key, value);
            saveData();
        } catch (Throwable ex) {
            logError(ex);
        }
        return this;
    }

    public Long getLong(String key) {
        if (containsKey(key)) {
            try {
                // getLong also converts numeric strings; a value that cannot convert is logged and
                // returns null.
                return Long.valueOf(this.data.getLong(key));
            } catch (Throwable ex) {
                logError(ex);
            }
        }
        return null;
    }

    public JsonPersister putLong(String key, long value) {
        return put(key, Long.valueOf(value));
    }
}
