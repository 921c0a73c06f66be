/*
 * Keeps a small JSON key-value cache on disk, encoded with ByteCodec, either in the app's private
 * files directory or in a folder on external storage. Getters read and decode the whole file,
 * parse it and fall back to a default on any miss or error. Setters read the file, merge one key
 * and rewrite the whole file. Reads and writes each take the Device_File LockFile, and writes go
 * to a _temp file that is then renamed over the target.
 */
package com.qihoo.sdk.qhdeviceid;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

class CacheFileUtils {
    /**
     * Computed on the first call to getCacheDir and reused for the life of the process.
     */
    private static String cacheDir;

    /**
     * 获取文件离线缓存长整形的对应key的值(落盘数据加密处理)
     */
    public static long getCachedLong(Context context, String key, long defaultValue) {
        // A missing file, empty content, bad JSON or a value that isn't a number all end in
        // defaultValue, because every exception is swallowed.
        String cachePath = null;
        try {
            cachePath = getInternalDir(context);
            String jsonStr = readFile(context, cachePath, "dc_cache_file");
            if (TextUtils.isEmpty(jsonStr)) {
                return defaultValue;
            }
            JSONObject json = new JSONObject(jsonStr);

            if (json.has(key)) {
                defaultValue = json.getLong(key);
            }
        } catch (Throwable e) {

        }
        return defaultValue;
    }

    static String getCacheDir() {
        if (cacheDir == null) {
            // The replace removes doubled slashes, e.g. "/sdcard" + "/" + "/x/" + "/" gives
            // "/sdcard//x//", which becomes "/sdcard/x/".
            cacheDir = (Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + QHDevice.externalDirName + "/")
                    .replace("//", "/");
        }
        // ensureDir runs on every call, not only when the path is first computed.
        FileLog.ensureDir(cacheDir);
        return cacheDir;
    }

    /**
     * 设备Id的落盘路径（应用沙箱）
     */
    static String getInternalDir(Context context) {
        // Gives <filesDir>/qhDeviceSDK; getCachedLong, getCachedStringOrDefault and putCached all
        // keep dc_cache_file in this directory.
        String cachePath = context.getFilesDir().getPath() + File.separator + "qhDeviceSDK";
        FileLog.ensureDir(cachePath);
        return cachePath;
    }

    /**
     * 读取文件
     */
    static String readFile(Context context, String dir, String name) {
        // An empty or null dir falls back to the external cache directory.
        if (TextUtils.isEmpty(dir)) {
            dir = getCacheDir();
        }
        File tmp = new File(dir, name);
        if (!tmp.exists()) {
            return "";
        }
        // A file over 102400 bytes is deleted and read as empty, so getters return their default
        // and setters start from a new object.
        if (tmp.length() > 102400L) {
            FileLog.log("FileUtils", "超出大小限制:102400", null);
            tmp.delete();
            return "";
        }

        FileInputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;

        LockFile lockFile = null;
        boolean locked = false;
        try {

            // The existence and size checks above run before the lock; only the read and decode
            // happen while it is held.
            lockFile = LockFile.ofContext(context, "Device_File");
            lockFile.lock();
            locked = true;

            inputStream = new FileInputStream(tmp);
            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int index;
            while ((index = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, index);
            }
            outputStream.flush();
            // Uses the same key string that writeFile encodes with, turning the stored bytes back
            // into JSON text.
            String result = ByteCodec.decode("REPLACE_WITH_KEY", outputStream.toByteArray());
            FileLog.log("FileUtils", result, null);

            return result;
        } catch (Throwable e) {
            // locked is set only after lock() returns, so a failure to take the lock leaves the
            // file alone, while a read or decode failure after that deletes it.
            if (locked) {
                tmp.delete();
            }
            FileLog.log("FileUtils", "", e);
            return "";
        } finally {
            FileLog.closeQuietly(inputStream);
            FileLog.closeQuietly(outputStream);
            // unlock gives back the semaphore permit and the channel lock, and close frees the
            // file handle; errors here are ignored so the try's return value stands.
            if (lockFile != null) {
                try {
                    lockFile.unlock();
                    lockFile.close();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * 获取文件离线缓存键值对的值，不存在返回defaultValue(落盘数据加密处理)
     */
    public static String getCachedStringOrDefault(Context context, String key, String defaultValue) {
        // Same flow as getCachedLong; getString also turns non-string values into text, e.g. a
        // stored number 5 comes back as "5".
        String cachePath = null;
        try {
            cachePath = getInternalDir(context);
            String jsonStr = readFile(context, cachePath, "dc_cache_file");
            if (TextUtils.isEmpty(jsonStr)) {
                return defaultValue;
            }
            JSONObject json = new JSONObject(jsonStr);
            if (json.has(key)) {
                defaultValue = json.getString(key);
            }
        } catch (Throwable e) {

        }
        return defaultValue;
    }

    /**
     * 写入文件离线缓存键值对(落盘数据加密处理)
     */
    public synchronized static boolean putCached(Context context, String key, Object value) {
        String cachePath = null;
        try {
            cachePath = getInternalDir(context);
            String jsonStr = readFile(context, cachePath, "dc_cache_file");
            JSONObject json;
            // With no file or empty content, the first put writes an object holding just this key.
            if (TextUtils.isEmpty(jsonStr)) {
                json = new JSONObject();
            } else {
                // Content that is not valid JSON throws here, so the method returns false and the
                // file is not rewritten.
                json = new JSONObject(jsonStr);
            }
            json.put(key, value);
            return CacheFileUtils.writeFile(context, cachePath, "dc_cache_file", json.toString());
        } catch (Throwable e) {
            FileLog.log("FileUtils", "", e);
        }
        return false;
    }

    static boolean writeFile(Context context, String dir, String name, String content) {

        if (TextUtils.isEmpty(dir)) {
            dir = getCacheDir();
        }
        // A missing name is rejected before the lock is taken.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        // null content is stored as an encoded empty string.
        if (content == null) {
            content = "";
        }
        // written to a temporary file first, then renamed into place
        String tmpName = name + "_temp";
        FileOutputStream fileOutputStream = null;
        boolean success;

        LockFile lockFile = null;
        try {
            // The same Device_File lock as readFile, so a read never overlaps a write in another
            // thread or process.
            lockFile = LockFile.ofContext(context, "Device_File");
            lockFile.lock();
            File tmpFile = new File(dir, tmpName);

            if (!tmpFile.getParentFile().exists()) {
                tmpFile.getParentFile().mkdirs();
            }

            // A createNewFile failure is only logged; the FileOutputStream below creates the file
            // itself or throws.
            if (!tmpFile.exists()) {
                FileLog.log("FileUtils", "开始创建文件" + name, null);
                try {
                    tmpFile.createNewFile();
                    FileLog.log("FileUtils", "文件" + name + "创建成功", null);
                } catch (IOException e) {
                    FileLog.log("FileUtils", "createNewFile", e);
                }
            }
            byte[] byteStr = ByteCodec.encode("REPLACE_WITH_KEY", content);
            // false means truncate, so bytes left from an older, longer temp file are discarded.
            fileOutputStream = new FileOutputStream(tmpFile, false);
            fileOutputStream.write(byteStr);
            fileOutputStream.flush();
            // The rename replaces the target in one step on the same file system; a false result
            // is returned, not thrown.
            success = tmpFile.renameTo(new File(dir, name));
            FileLog.log("FileUtils", "file " + tmpFile.getAbsolutePath() + " rename is " + success, null);
        } catch (Throwable e) {
            FileLog.log("FileUtils", "", e);
            return false;
        } finally {
            FileLog.closeQuietly(fileOutputStream);
            if (lockFile != null) {
                try {
                    lockFile.unlock();
                    lockFile.close();
                } catch (Exception e) {
                }
            }
        }
        return success;
    }


    /**
     * Reads a named file from the external cache directory and returns the key's value, or "" when
     * the file, content or key is missing or parsing fails.
     */
    static String getJsonString(Context context, String fileName, String key) {
        String value = "";
        try {
            String jsonStr = readFile(context, getCacheDir(), fileName);
            if (TextUtils.isEmpty(jsonStr)) {
                return "";
            }
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has(key)) {
                value = jsonObject.getString(key);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return value;
    }


    /**
     * Synchronized on the class, like putCached; the file lock guards each
     * read and write separately, not the whole update.
     */
    synchronized static boolean putFileJsonValue(Context context, String fileName, String key, String value) {

        // Same merge as putCached, but on a named file in the external cache directory, with
        // string values only.
        try {
            String jsonStr = readFile(context, getCacheDir(), fileName);
            JSONObject jsonObject;
            if (TextUtils.isEmpty(jsonStr)) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(jsonStr);
            }
            jsonObject.put(key, value);

            return writeFile(context, getCacheDir(), fileName, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }
}
