/*
 * The player reports the video's size, and width divided by height goes to the owner's play view;
 * 1920x1080 gives about 1.78.
 */
package com.media.editor.fragment;

import com.media.editor.scan.MediaBean;
import com.qihoo.videocloud.IQHVCPlayer;

/**
 * Fits the preview view to the played video's aspect ratio.
 */
class VideoSizeListener implements IQHVCPlayer.OnVideoSizeChangedListener {
    final Fragment_SelectItems owner;
    final MediaBean bean;

    VideoSizeListener(Fragment_SelectItems owner, MediaBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onVideoSizeChanged(int handle, int width, int height) {
        // Zero sizes, which would give a ratio of 0 or infinity, are skipped, and so is a missing
        // view.
        if (owner.mPlayView != null && width > 0 && height > 0) {
            owner.mPlayView.setVideoRatio((float) width / height);
        }
    }
}
