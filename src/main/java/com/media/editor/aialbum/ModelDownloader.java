/*
 * Makes sure the scene model file exists and matches the cloud checksum, and downloads it
 * otherwise. checkModel decides what to do; downloadModel starts a Wi-Fi-only download whose
 * ModelDownloadListener calls back into onDownloadComplete. A matching local file reaches the same
 * method directly. onDownloadComplete then calls AiAlbumManager.release, so media gathered before
 * the model was ready go to the album service.
 */
package com.media.editor.aialbum;

import android.app.Activity;
import android.util.Log;

import com.media.editor.MediaApplication;
import com.media.editor.helper.FileDownloadHelper;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.NetworkUtil;

import java.io.File;
import java.lang.ref.WeakReference;

public class ModelDownloader {
    private static final String TAG = "xxxxxx";
    private FileDownloadHelper fileDownloadHelper;

    /**
     * Does nothing when off Wi-Fi or when AiAlbumManager has no activity; the helper is created
     * once and reused across calls.
     */
    private void downloadModel(WeakReference<Activity> reference) {
        if (NetworkUtil.isWifiConnected(MediaApplication.getContext())) {
            Log.d(TAG, "wifi验证通过");
            if (fileDownloadHelper == null) {
                fileDownloadHelper = new FileDownloadHelper();
            }
            if (AiAlbumManager.getInstance().getActivity() == null) return;
            Log.d(TAG, "activity验证通过");

            fileDownloadHelper.downloadWithWifiTip(
                    AiAlbumManager.getInstance().getActivity(),
                    CloudConfig.getAiModuleFileUrl(),
                    AiAlbumManager.getInstance().getAlbumDir() + File.separator + AiAlbumManager.MODEL_FILE_NAME,
                    new ModelDownloadListener(this, reference)
            );
            return;
        }
    }

    final void onDownloadComplete(WeakReference<Activity> reference) {
        // A null reference, or one whose activity has been collected, skips the rebind.
        if(reference!=null){
            Activity activity = reference.get();
            // the media the scan gave before the model was there go to the album service again
            if (activity != null && !AiAlbumManager.getInstance().mediaAiBeans.isEmpty()) {
                AiAlbumManager.getInstance().release();
            }
        }
    }

    /**
     * With the file present but no cloud checksum, nothing happens and the file is not marked
     * ready; a present file with a mismatched checksum, or a missing file, is downloaded only when
     * the cloud URL is non-empty.
     */
    public void checkModel(WeakReference<Activity> reference) {
        Log.d(TAG, "1");

        File tfliteModelFile = new File(AiAlbumManager.getInstance().getAlbumDir(), AiAlbumManager.MODEL_FILE_NAME);
        if (tfliteModelFile.exists()) {
            Log.d(TAG, "2");
            //MD5码确认模型文件是否一致
            if (!CloudConfig.getAiModuleFileMd5().isEmpty()) {

                String localMd5 = AiAlbumManager.getInstance().getFileMD5(tfliteModelFile);
                String onlineMd5 = CloudConfig.getAiModuleFileMd5();
                if (localMd5.equals(onlineMd5)) {
                    Log.d(TAG, "本地文件正确");
                    AiAlbumManager.getInstance().setFileReady(true);
                    onDownloadComplete(reference);
                } else {
                    Log.d(TAG, "需要下载");
                    if (!CloudConfig.getAiModuleFileUrl().isEmpty()) {
                        Log.d(TAG, "有url，走下载流程");
                        downloadModel(reference);
                    }
                }
            }
        } else {
            Log.d(TAG, "需要下载");
            if (!CloudConfig.getAiModuleFileUrl().isEmpty()) {
                Log.d(TAG, "有url，走下载流程");
                downloadModel(reference);
            } else {
                Log.d(TAG, "url null");
            }
        }
    }
}
