/*
 * Sets the texture view's aspect ratio when the player reports a size change, reading dimensions
 * and rotation from the current media file instead of using the reported values.
 */
package com.media.editor.intercept;

import android.text.TextUtils;

import com.qihoo.qme_glue.QhMediaInfo;
import com.qihoo.videocloud.IQHVCPlayer;

class VideoSizeListener implements IQHVCPlayer.OnVideoSizeChangedListener {
    private final Fragment_Intercept fragment;

    VideoSizeListener(Fragment_Intercept intercept) {
        this.fragment = intercept;
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int scale) {
        if (fragment.playerTextureView != null) {
            // Returns without changing the ratio when there is no current media or its path is
            // empty.
            if (fragment.currentMedia == null) {
                return;
            }
            if (TextUtils.isEmpty(fragment.currentMedia.path)) {
                return;
            }
            QhMediaInfo mediaInfo = new QhMediaInfo(fragment.currentMedia.path);
            int direction = mediaInfo.getDirect();
            width = mediaInfo.getWidth();
            height = mediaInfo.getHeight();
            // For a 90 or 270 degree rotation the sides swap: a 1920x1080 file rotated 90 gives
            // 1080/1920 = 0.5625.
            if (direction == 90 || direction == 270) {
                fragment.playerTextureView.setVideoRatio(((float) height) / ((float) width));
            } else {
                fragment.playerTextureView.setVideoRatio(((float) width) / ((float) height));
            }
        }
    }
}
