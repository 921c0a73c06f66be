/*
 * Called by the folder's scan session. When the scan finishes, the session's videos and images are
 * passed to the picker on the main thread and the visible adapter is refreshed.
 */
package com.media.editor.fragment;

import android.os.Handler;
import android.os.Looper;

import com.media.editor.scan.MediaScanner;

/**
 * When the folder scan has finished, its videos and images become the picker's lists.
 */
class FolderScanListener implements MediaScanner.DirScanSession.ScanCallback {
    final Fragment_SelectItems owner;

    FolderScanListener(Fragment_SelectItems owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
        // The finish callback is posted to the main looper because it updates the picker's lists
        // and adapter.
        new Handler(Looper.getMainLooper()).post(() -> {
            // The picker may have been detached or its folder cleared while the scan ran; then the
            // results are dropped.
            if (owner.isDetached() || owner.getContext() == null || owner.videoFolderBean == null) {
                return;
            }
            MediaScanner.DirScanSession session = owner.videoFolderBean.scanSession;
            // The results are read from the folder bean's current scan session when the post runs.
            owner.setMediaLists(session.resultVideos, session.resultImages, owner.sourceAppPackage);
            if (owner.currentAdapter != null) {
                owner.currentAdapter.notifyDataSetChanged();
            }
        });
    }
}
