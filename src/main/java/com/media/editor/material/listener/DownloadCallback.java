package com.media.editor.material.listener;

/**
 * Told when a subtitle package is downloaded and unpacked.
 */
public interface DownloadCallback {
    void onDownloadComplete(String filePath);
}
