/* Stand-in for the video cloud SDK's player interface (com.qihoo.videocloud.IQHVCPlayer); the SDK is native and not served. */
package com.qihoo.videocloud;

/** Listeners of a {@link QHVCPlayer}; handle is the player's id. */
public interface IQHVCPlayer {

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion(int handle);
    }

    interface OnErrorListener {
        boolean onError(int handle, int what, int extra);
    }

    interface OnInfoListener {
        void onInfo(int handle, int what, int extra);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int handle, int width, int height);
    }

    interface OnBufferingEventListener {
        void onBufferingStart(int handle);

        void onBufferingProgress(int handle, int progress);

        void onBufferingStop(int handle);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(int handle, int percent);
    }

    interface onProgressChangeListener {
        /** total and progress in ms. */
        void onProgressChange(int handle, int total, int progress);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(int handle);
    }
}
