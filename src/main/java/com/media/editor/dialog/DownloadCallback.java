package com.media.editor.dialog;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.material.audio.AudioDownloader;
import com.media.editor.util.MediaRecordUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

import common.MainThreadHandler;

/**
 * Ends a video download of the share panel: closes the progress dialog, and adds the saved file
 * to the gallery or tells that the download failed.
 */
class DownloadCallback implements AudioDownloader.DownloadCallback {
    final ShareListDialog dialog;
    final VideoListRecommend video;
    final String path;

    DownloadCallback(ShareListDialog dialog, VideoListRecommend video, String path) {
        this.dialog = dialog;
        this.video = video;
        this.path = path;
    }

    @Override
    public void onResult(boolean success, String errorMsg, String filePath) {
        MainThreadHandler.post(() -> {
            if (dialog.progressDialog != null) {
                dialog.progressDialog.dismissAllowingStateLoss();
            }
            if (success) {
                MediaRecordUtil.scanFile(MediaApplication.getContext(), filePath != null ? filePath : path);
            } else {
                ToastUtil.showToast(ResourceUtil.getString(R.string.download_fail));
            }
        });
    }
}
