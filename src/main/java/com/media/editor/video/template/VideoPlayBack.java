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

/**
 * Adapts every player listener to one CallBack, so a screen only implements CallBack. Every
 * forward except onPrepared checks callBack for null, because recycle() clears it.
 */
public class VideoPlayBack implements IQHVCPlayer.OnBufferingEventListener, IQHVCPlayer.OnCompletionListener, IQHVCPlayer.OnErrorListener, IQHVCPlayer.OnInfoListener, IQHVCPlayer.OnPreparedListener, IQHVCPlayer.OnSeekCompleteListener, IQHVCPlayer.OnVideoSizeChangedListener, IQHVCPlayer.onProgressChangeListener {
    Activity activity;
    private CallBack callBack;
    CommonBottomDialog commonBottomDialogUtil;
    private QHVCPlayer mQhvcPlayer;
    private QHVCTextureView mPlayView;

    public interface CallBack {
        void onBufferingProgress(int i, int i2);

        void onBufferingStart(int i);

        void onBufferingStop(int i);

        void onCompletionWithHashMap(HashMap<String, String> hashMap);

        void onError(int i, int i2, int i3);

        void onInfo(int i, int i2, int i3);

        void onPrepared();

        void onProgressChange(int i, int i2, int i3);

        void onSeekComplete(int i);

        void recycle();
    }

    public VideoPlayBack(Activity activity, QHVCPlayer qHVCPlayer, QHVCTextureView qHVCTextureView, CallBack callBack) {
        this.activity = activity;
        this.mQhvcPlayer = qHVCPlayer;
        this.mPlayView = qHVCTextureView;
        this.callBack = callBack;
    }

    /**
     * Restarts from position 0 to loop the video. The duration stat is only reported when a start
     * time was recorded (non-zero).
     */
    final void resetPlay() {
        QHVCPlayer qHVCPlayer = this.mQhvcPlayer;
        if (qHVCPlayer != null) {
            qHVCPlayer.seekTo(0);
            this.mQhvcPlayer.start();
            // Zero means no timestamp was recorded, so no duration is reported or tracked for this
            // loop.
            if (StatKeys.clickIntoVideoPlayMillis != 0) {
                HashMap hashMap = new HashMap();
                // Whole seconds since the recorded start, truncated; e.g. 7,900 ms elapsed gives
                // "7".
                hashMap.put("duration", "" + ((System.currentTimeMillis() - StatKeys.clickIntoVideoPlayMillis) / 1000));
                CallBack callBack2 = this.callBack;
                if (callBack2 != null) {
                    callBack2.onCompletionWithHashMap(hashMap);
                }
                if (!MediaApplication.isStatDisabled()) {
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_preview_play_duration", hashMap);
                }
                // Resets the start time so the next loop reports only its own duration, not the
                // running total.
                StatKeys.clickIntoVideoPlayMillis = System.currentTimeMillis();
            }
        }
    }

    @Override // com.qihoo.videocloud.IQHVCPlayer.OnPreparedListener
    public void onPrepared() {
        CourseLogger.i("dev02", "VideoPlayBack-onPrepared-currentThread->" + Thread.currentThread().getName());
        if (this.mQhvcPlayer != null) {
            this.mQhvcPlayer.start();
            this.callBack.onPrepared();
        }
    }

    @Override // com.qihoo.videocloud.IQHVCPlayer.OnCompletionListener
    public void onCompletion(int i) {
        CourseLogger.i("dev02", "VideoPlayBack-onCompletion-currentThread->" + Thread.currentThread().getName());
        // Loops at once unless all of these hold: not silent mode, the wifi prompt is still
        // enabled, a network is connected, and that network is not wifi.
        if (MediaApplication.isStatDisabled() || !NeedWifiInstance.getInstance().isNeedWifi() || !NetworkUtil.isConnected(MediaApplication.getContext()) || NetworkUtil.isWifiConnected(MediaApplication.getContext())) {
            resetPlay();
            return;
        }
        // On mobile data, ask the user before replaying
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override // java.lang.Runnable
            public void run() {
                if (VideoPlayBack.this.activity != null) {
                    VideoPlayBack videoPlayBack = VideoPlayBack.this;
                    videoPlayBack.commonBottomDialogUtil = new CommonBottomDialog(videoPlayBack.activity, false).setTitle(ResourceUtil.getString(R.string.prompt), true).setMessage(ResourceUtil.getString(R.string.whether_watch_video_nowifi)).setNegativeButton(new View.OnClickListener() {

                        @Override // android.view.View.OnClickListener
                        public void onClick(View view) {
                            VideoPlayBack.this.commonBottomDialogUtil.dismissDialog();
                        }
                    }, ResourceUtil.getString(R.string.cancel), "").setPositiveButton(new View.OnClickListener() {

                        @Override // android.view.View.OnClickListener
                        public void onClick(View view) {
                            // Confirming turns the prompt off for the shared NeedWifiInstance, so
                            // later completions loop without asking.
                            NeedWifiInstance.getInstance().setNeedWifi(false);
                            VideoPlayBack.this.resetPlay();
                            VideoPlayBack.this.commonBottomDialogUtil.dismissDialog();
                        }
                    }, ResourceUtil.getString(R.string.confirm), "#0079FF");
                }
                // Runs even when activity is null. It then relies on a dialog built by an earlier
                // completion.
                VideoPlayBack.this.commonBottomDialogUtil.showDialog();
            }
        });
    }

    @Override // com.qihoo.videocloud.IQHVCPlayer.OnInfoListener
    public void onInfo(int i, int i2, int i3) {
        CourseLogger.i("dev02", "VideoPlayBack-onInfo-currentThread->" + Thread.currentThread().getName());
        String str = "VideoPlayBack-onInfo-handle->" + i + "-what->" + i2 + "-extra->" + i3;
        CourseLogger.i("dev02", str);
        // Two info codes matter here. 2010 triggers a render call only while playing, and 2014
        // pauses the surface. All codes are still forwarded below.
        if (i2 != 2010) {
            if (i2 == 2014 && this.mPlayView != null) {
                this.mPlayView.pauseSurface();
            }
        } else if (!(this.mPlayView == null || this.mQhvcPlayer == null || this.mQhvcPlayer.isPaused())) {
            this.mPlayView.render_proc(1, 0);
        }
        CallBack callBack2 = this.callBack;
        if (callBack2 != null) {
            callBack2.onInfo(i, i2, i3);
        }
    }

    @Override // com.qihoo.videocloud.IQHVCPlayer.OnErrorListener
    public boolean onError(int i, int i2, int i3) {
        CourseLogger.i("dev02", "VideoPlayBack-onError-currentThread->" + Thread.currentThread().getName());
        CallBack callBack2 = this.callBack;
        if (callBack2 == null) {
            return false;
        }
        callBack2.onError(i, i2, i3);
        // Returns false whether or not a callback is present.
        return false;
    }

    @Override // com.qihoo.videocloud.IQHVCPlayer.OnSeekCompleteListener
    public void onSeekComplete(int i) {
        CallBack callBack2 = this.callBack;
        if (callBack2 != null) {
            callBack2.onSeekComplete(i);
        }
    }

    @Override // com.qihoo.videocloud.IQHVCPlayer.OnVideoSizeChangedListener
    public void onVideoSizeChanged(int i, int i2, int i3) {
        CourseLogger.i("dev02", "VideoPlayBack-onVideoSizeChanged-currentThread->" + Thread.currentThread().getName());
        if (this.mPlayView != null) {
            // Ratio is width over height, e.g. 1920 / 1080 ≈ 1.78. A zero height gives Infinity or
            // NaN as a float, not an exception.
            this.mPlayView.setVideoRatio(((float) i2) / ((float) i3));
        }
    }

    @Override // com.qihoo.videocloud.IQHVCPlayer.OnBufferingEventListener
    public void onBufferingStart(int i) {
        CallBack callBack2 = this.callBack;
        if (callBack2 != null) {
            callBack2.onBufferingStart(i);
        }
    }

    @Override // com.qihoo.videocloud.IQHVCPlayer.onProgressChangeListener
    public void onProgressChange(int i, int i2, int i3) {
        CallBack callBack2 = this.callBack;
        if (callBack2 != null) {
            callBack2.onProgressChange(i, i2, i3);
        }
    }

    @Override // com.qihoo.videocloud.IQHVCPlayer.OnBufferingEventListener
    public void onBufferingStop(int i) {
        CallBack callBack2 = this.callBack;
        if (callBack2 != null) {
            callBack2.onBufferingStop(i);
        }
    }

    @Override // com.qihoo.videocloud.IQHVCPlayer.OnBufferingEventListener
    public void onBufferingProgress(int i, int i2) {
        CallBack callBack2 = this.callBack;
        if (callBack2 != null) {
            callBack2.onBufferingProgress(i, i2);
        }
    }

    /**
     * Drops the player and view references without stopping or releasing the player; the owner is
     * expected to do that. The callback's own recycle runs before the reference is cleared.
     */
    public void recycle() {
        this.mQhvcPlayer = null;
        this.mPlayView = null;
        CallBack callBack2 = this.callBack;
        if (callBack2 != null) {
            callBack2.recycle();
        }
        this.callBack = null;
    }
}
