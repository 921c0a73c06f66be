/*
 * Passes the aspect ratio to the texture view whenever the player reports a new size. It divides
 * width by height as floats, so 1280 by 720 gives about 1.78. Nothing happens without a view.
 */
package com.media.editor.Course;

import com.qihoo.videocloud.IQHVCPlayer;
import com.qihoo.videocloud.view.QHVCTextureView;

class VideoSizeListener implements IQHVCPlayer.OnVideoSizeChangedListener {

    public void onVideoSizeChanged(int handle, int width, int height) {
        if (this.mTextureView != null) {
            this.mTextureView.setVideoRatio((float) width / height);
        }
    }
    final CourseVideoControl cvc;
    final QHVCTextureView mTextureView;

    VideoSizeListener(CourseVideoControl cvc, QHVCTextureView mTextureView) {
        this.cvc = cvc;
        this.mTextureView = mTextureView;
    }
}
