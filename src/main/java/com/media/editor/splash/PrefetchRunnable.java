package com.media.editor.splash;

import android.content.Context;
import android.text.TextUtils;

import com.media.editor.util.JsonUtil;
import com.media.editor.util.PreferenceUtil;

import java.io.File;

/**
 * Stores the open-screen config from the cloud config and fetches its media zip when it is new:
 * when the md5 differs from the stored one or no media is cached yet.
 */
class PrefetchRunnable implements Runnable {
    final SplashManager manager;
    final String data;
    final Context context;

    PrefetchRunnable(SplashManager manager, String data, Context context) {
        this.manager = manager;
        this.data = data;
        this.context = context;
    }

    @Override
    public void run() {
        SplashManager.SplashData old = manager.loadSplashData(context);
        PreferenceUtil.putPreference(context, "splash", data == null ? "" : data);
        if (TextUtils.isEmpty(data)) {
            return;
        }
        SplashManager.SplashData config = JsonUtil.parseObject(data, SplashManager.SplashData.class);
        if (config == null || TextUtils.isEmpty(config.zip)) {
            return;
        }
        String cacheDir = manager.getCacheDir(context);
        if (TextUtils.isEmpty(cacheDir)) {
            return;
        }
        boolean sameMedia = old != null && config.md5 != null && config.md5.equals(old.md5);
        if (sameMedia && !TextUtils.isEmpty(manager.findCachedMedia(context))) {
            return;
        }
        new File(cacheDir).mkdirs();
        String zipFullPath = cacheDir + File.separator + "splash.zip";
        manager.downloadSplash(context, config.zip, zipFullPath, cacheDir, config.md5);
    }
}
