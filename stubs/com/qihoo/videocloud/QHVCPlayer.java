/*
 * Stand-in for the video cloud player (com.qihoo.videocloud.QHVCPlayer). The SDK decodes in native
 * code that can't load here: this player keeps the playback state (data source, prepare, start,
 * pause, seek, a position that moves on the main looper, completion and error callbacks) and
 * decodes nothing. The media's duration and size come from its header (MediaProbe), a URL's once
 * fetched; a URL the server has no media for fails as a missing file does.
 * The SDK's own pieces of this class (surface, first-frame, buffering, snapshot, record,
 * resolution-switch and decoder-fallback handlers) are its nested classes below; those that need
 * the native player (snapshot, record, resolution switch, decoder fallback) are never started here.
 */
package com.qihoo.videocloud;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import com.media.editor.host.MediaProbe;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.recorder.hc.QHVCRecorderSDK;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.livecloud.view.elgcore.SurfaceTextureEGLSurface;
import com.qihoo.videocloud.resolution.QHVCResolutionMgr;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class QHVCPlayer implements IQHVCPlayerAdvanced, IMediaPlayer {

    /** The SDK's own listener forms, handed this player as an {@link IMediaPlayer}. */
    public interface OnPreparedListener {
        void onPrepared(IMediaPlayer player);
    }

    public interface OnErrorListener {
        boolean onError(IMediaPlayer player, int what, Bundle extra);
    }

    public interface OnInfoListener {
        boolean onInfo(IMediaPlayer player, int what, int extra, Bundle bundle);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer player, int width, int height, int sarNum, int sarDen);
    }

    public interface OnCompletionListener {
        void onCompletion(IMediaPlayer player);
    }

    /** Records the shown video; the app sets none. */
    public interface OnRecordListener {
        void onRecordSuccess();

        void onRecordFailed(int errorCode);
    }

    private static final int STATE_IDLE = 0, STATE_INITIALIZED = 1, STATE_PREPARING = 2, STATE_PREPARED = 3,
            STATE_STARTED = 4, STATE_PAUSED = 5, STATE_COMPLETED = 6, STATE_STOPPED = 7, STATE_RELEASED = 8,
            STATE_ERROR = 9;
    /** Messages of the event handler: an info to pass on (what, extra), a restart of the play. */
    private static final int MSG_INFO = 105, MSG_RESTART = 112;
    private static final long TICK_MS = 200;
    private static int sNextPlayerId = 1;

    final int mPlayerId = sNextPlayerId++;
    final String mObjTag = "QHVCPlayer@" + mPlayerId;
    final Handler mEventHandler = new Handler(Looper.getMainLooper(), this::handleMessage);
    final ListenerInfo mListenerInfo = new ListenerInfo();
    private final SurfaceListener mSurfaceListener = new SurfaceListener(this, "setDisplay");
    private BufferingStartNotifyTask mBufferingStartTask;
    Object mCurrentDisplay;
    String mPlayUrl;
    private Map<String, Object> mOptions;
    private int mState = STATE_IDLE;
    private int mDuration;
    private int mWidth, mHeight;
    private int mPosition;
    private long mTickBase;
    private boolean mScreenOnWhilePlaying;

    // State the nested pieces read and write.
    final AtomicBoolean mSnapSwithSurface = new AtomicBoolean(false);
    final AtomicBoolean mSnapPausing = new AtomicBoolean(false);
    final ReentrantLock mPlayerLock = new ReentrantLock();
    /** The native player's control: none here, this class is the player. */
    PlayerControl mPlayerControl;
    /** The native render surface, resolution manager and record listener: none here. */
    SurfaceTextureEGLSurface mSurfaceTextureEGLSurface;
    QHVCResolutionMgr mResolutionMgr;
    OnRecordListener mOnRecordListener;
    boolean mUseHdRedord;
    Surface mSurfaceRead;
    boolean mIsFirstFrame;
    long mStatBeginTick;
    long mStartRenderTime;
    float mPlayBackRate = 1.0f;
    int mSeekTo;
    String mSessionIdInitValue = "qhvc_" + mPlayerId;
    String mSessionId = mSessionIdInitValue;
    boolean mHwDecode;
    Map<String, Object> mMediaInfoMap = new HashMap<>();
    Map<String, Object> mStatsMap = new HashMap<>();
    long mAverageBitrate;
    long mAverageFps;
    boolean mInBackground;
    private int mDecoderMode;
    final PreStartStatus mPreStartStatus = new PreStartStatus();
    /** A buffering start is told only when buffering lasts this long. */
    long bufferingEventNotifyDelayMS = 500;
    boolean isBufferingEventNotify;

    /** What a (re)start of the native engine has to do. */
    static class PreStartStatus {
        boolean isNeedStartNativeEngine;
        boolean isAlreadySetSurface;
        boolean isInternalReStart;
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mState != STATE_STARTED) {
                return;
            }
            advance();
            mListenerInfo.onProgressChange(mDuration, mPosition);
            if (mDuration > 0 && mPosition >= mDuration) {
                mState = STATE_COMPLETED;
                updateScreenOn();
                mListenerInfo.onCompletion();
                return;
            }
            mEventHandler.postDelayed(this, TICK_MS);
        }
    };

    public QHVCPlayer(Context context) {
    }

    /** This player's version. */
    public static String getVersion() {
        return "2.2.0.0";
    }

    @Override
    public void setDisplay(Object display) {
        mCurrentDisplay = display;
        if (display instanceof TextureView) {
            ((TextureView) display).setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    mSurfaceListener.onSurfaceTextureCreated(surface);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    mSurfaceListener.onSurfaceTextureDestroyed(surface);
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
        }
    }

    @Override
    public void setDataSource(int type, String url, String channelId) throws IOException {
        setDataSource(type, url, channelId, null);
    }

    /**
     * Options read: "com.qihoo.videocloud.QHVCPlayer.position" (start position in ms); the
     * others (mute, positionAccurate, hls_referer) concern decoding and are kept only.
     */
    public void setDataSource(int type, String url, String channelId, Map<String, Object> options) throws IOException {
        if (mState != STATE_IDLE) {
            throw new IllegalStateException("setDataSource in state " + mState);
        }
        mPlayUrl = url;
        mOptions = options;
        mState = STATE_INITIALIZED;
    }

    @Override
    public void prepareAsync() {
        if (mState != STATE_INITIALIZED && mState != STATE_STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + mState);
        }
        mState = STATE_PREPARING;
        mStatBeginTick = System.currentTimeMillis();
        mIsFirstFrame = false;
        if (mPlayUrl != null && mPlayUrl.startsWith("http")) {
            // A network source buffers before it is prepared.
            mBufferingStartTask = new BufferingStartNotifyTask(this);
            // This buffering start is never reported in this stub: onPreparedInternal is posted at
            // once and its endBuffering call removes this task before the delay passes. The real
            // player's buffering events come from the stream it loads.
            mEventHandler.postDelayed(mBufferingStartTask, bufferingEventNotifyDelayMS);
        }
        mEventHandler.post(this::onPreparedInternal);
    }

    private void onPreparedInternal() {
        if (mState != STATE_PREPARING) {
            return;
        }
        endBuffering();
        boolean remote = mPlayUrl != null && mPlayUrl.startsWith("http");
        if (mPlayUrl == null || (!remote && !new File(mPlayUrl).exists())) {
            mState = STATE_ERROR;
            // A missing local file or a URL with no media gives this one error pair. The stub has
            // no decoder that could fail in any other way.
            mListenerInfo.onError(/*MEDIA_ERROR_UNKNOWN*/1, /*MEDIA_ERROR_IO*/-1004);
            return;
        }
        if (!readMediaInformation(remote)) {
            mState = STATE_ERROR;
            mListenerInfo.onError(/*MEDIA_ERROR_UNKNOWN*/1, /*MEDIA_ERROR_IO*/-1004);
            return;
        }
        Object start = mOptions == null ? null : mOptions.get("com.qihoo.videocloud.QHVCPlayer.position");
        mPosition = start instanceof Integer ? (Integer) start : 0;
        mState = STATE_PREPARED;
        if (mWidth > 0 && mHeight > 0) {
            mListenerInfo.onVideoSizeChanged(mWidth, mHeight);
        }
        mListenerInfo.onPrepared();
    }

    private void endBuffering() {
        if (mBufferingStartTask != null) {
            mEventHandler.removeCallbacks(mBufferingStartTask);
            mBufferingStartTask = null;
        }
        if (isBufferingEventNotify) {
            isBufferingEventNotify = false;
            mListenerInfo.onBufferingEventStopSafeCall();
        }
    }

    /**
     * Reads the duration and size from the media's header; a URL's media is fetched first. False
     * when a URL gives no media.
     */
    private boolean readMediaInformation(boolean remote) {
        // A URL's whole body is downloaded on the main looper just to read its header, and the
        // copy is deleted after probing. Playback never reads it, unlike the native player, which
        // streams the media.
        File file = remote ? fetch(mPlayUrl) : new File(mPlayUrl);
        if (file == null) {
            return false;
        }
        MediaProbe.Info info = MediaProbe.probe(file.getPath());
        mDuration = Math.max(0, info.durationMs);
        mWidth = Math.max(0, info.width);
        mHeight = Math.max(0, info.height);
        if (remote) {
            file.delete();
        }
        return true;
    }

    /** The URL's body in a temporary file, or null when the server has none. */
    private static File fetch(String url) {
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            if (connection.getResponseCode() != 200) {
                connection.disconnect();
                return null;
            }
            File file = File.createTempFile("qhvc", null);
            try (java.io.InputStream in = connection.getInputStream()) {
                java.nio.file.Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void start() {
        if (mState == STATE_COMPLETED) {
            mPosition = 0;
        } else if (mState != STATE_PREPARED && mState != STATE_PAUSED) {
            return;
        }
        boolean first = mState == STATE_PREPARED;
        mState = STATE_STARTED;
        mTickBase = SystemClock.uptimeMillis();
        updateScreenOn();
        if (first) {
            // First frame is reported on the first start after prepare, not when a frame is drawn,
            // because nothing is rendered here.
            mSurfaceListener.onFirstFrameAvailable();
        }
        mEventHandler.removeCallbacks(mTick);
        mEventHandler.postDelayed(mTick, TICK_MS);
    }

    @Override
    public void pause() {
        if (mState != STATE_STARTED) {
            return;
        }
        advance();
        mState = STATE_PAUSED;
        mEventHandler.removeCallbacks(mTick);
        updateScreenOn();
    }

    /** Moves the position by the time played since the last tick. */
    private void advance() {
        long now = SystemClock.uptimeMillis();
        // Position here is elapsed uptime since the last tick, not decoded frames. mPlayBackRate
        // and stalls have no effect on it: for example, 200 ms of wall clock always adds 200 ms.
        mPosition += (int) (now - mTickBase);
        mTickBase = now;
        if (mDuration > 0 && mPosition > mDuration) {
            mPosition = mDuration;
        }
    }

    @Override
    public boolean isPlaying() {
        return mState == STATE_STARTED;
    }

    @Override
    public boolean isPaused() {
        return mState == STATE_PAUSED;
    }

    @Override
    public void seekTo(int position) {
        seekTo(position, false);
    }

    @Override
    public void seekTo(int position, boolean accurate) {
        if (mState < STATE_PREPARED || mState > STATE_COMPLETED) {
            return;
        }
        // Seeking here only moves the counter. accurate is ignored and seek complete is posted at
        // once, with no media read.
        mPosition = Math.max(0, mDuration > 0 ? Math.min(position, mDuration) : position);
        mTickBase = SystemClock.uptimeMillis();
        if (mState == STATE_COMPLETED) {
            mState = STATE_PAUSED;
        }
        mEventHandler.post(mListenerInfo::onSeekComplete);
    }

    public int getCurrentPosition() {
        if (mState == STATE_STARTED) {
            advance();
        }
        return mPosition;
    }

    @Override
    public int getDuration() {
        return mDuration;
    }

    /** Duration, width and height of the media, as read when prepared. */
    public Map<String, Object> getMediaInformation() {
        Map<String, Object> info = new HashMap<>();
        info.put("duration", mDuration);
        info.put("video_width", mWidth);
        info.put("video_height", mHeight);
        return info;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        mScreenOnWhilePlaying = screenOn;
        updateScreenOn();
    }

    private void updateScreenOn() {
        if (mScreenOnWhilePlaying && mCurrentDisplay instanceof View) {
            ((View) mCurrentDisplay).setKeepScreenOn(mState == STATE_STARTED);
        }
    }

    @Override
    public void stop() {
        if (mState == STATE_IDLE || mState == STATE_RELEASED) {
            return;
        }
        endBuffering();
        mEventHandler.removeCallbacks(mTick);
        mState = STATE_STOPPED;
        updateScreenOn();
    }

    @Override
    public void release() {
        stop();
        mEventHandler.removeCallbacksAndMessages(null);
        mListenerInfo.clear();
        mCurrentDisplay = null;
        mState = STATE_RELEASED;
    }

    /** Stops with the native close mode; there is one way to stop here. */
    void stop(int closeMode) {
        stop();
    }

    void setDecoderMode(int mode) {
        mDecoderMode = mode;
    }

    /** Stops rendering while in the background; nothing renders here. */
    void disableRender(boolean disable) {
        mInBackground = disable;
    }

    void postMsg(Runnable runnable) {
        mEventHandler.post(runnable);
    }

    void sendMsg(int what) {
        mEventHandler.sendEmptyMessage(what);
    }

    void sendMsg(int what, int arg1, int arg2) {
        mEventHandler.sendMessage(mEventHandler.obtainMessage(what, arg1, arg2));
    }

    void sendMsgDelayed(int what, long delayMs) {
        mEventHandler.sendEmptyMessageDelayed(what, delayMs);
    }

    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_INFO:
                mListenerInfo.onInfo(msg.arg1, msg.arg2);
                return true;
            case MSG_RESTART:
                // Restarts the play from mSeekTo, as set by the caller.
                if (mState != STATE_RELEASED && mPlayUrl != null) {
                    mEventHandler.removeCallbacks(mTick);
                    // The restart copies the options with the new start position and runs
                    // prepareAsync again, so a URL source is downloaded and probed once more.
                    mOptions = new HashMap<>(mOptions == null ? new HashMap<String, Object>() : mOptions);
                    mOptions.put("com.qihoo.videocloud.QHVCPlayer.position", mSeekTo);
                    mState = STATE_STOPPED;
                    prepareAsync();
                }
                return true;
            default:
                PlayerLogger.d("QHVCPlayer", mObjTag, "message " + msg.what + " not handled");
                return false;
        }
    }

    /** Hands the render surface to the player; it draws nothing into it here. */
    void setSurfaceSync(String from, int playerId, Surface surface) {
        PlayerLogger.d("QHVCPlayer", mObjTag, "setSurfaceSync from=" + from + " surface=" + surface);
    }

    void reportPlayStart() {
        PlayerLogger.i("QHVCPlayer", mObjTag, "play start, url=" + mPlayUrl);
    }

    void dotFirstFrameTime() {
        PlayerLogger.i("QHVCPlayer", mObjTag, "first frame after " + (mStartRenderTime - mStatBeginTick) + " ms");
    }

    /** The display's transform of the video frame, or null for none. */
    Matrix getTransformMatrix(View display) {
        return display instanceof TextureView ? ((TextureView) display).getTransform(null) : null;
    }

    void statsCount(String key) {
        PlayerLogger.d("QHVCPlayer", mObjTag, "stats count " + key);
    }

    void switchResolutionError(int what, String url) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "switch resolution error " + what + " url=" + url);
        switchResolutionStopInternal(what);
    }

    void switchResolutionStopInternal(int reason) {
        if (mResolutionMgr != null) {
            postMsg(new ResolutionDestroyTask(this, reason));
        }
    }

    static boolean isDefaultPlayBackRate(float rate) {
        return Math.abs(rate - 1.0f) < 0.0001f;
    }

    static void statsSessionStart(String sessionId) {
        Logger.d("QHVCPlayer", "stats session start " + sessionId);
    }

    static void statsSessionStop(String sessionId, boolean finished, boolean hwDecode, Map<String, Object> mediaInfo,
            Map<String, Object> stats, long averageBitrate, long averageFps) {
        Logger.d("QHVCPlayer", "stats session stop " + sessionId + " hw=" + hwDecode + " media=" + mediaInfo
                + " stats=" + stats + " bitrate=" + averageBitrate + " fps=" + averageFps);
    }

    @Override
    public void setOnPreparedListener(IQHVCPlayer.OnPreparedListener listener) {
        mListenerInfo.prepared = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mListenerInfo.preparedMp = listener;
    }

    @Override
    public void setOnErrorListener(IQHVCPlayer.OnErrorListener listener) {
        mListenerInfo.error = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mListenerInfo.errorMp = listener;
    }

    public void setOnInfoListener(IQHVCPlayer.OnInfoListener listener) {
        mListenerInfo.info = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mListenerInfo.infoMp = listener;
    }

    public void setOnVideoSizeChangedListener(IQHVCPlayer.OnVideoSizeChangedListener listener) {
        mListenerInfo.videoSize = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mListenerInfo.videoSizeMp = listener;
    }

    public void setOnCompletionListener(IQHVCPlayer.OnCompletionListener listener) {
        mListenerInfo.completion = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mListenerInfo.completionMp = listener;
    }

    @Override
    public void setOnProgressChangeListener(IQHVCPlayer.onProgressChangeListener listener) {
        mListenerInfo.progress = listener;
    }

    public void setOnBufferingEventListener(IQHVCPlayer.OnBufferingEventListener listener) {
        mListenerInfo.bufferingEvent = listener;
    }

    public void setOnBufferingUpdateListener(IQHVCPlayer.OnBufferingUpdateListener listener) {
        mListenerInfo.bufferingUpdate = listener;
    }

    public void setOnSeekCompleteListener(IQHVCPlayer.OnSeekCompleteListener listener) {
        mListenerInfo.seekComplete = listener;
    }

    /** The listeners set on the player, called on the main looper; handle is this player's id. */
    class ListenerInfo {
        IQHVCPlayer.OnPreparedListener prepared;
        OnPreparedListener preparedMp;
        IQHVCPlayer.OnErrorListener error;
        OnErrorListener errorMp;
        IQHVCPlayer.OnInfoListener info;
        OnInfoListener infoMp;
        IQHVCPlayer.OnVideoSizeChangedListener videoSize;
        OnVideoSizeChangedListener videoSizeMp;
        IQHVCPlayer.OnCompletionListener completion;
        OnCompletionListener completionMp;
        IQHVCPlayer.onProgressChangeListener progress;
        IQHVCPlayer.OnBufferingEventListener bufferingEvent;
        IQHVCPlayer.OnBufferingUpdateListener bufferingUpdate;
        IQHVCPlayer.OnSeekCompleteListener seekComplete;

        void onPrepared() {
            if (prepared != null) prepared.onPrepared();
            if (preparedMp != null) preparedMp.onPrepared(QHVCPlayer.this);
        }

        void onError(int what, int extra) {
            if (error != null) error.onError(mPlayerId, what, extra);
            // errorMp always gets an empty Bundle here, because the stub has no native error
            // details to put in it.
            if (errorMp != null) errorMp.onError(QHVCPlayer.this, what, new Bundle());
        }

        void onInfo(int what, int extra) {
            if (info != null) info.onInfo(mPlayerId, what, extra);
            if (infoMp != null) infoMp.onInfo(QHVCPlayer.this, what, extra, new Bundle());
        }

        void onVideoSizeChanged(int width, int height) {
            if (videoSize != null) videoSize.onVideoSizeChanged(mPlayerId, width, height);
            // The sample aspect ratio is always given as 1:1 here, because MediaProbe gives only
            // width and height.
            if (videoSizeMp != null) videoSizeMp.onVideoSizeChanged(QHVCPlayer.this, width, height, 1, 1);
        }

        void onCompletion() {
            if (completion != null) completion.onCompletion(mPlayerId);
            if (completionMp != null) completionMp.onCompletion(QHVCPlayer.this);
        }

        void onProgressChange(int total, int position) {
            if (progress != null) progress.onProgressChange(mPlayerId, total, position);
        }

        void onSeekComplete() {
            if (seekComplete != null) seekComplete.onSeekComplete(mPlayerId);
        }

        /** Buffering events: a listener's failure does not stop the player. */
        void onBufferingEventStartSafeCall() {
            try {
                if (bufferingEvent != null) bufferingEvent.onBufferingStart(mPlayerId);
                if (bufferingUpdate != null) bufferingUpdate.onBufferingUpdate(mPlayerId, 0);
            } catch (Throwable e) {
                Logger.e("QHVCPlayer", "onBufferingStart: " + e);
            }
        }

        void onBufferingEventStopSafeCall() {
            try {
                if (bufferingEvent != null) bufferingEvent.onBufferingStop(mPlayerId);
                if (bufferingUpdate != null) bufferingUpdate.onBufferingUpdate(mPlayerId, 100);
            } catch (Throwable e) {
                Logger.e("QHVCPlayer", "onBufferingStop: " + e);
            }
        }

        void clear() {
            prepared = null; preparedMp = null; error = null; errorMp = null; info = null; infoMp = null;
            videoSize = null; videoSizeMp = null; completion = null; completionMp = null; progress = null;
            bufferingEvent = null; bufferingUpdate = null; seekComplete = null;
        }
    }

    /** Hands a snapshot to its listener on the message thread. */
    static class SnapshotSuccessTask implements Runnable {
        final SnapshotListener listener;
        final Bitmap bitmap;

        SnapshotSuccessTask(SnapshotListener listener, Bitmap bitmap) {
            this.listener = listener;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            if (listener.snapshotListener != null) {
                listener.snapshotListener.onSuccess(bitmap);
            }
        }
    }

    /** Hands a snapshot failure to its listener on the message thread. */
    static class SnapshotErrorTask implements Runnable {
        final SnapshotListener listener;
        final int what;
        final String msg;

        SnapshotErrorTask(SnapshotListener listener, int what, String msg) {
            this.listener = listener;
            this.what = what;
            this.msg = msg;
        }

        @Override
        public void run() {
            if (listener.snapshotListener != null) {
                listener.snapshotListener.onFailed(what, msg);
            }
        }
    }

    static class SnapshotListener implements SurfaceTextureEGLSurface.SurfaceTextureSnapshotListener {
        final QHVCPlayer qhvcPlayer;
        final IQHVCPlayerAdvanced.QHVCSnapshotListener snapshotListener;

        SnapshotListener(QHVCPlayer player, IQHVCPlayerAdvanced.QHVCSnapshotListener listener) {
            this.qhvcPlayer = player;
            this.snapshotListener = listener;
        }

        @Override
        public void onError(int what, String msg) {
            PlayerLogger.i("QHVCPlayer", this.qhvcPlayer.mObjTag, "snapshot egl_surface err=" + what + ", msg=" + msg);
            this.qhvcPlayer.postMsg(new SnapshotErrorTask(this, what, msg));
        }

        @Override
        public void onSuccess(Bitmap bitmap) {
            PlayerLogger.i("QHVCPlayer", this.qhvcPlayer.mObjTag, "snapshot egl_surface bitmap=" + bitmap);
            long start = System.currentTimeMillis();
            Matrix matrix;
            if (this.qhvcPlayer.mCurrentDisplay == null || !(this.qhvcPlayer.mCurrentDisplay instanceof View)) {
                matrix = this.qhvcPlayer.getTransformMatrix(null);
            } else {
                matrix = this.qhvcPlayer.getTransformMatrix((View) this.qhvcPlayer.mCurrentDisplay);
            }
            if (matrix != null) {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            PlayerLogger.d("QHVCPlayer", this.qhvcPlayer.mObjTag, "snapshot egl_surface transform bitmap=" + bitmap + ", time=" + (System.currentTimeMillis() - start));
            PlayerLogger.d("QHVCPlayer", this.qhvcPlayer.mObjTag, "snapshot egl_surface scale bitmap=" + bitmap + ", time=" + (System.currentTimeMillis() - start));
            this.qhvcPlayer.postMsg(new SnapshotSuccessTask(this, bitmap));
        }
    }

    static class HwDecoderFallbackTask implements Runnable {
        final long para2;
        final QHVCPlayer qhvcPlayer;

        HwDecoderFallbackTask(QHVCPlayer qhvcPlayer, long j) {
            this.qhvcPlayer = qhvcPlayer;
            this.para2 = j;
        }

        @Override
        public void run() {
            PlayerLogger.i("QHVCPlayer", this.qhvcPlayer.mObjTag, "JPLAYER_MSG_HW_DECODER_IS_NOT_SUPPORT stop");
            int pos = this.qhvcPlayer.mSeekTo;
            if (this.para2 == -807) {
                pos = this.qhvcPlayer.getCurrentPosition();
            }
            QHVCPlayer.statsSessionStop(this.qhvcPlayer.mSessionId, false, this.qhvcPlayer.mHwDecode, this.qhvcPlayer.mMediaInfoMap, this.qhvcPlayer.mStatsMap, this.qhvcPlayer.mAverageBitrate, this.qhvcPlayer.mAverageFps);
            try {
                try {
                    this.qhvcPlayer.stop(0);
                } catch (IllegalStateException e) {
                    Logger.e("QHVCPlayer", e.getMessage());
                }
                this.qhvcPlayer.setDecoderMode(10);
                PlayerLogger.i("QHVCPlayer", this.qhvcPlayer.mObjTag, "QHVCPlayer setDecoderMode(LIVECLOUD_SOFT_DECODE_MODE) seekValue = " + pos);
                if (this.qhvcPlayer.mInBackground) {
                    try {
                        this.qhvcPlayer.disableRender(true);
                    } catch (IllegalStateException e2) {
                        Logger.e("QHVCPlayer", e2.getMessage());
                    }
                    PlayerLogger.i("QHVCPlayer", this.qhvcPlayer.mObjTag, "QHVCPlayer setInBackground(true)");
                }
                this.qhvcPlayer.mSeekTo = pos;
                this.qhvcPlayer.mSessionId = this.qhvcPlayer.mSessionIdInitValue + "__hw_failed";
                this.qhvcPlayer.statsSessionStart(this.qhvcPlayer.mSessionId);
                synchronized (this.qhvcPlayer) {
                    this.qhvcPlayer.mPreStartStatus.isNeedStartNativeEngine = true;
                    this.qhvcPlayer.mPreStartStatus.isAlreadySetSurface = false;
                    this.qhvcPlayer.mPreStartStatus.isInternalReStart = true;
                }
                PlayerLogger.i("QHVCPlayer", this.qhvcPlayer.mObjTag, "QHVCPlayer JPLAYER_MSG_HW_DECODER_IS_NOT_SUPPORT ----> query surface ---> restart");
                this.qhvcPlayer.sendMsg(112);
            } catch (IllegalStateException e3) {
                Logger.e("QHVCPlayer", e3.getMessage());
            }
        }
    }

    static class BufferingStartNotifyTask implements Runnable {
        final QHVCPlayer qhvcPlayer;

        BufferingStartNotifyTask(QHVCPlayer player) {
            this.qhvcPlayer = player;
        }

        @Override
        public void run() {
            PlayerLogger.i("QHVCPlayer", this.qhvcPlayer.mObjTag, "buffering start event. notify delay: " + this.qhvcPlayer.bufferingEventNotifyDelayMS);
            this.qhvcPlayer.isBufferingEventNotify = true;
            this.qhvcPlayer.mListenerInfo.onBufferingEventStartSafeCall();
        }
    }

    static class SurfaceListener implements SurfaceTextureEGLSurface.SurfaceTextureListener {
        final QHVCPlayer qhvcPlayer;
        final String from;

        SurfaceListener(QHVCPlayer player, String str) {
            this.qhvcPlayer = player;
            this.from = str;
        }

        @Override
        public void onFirstFrameAvailable() {
            PlayerLogger.i("QHVCPlayer", this.qhvcPlayer.mObjTag, "QHVCPlayer onFirstFrameAvailable");
            if (!this.qhvcPlayer.mSnapSwithSurface.get()) {
                this.qhvcPlayer.postMsg(new FirstFrameTask(this));
            }
        }

        @Override
        public void onSurfaceTextureCreated(SurfaceTexture surfaceTexture) {
            this.qhvcPlayer.mSurfaceRead = new Surface(surfaceTexture);
            QHVCPlayer player = this.qhvcPlayer;
            player.setSurfaceSync(this.from, player.mPlayerId, this.qhvcPlayer.mSurfaceRead);
            PlayerLogger.d("QHVCPlayer", this.qhvcPlayer.mObjTag, "QHVCPlayer onSurfaceTextureCreated" + surfaceTexture);
            if (this.qhvcPlayer.mSnapPausing.get()) {
                this.qhvcPlayer.mSnapPausing.set(false);
                try {
                    this.qhvcPlayer.seekTo(this.qhvcPlayer.getCurrentPosition(), true);
                } catch (Throwable th) {
                }
            }
        }

        @Override
        public void onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            if (this.qhvcPlayer.mSurfaceRead != null) {
                this.qhvcPlayer.mSurfaceRead.release();
                this.qhvcPlayer.mSurfaceRead = null;
                boolean useHwDecoder = false;
                this.qhvcPlayer.mPlayerLock.lock();
                try {
                    if (this.qhvcPlayer.mPlayerControl != null && this.qhvcPlayer.mPlayerControl.getUseHwDecoder() == 1) {
                        useHwDecoder = true;
                    }
                } finally {
                    this.qhvcPlayer.mPlayerLock.unlock();
                }
                if (!useHwDecoder) {
                    QHVCPlayer player = this.qhvcPlayer;
                    player.setSurfaceSync(this.from, player.mPlayerId, null);
                    PlayerLogger.d("QHVCPlayer", this.qhvcPlayer.mObjTag, "QHVCPlayer onSurfaceTextureDestroyed" + surfaceTexture);
                }
            }
        }
    }

    static class FirstFrameTask implements Runnable {
        final SurfaceListener listener;

        FirstFrameTask(SurfaceListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            this.listener.qhvcPlayer.reportPlayStart();
            if (!this.listener.qhvcPlayer.mIsFirstFrame) {
                PlayerLogger.i("QHVCPlayer", this.listener.qhvcPlayer.mObjTag, "first frame render time=" + (System.currentTimeMillis() - this.listener.qhvcPlayer.mStatBeginTick) + ", url=" + this.listener.qhvcPlayer.mPlayUrl);
                this.listener.qhvcPlayer.sendMsg(105, 2012, 20001);
                this.listener.qhvcPlayer.mIsFirstFrame = true;
                this.listener.qhvcPlayer.mStartRenderTime = System.currentTimeMillis();
                this.listener.qhvcPlayer.dotFirstFrameTime();
            }
        }
    }

    static class RecorderSurfaceListener implements QHVCRecorderSDK.SurfaceTextureListener {
        final QHVCPlayer qhvcPlayer;

        RecorderSurfaceListener(QHVCPlayer player) {
            this.qhvcPlayer = player;
        }

        @Override
        public void onFrameAvailable() {
            PlayerLogger.d("QHVCPlayer", this.qhvcPlayer.mObjTag, "QHVCRecorderSDK onFrameAvailable ");
        }

        @Override
        public void onSurfaceTextureCreated(SurfaceTexture surfaceTexture) {
            PlayerLogger.d("QHVCPlayer", this.qhvcPlayer.mObjTag, "QHVCRecorderSDK onSurfaceTextureCreated");
            // Wait until the player's EGL surface exists before attaching the record surface
            while (this.qhvcPlayer.mSurfaceTextureEGLSurface == null) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            this.qhvcPlayer.mSurfaceTextureEGLSurface.setRecordSurface(surfaceTexture);
        }

        @Override
        public void onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            PlayerLogger.d("QHVCPlayer", this.qhvcPlayer.mObjTag, "QHVCRecorderSDK onSurfaceTextureDestroyed ");
        }
    }

    static class RecordResultListener implements QHVCRecorderSDK.RecordResultCallBack {
        final QHVCPlayer qhvcPlayer;
        final File saveFile;

        RecordResultListener(QHVCPlayer player, File file) {
            this.qhvcPlayer = player;
            this.saveFile = file;
        }

        @Override
        public void onRecordSuccess() {
            if (!this.saveFile.exists() || this.saveFile.length() < 10240) {
                PlayerLogger.i("QHVCPlayer", this.qhvcPlayer.mObjTag, "on record success, but file is empty.");
                this.saveFile.delete();
                onRecordFailed(-1);
                return;
            }
            PlayerLogger.i("QHVCPlayer", this.qhvcPlayer.mObjTag, "on record success. use hw record= " + this.qhvcPlayer.mUseHdRedord);
            if (this.qhvcPlayer.mOnRecordListener != null) {
                this.qhvcPlayer.mOnRecordListener.onRecordSuccess();
            }
        }

        @Override
        public void onRecordFailed(int errorCode) {
            PlayerLogger.i("QHVCPlayer", this.qhvcPlayer.mObjTag, "on record failed. use hw record= " + this.qhvcPlayer.mUseHdRedord + "，errCode：" + errorCode);
            if (this.qhvcPlayer.mOnRecordListener != null) {
                this.qhvcPlayer.mOnRecordListener.onRecordFailed(errorCode);
            }
        }
    }

    static class ResolutionSwitchListener implements QHVCResolutionMgr.OnSwitchListener {
        final QHVCPlayer qhvcPlayer;

        ResolutionSwitchListener(QHVCPlayer qhvcPlayer) {
            this.qhvcPlayer = qhvcPlayer;
        }

        @Override
        public void onError(int what, String url) {
            this.qhvcPlayer.switchResolutionError(what, url);
        }

        @Override
        public void onPlayerOpened(long time, PlayerControl player, int duration, String url) {
            this.qhvcPlayer.statsCount("seq");
            if (this.qhvcPlayer.mResolutionMgr != null) {
                this.qhvcPlayer.mResolutionMgr.updateStatus(5);
            }
            if (this.qhvcPlayer.mEventHandler == null || this.qhvcPlayer.mPlayerControl == null) {
                this.qhvcPlayer.switchResolutionError(-1, "");
            } else if (this.qhvcPlayer.isPaused()) {
                this.qhvcPlayer.switchResolutionStopInternal(-100);
            } else if (this.qhvcPlayer.isPlaying()) {
                long now = this.qhvcPlayer.getCurrentPosition();
                long interval = ((long) duration) - now;
                if (!QHVCPlayer.isDefaultPlayBackRate(this.qhvcPlayer.mPlayBackRate)) {
                    PlayerLogger.i("QHVCPlayer", this.qhvcPlayer.mObjTag, "playback rate: " + this.qhvcPlayer.mPlayBackRate + " old delay: " + interval);
                    interval = (long) ((int) (((float) interval) / this.qhvcPlayer.mPlayBackRate));
                }
                PlayerLogger.i("QHVCPlayer", this.qhvcPlayer.mObjTag, "second player pos: " + duration + " current pos: " + now + "real switch delay: " + interval);
                if (interval > 0) {
                    this.qhvcPlayer.sendMsgDelayed(110, interval);
                } else {
                    this.qhvcPlayer.sendMsgDelayed(110, 0);
                }
            } else {
                this.qhvcPlayer.switchResolutionError(-1, "");
            }
        }
    }

    static class CloseSwitchedPlayerTask implements Runnable {
        final PlayerControl cacheFirstPlayerCtrl;
        final QHVCPlayer qhvcPlayer;

        CloseSwitchedPlayerTask(QHVCPlayer qhvcPlayer, PlayerControl playerControl) {
            this.qhvcPlayer = qhvcPlayer;
            this.cacheFirstPlayerCtrl = playerControl;
        }

        @Override
        public void run() {
            this.qhvcPlayer.mPlayerLock.lock();
            try {
                if (this.cacheFirstPlayerCtrl != null) {
                    PlayerLogger.d("QHVCPlayer", this.qhvcPlayer.mObjTag, "release switch. first player close: " + this.cacheFirstPlayerCtrl);
                    this.cacheFirstPlayerCtrl.close(0);
                }
            } finally {
                this.qhvcPlayer.mPlayerLock.unlock();
            }
        }
    }

    static class ResolutionDestroyTask implements Runnable {
        final QHVCPlayer qhvcPlayer;
        final int reason;

        ResolutionDestroyTask(QHVCPlayer qhvcPlayer, int i) {
            this.qhvcPlayer = qhvcPlayer;
            this.reason = i;
        }

        @Override
        public void run() {
            this.qhvcPlayer.mResolutionMgr.destory(this.reason);
        }
    }
}
