/*
 * Handles downloaded splash media: a JSON configuration is stored under the preference key
 * "splash", media arrives as a zip in an external cache folder, and the first image or video found
 * there is returned for display. setOpenScreenConfig hands the raw configuration to
 * PrefetchRunnable on the main thread. downloadSplash gives DownloadCallback the zip path, the
 * cache folder and the md5, and getCacheDir names the folder that findCachedMedia searches.
 */
package com.media.editor.splash;

import android.content.Context;
import android.text.TextUtils;

import com.media.editor.http.HttpClientHelper;
import com.media.editor.http.HttpBaseBean;
import com.media.editor.util.FileUtil;
import com.media.editor.util.JsonUtil;
import com.media.editor.util.PreferenceUtil;

import common.MainThreadHandler;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class SplashManager {

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static SplashManager getInstance() {
        if (instance == null) {
            instance = new SplashManager();
        }

        return instance;
    }

    private final static String TAG = "SplashManager";
    private static SplashManager instance;

    /**
     * Plain, case-sensitive suffix test: "webm" and "avi" have no dot, so any name ending in those
     * letters counts, while ".MP4" does not.
     */
    public static boolean isVideo(String path) {
        return path.endsWith(".mp4")
                || path.endsWith(".wav")
                || path.endsWith("webm")
                || path.endsWith("avi");
    }

    public void reset(Context context) {
    }

    public void setOpenScreenConfig(Context context, final String data) {
        MainThreadHandler.run(new PrefetchRunnable(this, data, context));
    }

    final void downloadSplash(final Context context, final String data, final String zipFullPath, final String cacheDir, final String md5) {
        // Any earlier zip at this path is removed and an empty file is created before the download
        // writes to it.
        FileUtil.delete(zipFullPath);
        FileUtil.createFile(zipFullPath);
        HttpClientHelper.download(data, zipFullPath, cacheDir, new DownloadCallback(this, zipFullPath, cacheDir, md5));
    }

    final String getCacheDir(Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        // Returns an empty string when the platform reports no external cache folder, for example
        // when external storage is unavailable.
        if (externalCacheDir == null) {
            return "";
        }

        String externalCacheDirStr = externalCacheDir.getAbsolutePath();
        String spFoldName = "splash";
        return externalCacheDirStr + File.separator + spFoldName;
    }

    public String findCachedMedia(Context context) {
        String cacheDir = getCacheDir(context);
        File parent = new File(cacheDir);

        String media = findFirstMedia(parent);

        return media;
    }

    private String findFirstMedia(File parent) {
        if (parent == null) {
            return "";
        }

        File[] fs = parent.listFiles();
        if (fs == null) {
            return "";
        }

        List<File> splashFiles = new LinkedList<>();
        for (File file : fs) {
            if (file == null) {
                continue;
            }

            splashFiles.add(file);
        }

        // Breadth-first walk over a queue, so top-level files are checked before anything inside
        // subfolders. The first .jpg, .png or video name wins; listFiles gives no fixed order, so
        // among several candidates in one folder any of them may be returned. Returns an empty
        // string when nothing matches.
        while (splashFiles.size() > 0) {
            File s = splashFiles.remove(0);
            if (s.isDirectory()) {
                // descend into sub folders breadth-first
                File[] children = s.listFiles();
                if (children != null) {
                    for (File child : children) {
                        if (child != null) {
                            splashFiles.add(child);
                        }
                    }
                }
                continue;
            }

            String name = s.getName();

            if (name.endsWith(".jpg") || name.endsWith(".png")) {
                return s.getAbsolutePath();
            }

            if (isVideo(name)) {
                return s.getAbsolutePath();
            }
        }

        return "";
    }

    public SplashData loadSplashData(Context context) {
        // Returns null when nothing is stored; otherwise the stored JSON is parsed into
        // SplashData.
        String jsonStr = (String) PreferenceUtil.getPreference(context, "splash", "");
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        return JsonUtil.parseObject(jsonStr, SplashData.class);
    }

    public static class SplashData extends HttpBaseBean {
        class SplashParam {
        }

        public String md5;
        public int type;
        public int tplid;
        public int duration;
        public int showSkip;
        public String zip;

        public long startTime, endTime;
        public String targetUrl;
        public int opentype;
        public SplashParam param;
    }
}
