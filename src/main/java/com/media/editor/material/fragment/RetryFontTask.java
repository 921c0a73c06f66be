package com.media.editor.material.fragment;

import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.SubtitleBean;

/**
 * After a failed font download the items still marked as downloading can be tapped again.
 */
class RetryFontTask implements Runnable {
    final FragmentSubtitleTabItem fragment;

    RetryFontTask(FragmentSubtitleTabItem fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.subtitles != null) {
            for (SubtitleBean item : fragment.subtitles) {
                if (item != null && item.getDownloadStatus() == DownloadStatus.DOWNLOADING) {
                    item.setDownloadStatus(DownloadStatus.NONE);
                }
            }
        }
        fragment.refreshAdapter();
    }
}
