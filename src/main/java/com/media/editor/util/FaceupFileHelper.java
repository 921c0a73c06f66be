package com.media.editor.util;

import android.app.Activity;
import android.text.TextUtils;

import com.media.editor.helper.FileDownloadHelper;
import com.media.editor.material.MaterialPaths;

import java.io.File;
import java.util.ArrayList;

/**
 * The face model of the recording beauty: downloaded from the cloud config's address and unpacked
 * under rootDir/&lt;md5&gt;/, where the face engine reads it.
 */
public class FaceupFileHelper {
    public static final String rootDir = MaterialPaths.rootDir + "faceup" + File.separator;

    /**
     * Told, on any thread, whether the model of the current md5 is unpacked.
     */
    public interface FaceupCallback {
        void onReady();

        void onFailed();
    }

    /**
     * Answers at once when the model of the current md5 is unpacked; otherwise downloads and
     * unpacks it first.
     */
    public static void checkAndDownload(Activity activity, String url, FaceupCallback callback) {
        final String dir = rootDir + CloudConfig.getFaceupMd5() + File.separator;
        String[] files = new File(dir).list();
        if (files != null && files.length > 0) {
            callback.onReady();
            return;
        }
        if (TextUtils.isEmpty(url)) {
            callback.onFailed();
            return;
        }
        new File(rootDir).mkdirs();
        final String zipPath = rootDir + CloudConfig.getFaceupMd5() + ".zip";
        new FileDownloadHelper().downloadFileNoWifiCheck(activity, url, zipPath,
                new FileDownloadHelper.FileDownloadListener() {
                    @Override
                    public void pending(long soFarBytes, long totalBytes) {
                    }

                    @Override
                    public void progress(long soFarBytes, long totalBytes, int progress) {
                    }

                    @Override
                    public void paused(long soFarBytes, long totalBytes) {
                    }

                    @Override
                    public void completed() {
                        ArrayList<String> unpacked = DownloadUtil.unzip(zipPath, dir);
                        new File(zipPath).delete();
                        if (unpacked != null && !unpacked.isEmpty()) {
                            callback.onReady();
                        } else {
                            deleteRecursively(new File(dir));
                            callback.onFailed();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        callback.onFailed();
                    }

                    @Override
                    public void warn() {
                    }

                    @Override
                    public void dialogSure() {
                    }

                    @Override
                    public void dialogCancel() {
                    }
                });
    }

    /**
     * Deletes the file, or the directory with everything in it.
     */
    public static void deleteRecursively(File file) {
        FileUtil.delete(file.getPath());
    }
}
