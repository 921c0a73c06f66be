package com.media.editor.scan;

import java.util.List;

/**
 * Hears a scan of other apps' folders: progress counts folders done out of the total.
 */
public interface TimelineSnapPoint {

    void onStart();

    void onFolderScanned(int progress, int total, String packageName, List<MediaBean> videos, List<MediaBean> images);

    void onFolderSkipped(int progress, int total, String packageName);

    void onScanProgress(int progress);

    void onScanFinished(int total);
}
