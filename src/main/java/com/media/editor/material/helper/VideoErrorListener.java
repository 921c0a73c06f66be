/*
 * Error listener for the remote player that takes no action on any error and always returns false.
 */
package com.media.editor.material.helper;

import com.qihoo.videocloud.IQHVCPlayer;

class VideoErrorListener implements IQHVCPlayer.OnErrorListener {
    final VideoPlayerHelper helper;

    VideoErrorListener(VideoPlayerHelper videoPlayerHelper) {
        helper = videoPlayerHelper;
    }

    @Override
    public boolean onError(int handle, int what, int extra) {
        return false;
    }
}
