/*
 * Collects, uploads and cleans up the app's diagnostic logs on external storage. zipLogs packs the
 * log directories into one archive. uploadFeedback sends a file with a message and wraps the
 * caller's callback in FeedbackCallback, whose progress and failure handlers call clearLogFiles.
 * hasCrashDump tells whether a recent crash left traces in the crash directory.
 */
package com.media.editor.util;

import android.text.TextUtils;

import com.media.editor.MediaApplication;
import com.media.editor.http.BaseHttp;

import common.logger.Logger2;

import java.io.File;

public class CrashLogUtil {

    /**
     * Same directory as the first entry of logDirs and the only entry of crashDirs; both clearing
     * and crash detection look here.
     */
    public final static String srcPath = "/sdcard/Android/data/" + MediaApplication.getAppPackageName() + "/cache/crash/";

    public static final String[] logDirs = {
            "/sdcard/Android/data/" + MediaApplication.getAppPackageName() + "/cache/crash/",
            "/sdcard/Android/data/" + MediaApplication.getAppPackageName() + "/files/keyfiles/flowlog",
            "/sdcard/Android/data/" + MediaApplication.getAppPackageName() + "/qme_glue/logcat",
            "/sdcard/Android/data/" + MediaApplication.getAppPackageName() + "/qme_glue/log",
    };

    public static final String[] crashDirs = {
            "/sdcard/Android/data/" + MediaApplication.getAppPackageName() + "/cache/crash/"
    };

    public final static String crashZipPath = "/sdcard/Android/data/" + MediaApplication.getAppPackageName() + "/cache/crash.zip";

    public final static String uncaughtExceptionPath = srcPath + "dayi_uncaught_exception.txt";

    /**
     * Uploads only when the optional flag is passed and its first value is true; a call with no
     * flag, or with false, does nothing and never notifies the listener.
     */
    public static void uploadFeedback(File logFile, String content, CrashLogCallback listener, boolean... upload) {
        if (upload != null && upload.length > 0 && upload[0]) {
            BaseHttp.uploadFeedback(logFile, MediaApplication.getInstance().getVersionName(), content, new FeedbackCallback(listener));
        }
    }

    public static void zipLogs() {
        try {
            // Any earlier archive is deleted before zipping to the same path.
            if (new File(crashZipPath).exists()) {
                FileUtil.delete(crashZipPath);
            }
            DownloadUtil.zip(logDirs, crashZipPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearLogFiles() {

        Logger2.e("Robin","clearLogFile");
        try {
            if (!TextUtils.isEmpty(crashZipPath) && new File(crashZipPath).exists()) {
                FileUtil.delete(crashZipPath);
            }
            for (int i = 0; i < crashDirs.length; i++) {
                File dir = new File(crashDirs[i]);
                if (dir.exists() && dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    // Every file in the crash directory is deleted except two names: the engine
                    // log is kept, and the app log is handed to Logger2.clearLogFile instead of
                    // being deleted.
                    for (File file : files) {
                        String fileName = file.getName();
                        if (!fileName.equals("qmeengine-android.log")) {
                            if (fileName.equals("media_editor_log.txt")) {
                                Logger2.clearLogFile();
                            }else
                                file.delete();
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasCrashDump() {

        File uncaughtFile = new File(uncaughtExceptionPath);
        // 3600000 ms is one hour, so an uncaught-exception file counts only if it was modified
        // within the last hour; a .dmp file in the crash directory counts regardless of age.
        if (uncaughtFile.exists() && (System.currentTimeMillis() - uncaughtFile.lastModified() < 3600000)) {
            return true;
        }

        File logFile = new File(srcPath);
        if (logFile.exists() && logFile.isDirectory()) {
            File[] files = logFile.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.getAbsolutePath().endsWith(".dmp")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns null when zipLogs has not produced the archive yet, or when clearLogFiles has
     * removed it.
     */
    public static File getCrashZip() {
        File logFile = new File(crashZipPath);
        if (logFile.exists()) {
            return logFile;
        }
        return null;
    }

    public interface CrashLogCallback {
        void onProgress(long progress, long total, boolean rightCount);

        void onFailure(String errMsg);

    }

}
