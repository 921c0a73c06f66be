/*
 * Bridges a player's event listeners to a caller-supplied CallBack and to the texture view that
 * shows the video. Each player event arrives here, may act on the player or view first, and is
 * then forwarded to the callback when one is set. Completion restarts playback from zero while
 * loop is true, which is the default, and preparation starts playback at once. recycle drops the
 * player, view and callback, after which every handler skips the parts that need them.
 */
package com.media.editor.video.template;

import com.media.editor.Course.CourseLogger;
import com.qihoo.videocloud.IQHVCPlayer;
import com.qihoo.videocloud.QHVCPlayer;
import com.qihoo.videocloud.view.QHVCTextureView;

public class VideoPlayControlBack implements IQHVCPlayer.OnBufferingEventListener,
        IQHVCPlayer.OnCompletionListener,
        IQHVCPlayer.OnErrorListener,
        IQHVCPlayer.OnInfoListener,
        IQHVCPlayer.OnPreparedListener,
        IQHVCPlayer.OnSeekCompleteListener,
        IQHVCPlayer.OnVideoSizeChangedListener,
        IQHVCPlayer.onProgressChangeListener {
    /**
     * Null after recycle; every forward checks it, so events arriving afterwards reach no one.
     */
    private CallBack callBack;
    private boolean loop=true;
    private QHVCPlayer mQhvcPlayer;
    private QHVCTextureView mPlayView;

    /**
     * Receives the forwarded events; errors and video size changes are handled in this class only
     * and never reach it.
     */
    public interface CallBack {
        void recycle();

        void onBufferingProgress(int handle, int progress);

        void onBufferingStart(int handle);

        void onBufferingStop(int handle);

        void onCompletion(int handle);

        void onInfo(int handle, int what, int extra);

        void onPrepared();

        void onProgressChange(int handle, int duration, int position);

        void onSeekComplete(int handle);
    }

    /**
     * The first argument is the player to drive on completion, preparation and info events; this
     * constructor does not register itself as a listener on it.
     */
    public VideoPlayControlBack(QHVCPlayer mosaicSurfaceView, QHVCTextureView playView, CallBack callBack) {
        this.mQhvcPlayer = mosaicSurfaceView;
        this.mPlayView = playView;
        this.callBack = callBack;
    }

    @Override
    public void onBufferingProgress(int handle, int percent) {
        if (callBack != null) {
            callBack.onBufferingProgress(handle, percent);
        }
    }

    @Override
    public void onBufferingStart(int handle) {
        if (callBack != null) {
            callBack.onBufferingStart(handle);
        }
    }

    @Override
    public void onBufferingStop(int handle) {
        if (callBack != null) {
            callBack.onBufferingStop(handle);
        }
    }

    @Override
    public void onCompletion(int handle) {
        CourseLogger.i("wjw02", "190709h5-VideoPlayControlBack-onCompletion-currentThread->" +
                Thread.currentThread().getName());
        // Seeking to 0 and then starting replays the clip; with loop false the player is left
        // finished and only the callback hears of it.
        if (loop && mQhvcPlayer != null) {
            mQhvcPlayer.seekTo(0);
            mQhvcPlayer.start();
        }
        if (callBack != null) {
            callBack.onCompletion(handle);
        }
    }

    @Override
    public boolean onError(int handle, int what, int extra) {
        CourseLogger.i("wjw02", "190709h5-VideoPlayControlBack-onError-currentThread->" +
                Thread.currentThread().getName());
        // Only logs the thread and returns false; errors are not forwarded because CallBack has no
        // error method.
        return false;
    }

    @Override
    public void onInfo(int handle, int what, int extra) {
        CourseLogger.i("wjw02", "190709h5-VideoPlayControlBack-onInfo-currentThread->" +
                Thread.currentThread().getName());
        CourseLogger.i("wjw02", "190709h5-VideoPlayControlBack-onInfo-handle->" +
                handle + "-what->" + what + "-extra->" + extra);

        // Info code 2010 redraws through the view only while the player is not paused, and 2014
        // pauses the view's surface; every other code only reaches the callback.
        if (what == 2010) {
            if (mPlayView != null && mQhvcPlayer != null && !mQhvcPlayer.isPaused()) {
                mPlayView.render_proc(1, 0);
            }
        } else if (what == 2014) {
            if (mPlayView != null) {
                mPlayView.pauseSurface();
            }
        }
        if (callBack != null) {
            callBack.onInfo(handle, what, extra);
        }
    }

    @Override
    public void onPrepared() {
        CourseLogger.i("wjw02", "190709h5-VideoPlayControlBack-onPrepared-currentThread->" +
                Thread.currentThread().getName());
        // Playback begins as soon as the player is prepared, before the callback learns of it, so
        // the callback sees a player that is already started.
        if (mQhvcPlayer != null) {
            mQhvcPlayer.start();
        }
        if (callBack != null) {
            callBack.onPrepared();
        }
    }

    @Override
    public void onSeekComplete(int handle) {
        if (callBack != null) {
            callBack.onSeekComplete(handle);
        }
    }

    /**
     * Read only in onCompletion, so a change takes effect at the next completion and a clip that
     * has already finished is not restarted.
     */
    public void setLoop(boolean loop){
        this.loop=loop;
    }

    @Override
    public void onProgressChange(int handle, int duration, int position) {
        if (callBack != null) {
            callBack.onProgressChange(handle, duration, position);
        }
    }

    @Override
    public void onVideoSizeChanged(int handle, int videoWidth, int videoHeight) {
        CourseLogger.i("wjw02", "190709h5-VideoPlayControlBack-onVideoSizeChanged-currentThread->" +
                Thread.currentThread().getName());

        if (mPlayView != null) {
            // Float division keeps the fraction, e.g. 1920 by 1080 gives about 1.78; a zero height
            // gives an infinite or NaN ratio rather than an exception. This event is not forwarded
            // to the callback.
            mPlayView.setVideoRatio((float) videoWidth / videoHeight);
        }
    }

    /**
     * The callback's own recycle runs before its reference is cleared; the player itself is not
     * stopped or released here.
     */
    public void recycle() {
        mQhvcPlayer = null;
        mPlayView = null;
        if (callBack != null) {
            callBack.recycle();
        }
        callBack = null;
    }

}
