package com.media.editor.material.listener;

import com.media.editor.helper.FileDownloadHelper;

/**
 * Progress of a sticker material download.
 */
public interface MaterialListener {
    void onProgress(FileDownloadHelper helper, int current, int total);

    void onDownloadCompleted(String path);
}
