/*
 * Passes each frame size the player reports to the detail fragment's player container, as a
 * width-over-height ratio.
 */
package com.media.editor.mediarecorder;

import com.qihoo.videocloud.IQHVCPlayer;

/**
 * Fits the preview to the recording's aspect ratio.
 */
class VideoSizeListener implements IQHVCPlayer.OnVideoSizeChangedListener {
    final Fragment_Media_Record_Detail detailFragment;

    VideoSizeListener(Fragment_Media_Record_Detail detail) {
        detailFragment = detail;
    }

    @Override
    public void onVideoSizeChanged(int handle, int width, int height) {
        // Zero or negative sizes are skipped, so a NaN or infinite ratio never reaches the
        // container; for example, 1080x1920 gives 0.5625.
        if (detailFragment.playerContainer != null && width > 0 && height > 0) {
            detailFragment.playerContainer.setVideoRatio((float) width / height);
        }
    }
}
