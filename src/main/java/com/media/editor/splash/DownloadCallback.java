package com.media.editor.splash;

import android.text.TextUtils;

import com.media.editor.http.HttpCallback;
import com.media.editor.util.DownloadUtil;
import com.media.editor.util.FileUtil;
import com.media.editor.util.Md5Util;

/**
 * The open-screen zip has been downloaded: when its md5 matches (or none was given) it is
 * unpacked into the splash cache folder; the zip is removed either way.
 */
class DownloadCallback extends HttpCallback {
    final SplashManager manager;
    final String zipFullPath;
    final String cacheDir;
    final String md5;

    DownloadCallback(SplashManager manager, String zipFullPath, String cacheDir, String md5) {
        this.manager = manager;
        this.zipFullPath = zipFullPath;
        this.cacheDir = cacheDir;
        this.md5 = md5;
    }

    @Override
    public void onResponse(String filePath) {
        if (TextUtils.isEmpty(md5) || Md5Util.checkMd5(zipFullPath, md5)) {
            DownloadUtil.unzip(zipFullPath, cacheDir);
        }
        FileUtil.delete(zipFullPath);
    }

    @Override
    public void onFailure(int httpStatus, int errorCode, String msg) {
        FileUtil.delete(zipFullPath);
    }
}
