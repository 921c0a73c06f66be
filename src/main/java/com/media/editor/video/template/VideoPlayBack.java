/*
 * Wraps a QHVCPlayer and its texture view as the one listener for the player's buffering,
 * completion, error, info, prepared, seek, size and progress events. Most events go straight to a
 * CallBack, but some are handled here: playback starts once prepared, the video loops from the
 * start on completion, the view takes the video's aspect ratio, and two info codes pause or redraw
 * the surface. On completion over mobile data, while the wifi prompt is required, a bottom dialog
 * asks before looping. recycle drops the player, view and callback, after which the null checks in
 * the handlers make later events do nothing.
 */
package com.media.editor.video.template;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.StatKeys;
import com.media.editor.helper.EventTracker;
import com.media.editor.R;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.qihoo.videocloud.IQHVCPlayer;
import com.qihoo.videocloud.QHVCPlayer;
import com.qihoo.videocloud.view.QHVCTextureView;

import java.util.HashMap;

public class VideoPlayBack implements IQHVCPlayer.OnBufferingEventListener, IQHVCPlayer.OnCompletionListener, IQHVCPlayer.OnErrorListener, IQHVCPlayer.OnInfoListener, IQHVCPlayer.OnPreparedListener, IQHVCPlayer.OnSeekCompleteListener, IQHVCPlayer.OnVideoSizeChangedListener, IQHVCPlayer.onProgressChangeListener {
    /**
     * Used only to build the mobile-data prompt; when it is null no new dialog is built.
     */
    Activity activity;
    private CallBack callBack;
    /**
     * Kept in a field so the button listeners, created inside the builder chain, can dismiss the
     * same dialog.
     */
    CommonBottomDialog commonBottomDialogUtil;
    private QHVCPlayer mQhvcPlayer;
    private QHVCTextureView mPlayView;

    public interface CallBack {
        void onBufferingProgress(int handle, int progress);

        void onBufferingStart(int handle);

        void onBufferingStop(int handle);

        void onCompletionWithHashMap(HashMap<String, String> hashMap);

        void onError(int handle, int what, int extra);

        void onInfo(int handle, int what, int extra);

        void onPrepared();

        void onProgressChange(int handle, int duration, int position);

        void onSeekComplete(int handle);

        void recycle();
    }

    public VideoPlayBack(Activity activity, QHVCPlayer player, QHVCTextureView playView, CallBack callBack) {
        this.activity = activity;
        this.mQhvcPlayer = player;
        this.mPlayView = playView;
        this.callBack = callBack;
    }

    /**
     * Loops the video by seeking to 0 and restarting. When StatKeys.clickIntoVideoPlayMillis holds
     * a start time, it also reports the whole seconds since then under "duration", for example
     * 45300 ms elapsed gives "45". It then resets that time to now so each loop reports only its
     * own pass. A zero start time skips reporting altogether.
     */
    final void resetPlay() {
        QHVCPlayer player = this.mQhvcPlayer;
        if (player != null) {
            player.seekTo(0);
            this.mQhvcPlayer.start();
            if (StatKeys.clickIntoVideoPlayMillis != 0) {
                HashMap hashMap = new HashMap();
                // Integer division by 1000 truncates to whole seconds.
                hashMap.put("duration", "" + ((System.currentTimeMillis() - StatKeys.clickIntoVideoPlayMillis) / 1000));
                CallBack currentCallBack = this.callBack;
                if (currentCallBack != null) {
                    currentCallBack.onCompletionWithHashMap(hashMap);
                }
                // With statistics disabled the map still reaches the callback; only the tracker
                // event is skipped.
                if (!MediaApplication.isStatDisabled()) {
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_preview_play_duration", hashMap);
                }
                StatKeys.clickIntoVideoPlayMillis = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onPrepared() {
        CourseLogger.i("dev02", "VideoPlayBack-onPrepared-currentThread->" + Thread.currentThread().getName());
        // Playback starts as soon as the player is prepared, and only then is the callback told.
        if (this.mQhvcPlayer != null) {
            this.mQhvcPlayer.start();
            this.callBack.onPrepared();
        }
    }

    @Override
    public void onCompletion(int handle) {
        CourseLogger.i("dev02", "VideoPlayBack-onCompletion-currentThread->" + Thread.currentThread().getName());
        // Loops at once unless all four hold: statistics enabled, the wifi-only setting on, a
        // connection present, and that connection not wifi. Only then is the user asked first.
        if (MediaApplication.isStatDisabled() || !NeedWifiInstance.getInstance().isNeedWifi() || !NetworkUtil.isConnected(MediaApplication.getContext()) || NetworkUtil.isWifiConnected(MediaApplication.getContext())) {
            resetPlay();
            return;
        }
        // On mobile data, ask the user before replaying
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                if (VideoPlayBack.this.activity != null) {
                    VideoPlayBack videoPlayBack = VideoPlayBack.this;
                    videoPlayBack.commonBottomDialogUtil = new CommonBottomDialog(videoPlayBack.activity, false).setTitle(ResourceUtil.getString(R.string.prompt), true).setMessage(ResourceUtil.getString(R.string.whether_watch_video_nowifi)).setNegativeButton(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Cancelling leaves the player stopped at the end of the video.
                            VideoPlayBack.this.commonBottomDialogUtil.dismissDialog();
                        }
                    }, ResourceUtil.getString(R.string.cancel), "").setPositiveButton(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Clearing the setting makes later completions loop without asking,
                            // because the check in onCompletion then passes.
                            NeedWifiInstance.getInstance().setNeedWifi(false);
                            VideoPlayBack.this.resetPlay();
                            VideoPlayBack.this.commonBottomDialogUtil.dismissDialog();
                        }
                    }, ResourceUtil.getString(R.string.confirm), "#0079FF");
                }
                VideoPlayBack.this.commonBottomDialogUtil.showDialog();
            }
        });
    }

    @Override
    public void onInfo(int handle, int what, int extra) {
        CourseLogger.i("dev02", "VideoPlayBack-onInfo-currentThread->" + Thread.currentThread().getName());
        CourseLogger.i("dev02", "VideoPlayBack-onInfo-handle->" + handle + "-what->" + what + "-extra->" + extra);
        // Info code 2014 pauses the surface, and info code 2010 asks the view to render only while
        // a player exists and is not paused. Every code, these two included, is then forwarded to
        // the callback.
        if (what != 2010) {
            if (what == 2014 && this.mPlayView != null) {
                this.mPlayView.pauseSurface();
            }
        } else if (!(this.mPlayView == null || this.mQhvcPlayer == null || this.mQhvcPlayer.isPaused())) {
            this.mPlayView.render_proc(1, 0);
        }
        CallBack currentCallBack = this.callBack;
        if (currentCallBack != null) {
            currentCallBack.onInfo(handle, what, extra);
        }
    }

    @Override
    public boolean onError(int handle, int what, int extra) {
        CourseLogger.i("dev02", "VideoPlayBack-onError-currentThread->" + Thread.currentThread().getName());
        CallBack currentCallBack = this.callBack;
        if (currentCallBack == null) {
            return false;
        }
        // Returns false whether or not a callback is set; the callback only observes the error.
        currentCallBack.onError(handle, what, extra);
        return false;
    }

    @Override
    public void onSeekComplete(int handle) {
        CallBack currentCallBack = this.callBack;
        if (currentCallBack != null) {
            currentCallBack.onSeekComplete(handle);
        }
    }

    @Override
    public void onVideoSizeChanged(int handle, int width, int height) {
        CourseLogger.i("dev02", "VideoPlayBack-onVideoSizeChanged-currentThread->" + Thread.currentThread().getName());
        if (this.mPlayView != null) {
            // Width over height, for example 1920 by 1080 gives about 1.78.
            this.mPlayView.setVideoRatio(((float) width) / ((float) height));
        }
    }

    @Override
    public void onBufferingStart(int handle) {
        CallBack currentCallBack = this.callBack;
        if (currentCallBack != null) {
            currentCallBack.onBufferingStart(handle);
        }
    }

    @Override
    public void onProgressChange(int handle, int duration, int position) {
        CallBack currentCallBack = this.callBack;
        if (currentCallBack != null) {
            currentCallBack.onProgressChange(handle, duration, position);
        }
    }

    @Override
    public void onBufferingStop(int handle) {
        CallBack currentCallBack = this.callBack;
        if (currentCallBack != null) {
            currentCallBack.onBufferingStop(handle);
        }
    }

    @Override
    public void onBufferingProgress(int handle, int progress) {
        CallBack currentCallBack = this.callBack;
        if (currentCallBack != null) {
            currentCallBack.onBufferingProgress(handle, progress);
        }
    }

    /**
     * Clears the player and view first, tells the callback once, then drops it so no later event
     * reaches it. The player itself is not stopped or released here.
     */
    public void recycle() {
        this.mQhvcPlayer = null;
        this.mPlayView = null;
        CallBack currentCallBack = this.callBack;
        if (currentCallBack != null) {
            currentCallBack.recycle();
        }
        this.callBack = null;
    }
}
