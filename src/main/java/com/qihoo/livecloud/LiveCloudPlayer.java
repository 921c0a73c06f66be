/*
 * Wraps a native PlayerControl behind the ILiveCloudPlayer API for live and VOD playback, and
 * receives the native player's events through PlayerCallback. Callers go through setConfig, then
 * setDataSource, then prepareAsync (which may ask the scheduler first), then start; start opens
 * the native player and stores its handle in mPlayerId, and stop and release tear it down. Setters
 * called before a handle exists save their values behind pending flags, and setPlayerId applies
 * them once the player opens. onPlayerMsg turns native messages into changes of mCurrentState and
 * calls on OnLiveCloudCallback. A VOD source with several resolutions is switched by preparing a
 * second player through ResolutionMgr and swapping it in for the current one.
 */
package com.qihoo.livecloud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Surface;

import com.qihoo.livecloud.config.PlayerSettings;
import com.qihoo.livecloud.play.AudioInfo;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.RecordConfig;
import com.qihoo.livecloud.play.callback.ILiveCloudDisplay;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.play.jni.JPlayer;
import com.qihoo.livecloud.recorder.hc.QHVCRecorderSDK;
import com.qihoo.livecloud.resolution.PlayMonitor;
import com.qihoo.livecloud.resolution.ResolutionMgr;
import com.qihoo.livecloud.settings.GPWebrtcSettings;
import com.qihoo.livecloud.tools.CloudControlManager;
import com.qihoo.livecloud.tools.LiveCloudConfig;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.Schedule;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.livecloud.tools.Version;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.livecloud.view.TexturePlayView;
import com.qihoo.livecloud.view.elgcore.SurfaceTextureEGLSurface;
import com.qihoo.videocloud.QHVCQyCodec;
import com.qihoo.videocloud.model.MediaInformation;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LiveCloudPlayer implements ILiveCloudPlayer, PlayerCallback {
    private static final int MSG_PLAYER_AUDIO_VOLUME_HEIGHT = 100;
    private static final String TAG = "LiveCloudPlayer";
    /**
     * Returned by getVersion and sent as sdk_ver in every stats session that prepareAsync or
     * resumePlay starts.
     */
    private static final String VERSION = "2.9.6" + ".21080301";
    /**
     * resumePlay appends this to the session id after an HEVC playback failure, so the retried
     * playback starts a stats session under a new id.
     */
    public static final String SESSION_ID_SUFFIX_HEVC_FAILED = "__hevc_failed";
    public static final String SESSION_ID_SUFFIX_SWITCH = "__switch";
    /**
     * start() compares these codes by size: any state at or below STATE_IDLE (error, uninit, idle)
     * stops it from opening a player. A new state must respect that ordering.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 1;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_STOP = 5;
    private static final int STATE_COMPLETED = 6;
    private static final int STATE_UNINIT = 0;
    /**
     * Created on first use in onMessage and reused for every AAC chunk, to fetch the channel
     * count, sample size and rate that the HD recorder needs.
     */
    AudioInfo mAudioInfo;
    OnLiveCloudCallback mCallback;
    Context mContext;
    ILiveCloudDisplay mCurrentDisplay;
    /**
     * Holds one of the STATE_ codes. setCurState writes it, but a resolution switch also sets it
     * straight to STATE_PAUSED so that start(0) takes its resume branch.
     */
    int mCurrentState = STATE_UNINIT;
    /**
     * When a resolution switch completes, this is replaced by the second player's config. release
     * sets it to null.
     */
    volatile LiveCloudConfig mLiveCloudConfig;
    LocalServerHelper mLocalServerHelper;
    private boolean isRecording;
    /**
     * isLive treats 1 as live and isVod treats 2 as VOD. Any other value counts as neither, so
     * start() then opens nothing unless the protocol is 2.
     */
    private int mPlayType;
    private long mStatBeginTick;
    private boolean mScreenOnWhilePlaying = false;
    /**
     * initPlayerControl acquires this only when setScreenOnWhilePlaying(true) was called. stop
     * releases it and also clears the screen-on request.
     */
    private PowerManager.WakeLock mWakeLock = null;
    /**
     * True from a buffering start (status 1 of message -996) until its end (status 0).
     * replayStatusUpdate uses it to tell a progress update apart from a new start.
     */
    private boolean mBufferingUpdate = false;
    private LinkedList<ILiveCloudDisplay> mDisplayList = null;
    /**
     * Asks setPlayerId to pass the next handle to mCurrentDisplay once and then clear the flag. It
     * is set when a display arrives before any handle, and again by stop and resumePlay.
     */
    private boolean firstSetDisplay = false;
    /**
     * Native handle of the open player, or 0 when there is none. onPlayerMsg drops every message
     * whose handle differs from this value, including messages from a closing old player or from
     * the second player.
     */
    long mPlayerId = 0;
    /**
     * Set once rendering has started on a display. Ready messages then do not start it again, and
     * setDisplay starts rendering on a newly chosen display at once.
     */
    private boolean mFirstFrame = false;
    private boolean mMute = false;
    /**
     * Marks a mute change made while no player was open. setPlayerId or the first audio- or
     * video-ready message applies it and clears the flag.
     */
    private boolean mUpdateMute = false;
    EventHandler mHandler;
    /**
     * 10 selects software decoding and 11 selects hardware decoding, as mapped in setUseHw and
     * getDecoderMode. setDecoderMode keeps it at 10 unless both settings allow hardware decoding.
     */
    private int mDecodeMode = 10;
    /**
     * Passed to the scheduler as the requested delay, in seconds.
     */
    private int mDelaySecond = 0;
    /**
     * Message -930 sets this so that the -1001 message following it is swallowed once instead of
     * raising a second error.
     */
    private boolean mFormatNotSupport = false;
    /**
     * Scheduler address. doPrepare may replace it with the other built-in address unless
     * test_setSchedulingUrl has set mSetScheduleUrl.
     */
    private String mUrl = "http://g2.schedule.example/";
    /**
     * Protocol of the current play URL. When it is 2, start() opens the player through
     * openLivePlayer; otherwise start() chooses by play type.
     */
    int mReturnProto = 8;
    private int mType = 0;
    /**
     * Protocol passed to the scheduler. test_setProto keeps it within 1 to 7.
     */
    private int mProto = 1;
    private PlayerSettings mPlayerSettings = null;
    private boolean mSetScheduleUrl = false;

    /**
     * Last background flag requested. A resolution switch applies it again to the second player.
     */
    boolean mInBackground = false;
    /**
     * Set when setInBackground was called while a control existed but had no handle yet.
     * setPlayerId replays the call.
     */
    private boolean mSetInBackground = false;

    /**
     * 1 marks HEVC content. It is passed to openLivePlayer, forces the MP4 protocol in doPrepare,
     * makes ready messages report info 110 with 1, and makes resumePlay schedule again.
     */
    int mIsHevc = 0;
    // 是否播放失败过
    boolean mFailedHevcplayback = false;
    /**
     * Pending group join, saved while no PlayerControl exists and replayed by setPlayerId.
     */
    private boolean mAddToGroup = false;
    private int mGroup = 0;
    String mPlayUrl;
    /**
     * Start or seek position. When it is above 0, the end of the next buffering period also
     * reports onSeekComplete.
     */
    private int mSeekTo = 0;
    /**
     * Set by seekTo and cleared when buffering ends. While it is set, a pending resolution switch
     * fails, and the first EGL frame passes the seek position string to JPlayer.setSurface.
     */
    volatile boolean mIsSeeking = false;
    /**
     * Video size from the last -995 message. The width is already scaled by the sample aspect
     * ratio when one is known.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    /**
     * Delay in milliseconds between two volume polls on mHandler. A value of 0 stops the polling.
     */
    private long mOnAudioVolumePeriod = 0L;
    private OnAudioVolumeListener mOnAudioVolumeListener;
    private String mFilePath = null;
    /**
     * Pending cache settings, saved while no handle exists and passed on by setPlayerId.
     */
    private long mMaxCacheDuration = 0;
    private long mMaxCacheFileSize = 0;
    private boolean mSetCacheFilePath = false;
    private int mMode = 0;
    private boolean mSetPlayMode = false;
    /**
     * "audio" or "video" restricts playback to that stream, and any other value means both.
     * cStreamType maps these to the native codes.
     */
    private String mStreamType = "all";
    /**
     * Native player wrapper. A switch replaces it with the second player's control and release
     * sets it to null, so code that uses it checks for null first.
     */
    volatile PlayerControl mPlayerControl;
    /**
     * When above 0, passed to the native player after each successful open. stop resets it to 0.
     */
    private int previewDuration = 0;
    /**
     * Set when audio became ready with param1 0 before video. The video-ready message that follows
     * then only starts rendering and does not change state again.
     */
    private volatile boolean onlyAudioPlay = false;
    private volatile boolean videoReadyMsgReceive = false;
    private volatile boolean audioReadyMsgReceive = false;
    /**
     * Makes sure onCompleted is posted once per completion. start and seekTo clear it.
     */
    volatile boolean isPlayComplete = false;
    /**
     * Surface given to the native player. In the direct path it wraps the caller's SurfaceTexture;
     * in swap mode it is the read surface of the EGL surface. setSurface, startRecorder and stop
     * change it only while holding this object's monitor.
     */
    Surface mSurfaceRead = null;
    /**
     * Texture that mSurfaceRead currently wraps in the direct path. When a different texture
     * arrives, the old Surface is released and a new one is built.
     */
    private SurfaceTexture mSurfaceTextCache = null;
    /**
     * Last texture passed to setSurface. Two null calls in a row are ignored.
     */
    private SurfaceTexture mSurfaceTextureCheck = null;
    /**
     * Set by hardware decoding or HD recording. Once set, setSurface keeps sending frames through
     * SurfaceTextureEGLSurface until release clears it.
     */
    private boolean mUseSwapSurface = false;
    /**
     * Session id taken in setConfig and handed to ResolutionMgr for every switch.
     */
    private String mSessionId = "";
    /**
     * Saved viewport, so that an EGL surface created later gets the same viewport applied.
     */
    private int mSurfaceX;
    private int mSurfaceY;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    // 新分辨率适配
    PlayMonitor mPlayMonitor;
    /**
     * PlayMonitor receives playback events as numbered stat() calls and answers
     * needSwitchResolution. ResolutionMgr prepares the second player and tracks the switch status.
     */
    ResolutionMgr mResolutionMgr;
    /**
     * True for automatic switching. It turns on the 2000 ms drift check in switchResolutionRun,
     * and switchResolution clears it.
     */
    volatile boolean isResolutionAdapt = false;
    /**
     * True from the player swap until the new player reports video ready, or until the swap
     * started with video already ready. Meanwhile getCurrentPosition returns the cached position.
     */
    volatile boolean mSwitchResolutionDoing = false;
    /**
     * Position of the old player at swap time. It keeps the reported position steady while the new
     * player starts.
     */
    private volatile int mSwitchResolutionDoingCachePosition = 0;

    // start-----------------增加录制HD画质-----------------
    private boolean mUseHdRedord = false;
    /**
     * HD recorder. It is non-null only during an HD recording, and onMessage also feeds it audio.
     */
    QHVCRecorderSDK mRecorderSDK;
    SurfaceTextureEGLSurface mSurfaceTextureEGLSurface;
    /**
     * Sample aspect ratio from message -991. -995 scales the width by it, and either value at 0
     * turns scaling off.
     */
    private int mSarNum = 0;
    private int mSarDen = 0;
    // -------------END -----------------

    private int mHalfDisplayer = 0;

    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    /**
     * Direct buffer of AAC_BUFFER_SIZE bytes that the native side fills during AAC capture.
     * onMessage forwards chunks only once this buffer exists.
     */
    private ByteBuffer mAACByteBuffer = null;
    private int AAC_BUFFER_SIZE = 40960;

    volatile ILiveCloudPlayer.SwitchResolutionListener switchResolutionListener;
    /**
     * Index in mSource of the resolution now playing. It takes mSourceIndexCache only when a
     * switch actually swaps players.
     */
    volatile int mSourceIndex;
    /**
     * Per-resolution sources from the array forms of setDataSource.
     */
    String[] mSource;
    /**
     * Target index of the switch in progress.
     */
    private volatile int mSourceIndexCache;
    /**
     * Resource ids parallel to mSource, or null when the array form without ids was used.
     */
    private String[] mSourceRids;

    /**
     * Keeps only the application context, registers it with PlayerControl, and reads
     * PlayerSettings from the cloud config JSON.
     */
    public LiveCloudPlayer(Context context) {
        PlayerLogger.i(TAG, "LiveCloudPlayer init");
        Version.check("2.0.3.0");

        mContext = context.getApplicationContext();

        setAppContext(mContext);

        Stats.coreOpenLuaLib("");
        Stats.coreOpenUdxLib("");

        // 解析初始化设置
        mPlayerSettings = PlayerSettings.fromJsonStr(CloudControlManager.getInstance().getConfigJson());
        if (mPlayerSettings != null) {
            PlayerLogger.i(TAG, "LiveCloudPlayer " + mPlayerSettings.toString());
        }

        // When built on the main thread, events run on the main looper. Otherwise a separate
        // looper thread starts and assigns mHandler from inside that thread, so mHandler can still
        // be null just after the constructor returns; release quits that looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mHandler = new EventHandler(Looper.getMainLooper());
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Looper.prepare();
                    mHandler = new EventHandler(Looper.myLooper());
                    Looper.loop();
                }
            }).start();
        }

        mPlayMonitor = new PlayMonitor();
        mResolutionMgr = new ResolutionMgr();
    }

    /**
     * Maps mStreamType to native codes: "audio" to 0, "video" to 1, and anything else, including
     * the default "all", to 2.
     */
    private int cStreamType() {
        if (mStreamType.equals("audio")) {
            return 0;
        }
        if (mStreamType.equals("video")) {
            return 1;
        }
        return 2;
    }

    /**
     * Asks the scheduler for the stream. Its callback then picks mPlayUrl and mReturnProto, enters
     * STATE_PREPARING and calls onPrepared. Without a config it reports error 202 with detail 1002
     * and returns.
     */
    private void doPrepare(int maintainlive) {
        if (mLiveCloudConfig == null) {
            if (mCallback != null) {
                mCallback.onError(202, 1002L);
            }
            return;
        }

        // Unless a test scheduler URL was set, a channel id without the marker string checked here
        // switches to the other built-in scheduler address.
        if (!mSetScheduleUrl && !mLiveCloudConfig.getCid().contains("huajiao")) {
            mUrl = "http://g.schedule.example/";
        }
        Schedule.scheduleDoscheduling(mLiveCloudConfig.getSid(), mUrl, mDelaySecond, "0", null, mType, mProto, null, null, mLiveCloudConfig.getSign(), "h265", "sd", mStreamType, new Schedule.ScheduleCallback() {
            @Override
            public void onResult(String locateResult, String gslbResult, boolean schedResult) {
                // The config URL (and, below, the config protocol) is used only when scheduling
                // succeeded, no test URL is set, and the settings allow URL replacement. Otherwise
                // the sn is played as the URL.
                if (!mSetScheduleUrl && schedResult && PlayerSettings.getInstance() != null && PlayerSettings.getInstance().getIs_support_url_repalce() != 0) {
                    mPlayUrl = mLiveCloudConfig.getUrl();
                } else {
                    mPlayUrl = mLiveCloudConfig.getSn();
                }

                // An HEVC stream on a replaced URL is always opened as MP4.
                if (!mSetScheduleUrl && schedResult && PlayerSettings.getInstance() != null && PlayerSettings.getInstance().getIs_support_url_repalce() != 0) {
                    mReturnProto = mLiveCloudConfig.getProtocol();
                    if (mIsHevc == 1) {
                        mReturnProto = PROTO_MP4;
                    }
                } else {
                    if (mPlayUrl.contains(".mp4")) {
                        mReturnProto = PROTO_MP4;
                    } else if (mPlayUrl.startsWith("rtmp://")) {
                        mReturnProto = PROTO_RTMP;
                    } else if (mPlayUrl.startsWith("http://") || mPlayUrl.startsWith("https://")) {
                        if (mPlayUrl.contains(".flv")) {
                            mReturnProto = PROTO_HTTPFLV;
                        } else {
                            mReturnProto = PROTO_HTTP;
                        }
                    }
                }

                // For HTTP, the stream delay is the current time in milliseconds minus the
                // scheduler's timestamp. A timestamp of 0 or less gives a delay of 0.
                if (mReturnProto == PROTO_HTTP) {
                    int timeStamp = Schedule.scheduleGetPlayerTimeStamp(mLiveCloudConfig.getSid());
                    if (timeStamp > 0)
                        PlayerSettings.mStreamdelay = (int) (System.currentTimeMillis() - (long) timeStamp);
                    else
                        PlayerSettings.mStreamdelay = 0;
                }

                PlayerLogger.i(TAG, "sn : " + mLiveCloudConfig.getSn() + " url : " + mPlayUrl + " protocal : " + mReturnProto + " h265 : " + mLiveCloudConfig.getSign() + " streamdelay : " + PlayerSettings.mStreamdelay);
                setCurState(STATE_PREPARING);
                if (mCallback != null) {
                    mCallback.onPrepared();
                }
            }
        });
    }

    /**
     * Compares by identity, not equals, while holding the list's lock. An empty or null list gives
     * false.
     */
    private boolean find(ILiveCloudDisplay instance) {
        boolean result = false;
        if (mDisplayList != null && mDisplayList.size() > 0) {
            synchronized (mDisplayList) {
                for (ILiveCloudDisplay display : mDisplayList) {
                    if (display == instance) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * * 获取视频缩略图
     *
     * @param uri     视频文件全路径，支持X265加密和非加密文件，支持在线文件
     * @param filePath   缩略图保存路径，e.g.：/sdcard/134343.jpg
     * @param outWidth  输出图片宽度
     * @param outHeight输出图片高度
     * @param timeMS     待抓取时间点，单位：毫秒
     * @return int 返回值含义 -1：输入URL错误<br/> -2：输入视频参数错误<br/>-3：输出文件名错误 <br/ >其它的值说明ffmpeg底层非参数问题错误值是-2101和生成文件写入过程中的feof错误值相同，都是-32
     */
    public static int generateThumbnail(String uri, String filePath, int outWidth, int outHeight, long timeMS) {
        return PlayerControl.generateThumbnail(uri, filePath, outWidth, outHeight, timeMS);
    }

    public static String getNativeVersion() {
        return PlayerControl.getNativeVersion();
    }

    /**
     * Returns -1 when no player is open.
     */
    private int getUseQy265dec() {
        if (mPlayerId == 0 || mPlayerControl == null) {
            return -1;
        }
        return mPlayerControl.getUseQy265dec(mPlayerId);
    }

    public static String getVersion() {
        return VERSION;
    }

    @SuppressLint("Wakelock")
    private void initPlayerControl(int playType) {
        PlayerLogger.d(TAG, "initPlayerControl playType=" + playTypeStr(playType));

        try {
            if (mPlayerControl == null) {
                mPlayerControl = new PlayerControl();
            }

            if (mPlayerControl != null && mLiveCloudConfig != null) {
                mPlayerControl.setUid(mLiveCloudConfig.getUid());
            }

            if (mPlayerControl != null && mLiveCloudConfig != null) {
                mPlayerControl.setCid(mLiveCloudConfig.getCid());
            }

            if (mPlayerControl != null && mLiveCloudConfig != null) {
                mPlayerControl.setSN(mLiveCloudConfig.getSn());
            }

            if (mPlayerControl != null && mLiveCloudConfig != null) {
                mPlayerControl.setSid(mLiveCloudConfig.getSid());
            }

            // A screen-bright wake lock keeps the display on during playback. stop releases it.
            if (mScreenOnWhilePlaying) {
                mWakeLock = ((PowerManager) mContext.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "Play Lock");
                mWakeLock.acquire();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the timer and its task only when they are missing. The task reports player status
     * right away and then every 1000 ms, but only while playing or paused. unInitTimer cancels
     * both, so a later call builds fresh ones.
     */
    private void initTimer() {
        if (mTimer == null) {
            PlayerLogger.d(TAG, "initTimer");

            mTimer = new Timer();
        }

        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (mPlayerControl != null && mPlayerId != 0) {
                            if (mCurrentState == STATE_PLAYING || mCurrentState == STATE_PAUSED) {
                                PlayerLogger.d(TAG, "LiveCloudPlayer status count.");
                                Stats.playerStatusStat(mPlayerId, mPlayerControl.getPlayerStatus());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            mTimer.scheduleAtFixedRate(mTimerTask, 0, 1000);
        }
    }

    private boolean isLive() {
        return mPlayType == 1;
    }

    /**
     * VOD never schedules. Live asks the scheduler only when the config has a non-empty sn.
     */
    private boolean isNeedSchedule() {
        if (isVod()) {
            return false;
        }

        boolean result = false;
        if (mLiveCloudConfig != null && !TextUtils.isEmpty(mLiveCloudConfig.getSn())) {
            result = Schedule.scheduleIsNecessary(mLiveCloudConfig.getSn());
            PlayerLogger.d(TAG, "need schedule=" + result);
        }
        return result;
    }

    final boolean isVod() {
        return mPlayType == 2;
    }

    private String playTypeStr(int playType) {
        return playType == 2 ? "VOD" : "LIVE";
    }

    /**
     * The second null check inside the lock matters because another thread may already have
     * cleared the list.
     */
    private void releaseDisplayList() {
        if (mDisplayList != null) {
            synchronized (mDisplayList) {
                if (mDisplayList != null) {
                    mDisplayList.clear();
                    mDisplayList = null;
                }
            }
        }
    }

    /**
     * Opens VOD through openHls at seekTo, passing fast as 1 or 0, then applies the settings and
     * registers this object as the callback. startLive and the preview limit run only for a
     * nonzero handle. Exceptions are printed, not thrown.
     */
    private void replay(int seekTo, boolean fast) {
        PlayerLogger.i(TAG, "replay=" + seekTo);
        initTimer();

        try {
            if (mPlayerControl != null) {
                long handle = mPlayerControl.openHls(mPlayUrl, 1, seekTo, true, fast ? 1 : 0);
                setPlayerId(handle);
                if (mPlayerSettings != null) {
                    mPlayerControl.playerSetting(mPlayerSettings);
                }
                mPlayerControl.setCallback(this);
                if (handle != 0) {
                    if (previewDuration > 0) {
                        mPlayerControl.setPreviewDuration(handle, previewDuration);
                    }
                    mPlayerControl.startLive(null);
                }
                PlayerLogger.d(TAG, "open hls handle=" + handle + " seekto=" + seekTo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles message -996. A status of 1 while already buffering is a progress update: pos=30 and
     * duration=120 gives 30*100/120 = 25, capped at 100 and reported as onBufferingUpdate(2, 25).
     */
    private void replayStatusUpdate(long pos, long duration, int status) {
        if (status == 1 && mBufferingUpdate) {
            int progress = 0;
            if (duration > 0 && pos > 0) {
                progress = (int) (pos * 100 / duration);
            }
            if (progress > 100) {
                progress = 100;
            }

            PlayerLogger.d(TAG, "onBufferingUpdate Buffer.PROGRESS. progress: " + progress);
            if (mCallback != null) {
                mCallback.onBufferingUpdate(2, progress);
            }

            return;
        }

        // The first status 1 starts buffering, records PlayMonitor event 4/0 and reports
        // onBufferingUpdate(0, 0).
        boolean start = status == 1;
        if (start) { // Buffer.START
            mBufferingUpdate = true;
            if (mCallback != null) {
                PlayerLogger.d(TAG, "onBufferingUpdate Buffer.START. ");
                if (mPlayMonitor != null) {
                    mPlayMonitor.stat(4, 0, 0, null);
                }
                mCallback.onBufferingUpdate(0, 0);
            }
        }

        // Status 0 ends buffering only when one was in progress. A stray 0 does nothing.
        boolean bufferingComplete = status == 0 && mBufferingUpdate;
        if (bufferingComplete) {
            mBufferingUpdate = false;
            if (mCallback != null) {
                PlayerLogger.d(TAG, "onBufferingUpdate Buffer.STOP. position: " + getCurrentPosition());
                if (mPlayMonitor != null) {
                    mPlayMonitor.stat(4, 1, 0, null);
                }
                mCallback.onBufferingUpdate(1, 100);

                // A seek counts as complete when buffering ends after a seek, or after a start at
                // a position greater than 0.
                if (mSeekTo > 0 || mIsSeeking) {
                    mIsSeeking = false;
                    mCallback.onSeekComplete();
                }
            }
        }
    }

    /**
     * With an EGL surface in use, nothing is reported until that surface has a first frame.
     * Otherwise it logs the time since prepareAsync and sends info 104 with 101.
     */
    final void reportPlayStart() {
        if (mSurfaceTextureEGLSurface != null && !mSurfaceTextureEGLSurface.isFirstFrameAvailable()) {
            PlayerLogger.d(TAG, "LiveCloudPlayer reportPlayStart wait");
            return;
        }

        PlayerLogger.i(TAG, "first frame render time=" + (System.currentTimeMillis() - mStatBeginTick) + ", url=" + mPlayUrl);
        if (mCallback != null) {
            mCallback.onInfo(104, 101L);
        }
        PlayerLogger.d(TAG, "LiveCloudPlayer reportPlayStart mCallback.onInfo");
    }

    /**
     * Retries after an HEVC failure under a new session id with the failure suffix, starts a new
     * stats session, and re-arms the display and first-frame flags. Scheduling runs again only for
     * HEVC content.
     */
    final void resumePlay() {
        if (mLiveCloudConfig == null) return;
        PlayerLogger.i(TAG, "resume play h264 mIsHevc=" + mIsHevc);
        mLiveCloudConfig.setSid(mLiveCloudConfig.getSid() + SESSION_ID_SUFFIX_HEVC_FAILED);

        Map<String, String> params = new HashMap<String, String>();
        params.put("module", "player");
        params.put("sdk_ver", LiveCloudPlayer.getVersion());
        params.put("so_ver", LiveCloudPlayer.getNativeVersion());
        Stats.sessionStart(mLiveCloudConfig.getSid(), mLiveCloudConfig.getUid(), mLiveCloudConfig.getCid(), mLiveCloudConfig.getNet(), mLiveCloudConfig.getSn(), params);

        firstSetDisplay = true;
        mFirstFrame = false;
        mFailedHevcplayback = true;
        if (mIsHevc == 1) {
            doPrepare(1);
        }
    }

    /**
     * Opens a live URL with openVideoUrl. Info 112 is sent even when the returned handle is 0, but
     * startLive runs only for a nonzero handle.
     */
    private void rtmpLive() {
        PlayerLogger.i(TAG, "rtmpLive");

        if (mPlayerControl != null) {
            long handle = mPlayerControl.openVideoUrl(mPlayUrl);

            PlayerLogger.d(TAG, "openVideoUrl handle : " + handle);
            if (mCallback != null) {
                mCallback.onInfo(112, 0L);
            }

            setPlayerId(handle);
            if (mPlayerSettings != null) {
                mPlayerControl.playerSetting(mPlayerSettings);
            }
            mPlayerControl.setCallback(this);
            if (handle != 0) {
                if (previewDuration > 0) {
                    mPlayerControl.setPreviewDuration(handle, previewDuration);
                }
                mPlayerControl.startLive(null);
            }
        }
    }

    private void setAppContext(Context context) {
        PlayerControl.setAppContext(context);
    }

    /**
     * Only stores the code and logs its name. isPlaying and isPaused call it with the current
     * state just to log.
     */
    final void setCurState(int code) {
        mCurrentState = code;

        String state = "UNINIT";
        switch (code) {
            case STATE_ERROR:
                state = "ERROR";
                break;
            case STATE_PLAYING:
                state = "PLAYING";
                break;
            case STATE_IDLE:
                state = "IDLE";
                break;
            case STATE_PREPARING:
                state = "PREPARING";
                break;
            case STATE_PAUSED:
                state = "PAUSED";
                break;
            case STATE_STOP:
                state = "STOP";
                break;
            case STATE_COMPLETED:
                state = "COMPLETED";
                break;
        }

        PlayerLogger.d(TAG, "CurState=" + state);
    }

    /**
     * Runs for every new handle: it binds the handle to the control, then replays every setting
     * saved while no handle existed (mute, background, half display, group, cache path, play mode)
     * and clears each pending flag.
     */
    private void setPlayerId(long handle) {
        PlayerLogger.d(TAG, "setPlayerId handle=" + handle);

        if (mPlayerControl != null) {
            mPlayerControl.setPlayerId(handle);

            PlayerLogger.d(TAG, "setPlayerId mUpdateMute=" + mUpdateMute + " mMute=" + mMute);
            if (mUpdateMute) {
                mPlayerControl.setMute(mMute);
                mUpdateMute = false;
            }
        }

        // Decoder choice and stream type are applied to each new handle, because the native player
        // keeps them per handle.
        setUseHw(mPlayerControl, mLiveCloudConfig);

        mPlayerId = handle;
        setUseQy265dec(mPlayerControl, mPlayerId, false);

        mPlayerControl.setStreamType(cStreamType());

        // Only the first handle after a display was chosen goes to it here. setDisplay handles
        // later display changes.
        if (firstSetDisplay) {
            if (mCurrentDisplay != null) {
                mCurrentDisplay.setHandle(mPlayerId);
            }
            firstSetDisplay = false;
        }

        if (mSetInBackground) {
            mSetInBackground = false;
            setInBackground(mInBackground);
        }

        if (mHalfDisplayer != 0) {
            PlayerLogger.d(TAG, "setHalfDisplay mHalfDisplayer=" + mHalfDisplayer);
            mPlayerControl.setHalfDisplay(mHalfDisplayer);
        }

        if (mAddToGroup) {
            mAddToGroup = false;
            addToGroup(mGroup);
        }

        if (mSetCacheFilePath) {
            mSetCacheFilePath = false;
            mPlayerControl.setCacheFilePath(mFilePath, mMaxCacheDuration, mMaxCacheFileSize);
        }

        if (mSetPlayMode) {
            mSetPlayMode = false;
            mPlayerControl.setPlayMode(mMode);
        }
    }

    /**
     * Decode mode 11 maps to hardware priority 1 and any other mode to 0. The choice is reported
     * as a stats event, and the package name (empty if the lookup fails) goes to the decoder
     * priority call.
     */
    private void setUseHw(PlayerControl pc, LiveCloudConfig config) {
        String packageName = "";
        try {
            packageName = (mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0)).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        PlayerLogger.d(TAG, "packageName=" + packageName);

        int use_hw = 0;
        switch (mDecodeMode) {
            case 11:
                use_hw = 1;
                break;
            default:
                use_hw = 0;
                break;
        }
        PlayerLogger.i(TAG, "LiveCloudPlayer, use decode: " + use_hw);
        if (pc != null) {
            if (config != null)
                Stats.notifyCommonStat(config.getSid(), "decodemd", 402, 0, "b_hwdecode=" + use_hw);
            pc.setUseHwDecoderPriority(use_hw, 1, packageName);
        }
    }

    /**
     * The flag is 1 only when mediacodec is true, the settings ask for it, and QHVCQyCodec says
     * the device supports it. In every other case 0 is sent to the native player.
     */
    private void setUseQy265dec(PlayerControl pc, long handle, boolean mediacodec) {
        if (handle == 0 || pc == null) {
            return;
        }

        int qy265dec = 0;
        if (mediacodec && mPlayerSettings != null) {
            qy265dec = mPlayerSettings.getUse_qy265dec();
        }
        if (qy265dec != 0) {
            qy265dec = QHVCQyCodec.supportQy265dec(mContext) ? 1 : 0;
        }
        PlayerLogger.i(TAG, "setUseQy265dec playerId: " + handle + " flags: " + qy265dec);

        pc.setUseQy265dec(handle, qy265dec);
    }

    /**
     * Records the target index and listener, then lets ResolutionMgr open source mSource[index]
     * from position in a second player. The delay tells it how far ahead the switch point lies. A
     * creation error reports CREATE_PLAYER_ERR and resets the monitor statistics.
     */
    private void switchResolutionBegin(int index, ILiveCloudPlayer.SwitchResolutionListener listener, int position, long delay) {
        mSourceIndexCache = index;
        switchResolutionListener = listener;

        mResolutionMgr.switchResolution(mContext, this, mLiveCloudConfig, mSessionId, mPlayerSettings, index, mSource[index], position, new ResolutionMgr.ResolutionMgrBackground() {
            @Override
            public void onError(int code, String reason) {
                if (switchResolutionListener != null) {
                    switchResolutionListener.onError(ResolutionMgr.SwitchErrorCode.CREATE_PLAYER_ERR, "second player create error. " + code + " " + reason);
                }

                if (mPlayMonitor != null) {
                    mPlayMonitor.resetStat();
                }
            }

            @Override
            public void onPrepare() {
                if (switchResolutionListener != null) {
                    switchResolutionListener.onPrepare();
                }
            }
        }, isResolutionAdapt, delay);
    }

    /**
     * Starts a switch only while playing, when the monitor agrees a switch is needed, and when no
     * other switch is running. Otherwise the listener gets onError(-1). It freezes the main
     * player's cache so the second player can line up with the cached data.
     */
    final void switchResolutionImpl(int index, ILiveCloudPlayer.SwitchResolutionListener listener, boolean adapt) {
        PlayerLogger.d(TAG, "switch resolution impl. index: " + index + " isAdapt: " + adapt);
        if (!isPlaying()) {
            PlayerLogger.d(TAG, "failed. player not in playing...");
            if (listener != null) {
                listener.onError(-1, "player not in playing...");
            }
            return;
        }

        if (mPlayMonitor != null && !mPlayMonitor.needSwitchResolution(mContext, adapt)) {
            if (listener != null) {
                listener.onError(-1, "");
            }
            return;
        }

        if (mResolutionMgr != null && !mResolutionMgr.isUnStart()) {
            PlayerLogger.d(TAG, "failed. switch resolution doing...");
            if (listener != null) {
                listener.onError(-1, "switch resolution doing...");
            }
            return;
        }

        if (listener != null) {
            listener.onPrepare();
        }
        // The position is read before stopCache so both branches below measure from the same
        // point.
        int position = getCurrentPosition();
        long duration = mPlayerControl != null ? mPlayerControl.getCacheDuration() : 0;

        long[] pts = new long[1];
        int ret = mPlayerControl.stopCache(pts, 1);
        PlayerLogger.d(TAG, "stop cache. ret: " + ret + " timestamp: " + pts[0]);
        // Adaptive: stopCache returns the timestamp where the cache ends, for example pts 12000 at
        // position 10000. The second player then opens at 12000 with a 2000 ms delay. A negative
        // timestamp forces a switch from the current position.
        if (adapt) {
            // 多分辨率适配 + : 停止缓冲后读取文件当前对应的时间戳
            if (ret == 0) {
                if (pts[0] >= 0) {
                    long delay = pts[0] - position;
                    if (delay < 0) {
                        delay = 0;
                    }

                    switchResolutionBegin(index, listener, (int) pts[0], delay);
                } else {
                    if (mResolutionMgr != null) {
                        mResolutionMgr.setForceSwitch(true);
                    }
                    switchResolutionBegin(index, listener, getCurrentPosition(), 0);
                }
            } else {
                if (listener != null) {
                    listener.onError(-2, "stop cache failed! " + ret);
                }
                if (mPlayMonitor != null) {
                    mPlayMonitor.resetStat();
                }
            }
        } else {
            // 手动分辨率切换 : 停止缓冲后在缓冲时间充足的情况下读取距切换点5s以内的文件
            if (duration > 5001) {
                switchResolutionBegin(index, listener, position + 5 * 1000, 5 * 1000);
            } else {
                if (mResolutionMgr != null) {
                    mResolutionMgr.setForceSwitch(true);
                }
                switchResolutionBegin(index, listener, position, 0);
            }
        }
    }

    /**
     * Swaps the prepared second player in for the current one. It returns FAILED when data is
     * missing, when not playing, or, in adaptive mode without force, when the two positions differ
     * by more than 2000 ms.
     */
    private int switchResolutionRun(long handle, PlayerControl pc, LiveCloudConfig config, int position, String url, int prepareRet) {
        Logger.i(TAG, "switch resolution run");
        if (mPlayerControl == null || handle == 0 || pc == null || config == null || url == null) {
            return SwitchResolutionRunRet.FAILED;
        }

        if (!isPlaying()) {
            return SwitchResolutionRunRet.FAILED;
        }

        int cachePos = getCurrentPosition();

        int delta = position - cachePos;
        Logger.e(TAG, "real switch. position: " + cachePos + " second player position: " + position + " diff: " + delta);

        // 分辨率切换，起播点与第二分辨率播放器校准点时间差过大时不进行分辨率切换
        if (mResolutionMgr != null && !mResolutionMgr.isForceSwitch() && isResolutionAdapt && Math.abs(delta) > 2000) {
            return SwitchResolutionRunRet.FAILED;
        }

        Logger.i(TAG, "switch resolution run. begin");

        // The old player is muted and paused before the swap so it makes no sound or frames while
        // the new one takes over. The caller's mute choice is restored on the new player further
        // down.
        boolean mute = mMute;
        mPlayerControl.setMute(true);
        mPlayerControl.pause(-1);

        boolean isTexture = mCurrentDisplay instanceof TexturePlayView;
        if (isTexture) {
            PlayerLogger.d(TAG, "TexturePlayView pause surface");
            ((TexturePlayView) mCurrentDisplay).pauseSurface();
        }

        if (mLiveCloudConfig != null) {
            Stats.sessionStop(mLiveCloudConfig.getSid());
        }

        // The old control is kept here so it can be closed after the swap.
        PlayerControl bkPlayer = mPlayerControl;
        mSwitchResolutionDoingCachePosition = cachePos; /* cache position as current position while playing switch. */
        mSwitchResolutionDoing = true;

        // set properties
        mPlayerControl = pc;
        // Clearing the callback before setting it again drops any callback the second player had
        // during preparation. mPlayerId changes before that, so onPlayerMsg accepts only the new
        // handle from now on.
        mPlayerControl.setCallback(null);
        mPlayerId = handle;
        mPlayerControl.setCallback(this);
        mLiveCloudConfig = config;
        mCurrentDisplay.setHandle(mPlayerId);
        setPlayMode(mMode);

        mPlayUrl = mLiveCloudConfig.getSn();

        mPlayerControl.setMute(mute);
        mMute = mute;
        mUpdateMute = false;

        // prepareRet 0 starts the live stream directly and returns NOT_OPEN. 1 and 2 put the state
        // at STATE_PAUSED so start(0) resumes the VOD, and return OPEN_LIVE_TIMEOUT or
        // VIDEO_IS_READY. Any other value returns FAILED after the swap has already happened.
        int startRet = -1;
        PlayerLogger.e(TAG, "switch resolution. prepare status: " + prepareRet);
        if (prepareRet == 0) {
            mPlayerControl.startLive(null);
            startRet = SwitchResolutionRunRet.NOT_OPEN;
        } else if (prepareRet == 1) {
            mCurrentState = STATE_PAUSED;
            start(0);
            startRet = SwitchResolutionRunRet.OPEN_LIVE_TIMEOUT;
        } else if (prepareRet == 2) {
            mCurrentState = STATE_PAUSED;
            start(0);
            startRet = SwitchResolutionRunRet.VIDEO_IS_READY;
        } else {
            PlayerLogger.e(TAG, "switch resolution. not support prepare status!");
            startRet = SwitchResolutionRunRet.FAILED;
        }

        if (isTexture) {
            PlayerLogger.d(TAG, "TexturePlayView resume surface");
            ((TexturePlayView) mCurrentDisplay).resumeSurface();
        }

        if (mInBackground) {
            mPlayerControl.setInBackground(mInBackground);
        }

        // Only now does the target index become current, and the local server helper is pointed at
        // the new rid and URL when ids exist.
        mSourceIndex = mSourceIndexCache;

        if (mLocalServerHelper != null && mSourceRids != null && mSourceIndex >= 0 && mSourceIndex < mSourceRids.length) {
            mLocalServerHelper.setDataSource(mSourceRids[mSourceIndex], mPlayUrl);
        }

        PlayerLogger.d(TAG, "second player playing...");

        // The old player is closed with a blocking close on its own thread so that the caller's
        // thread is not held up.
        final PlayerControl b = bkPlayer;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (b != null) {
                    b.close(b.CLOSE_MODE_SYNC_BLOCK, true);
                    PlayerLogger.d(TAG, "second player playing. main close suc!");
                }
            }
        }).start();

        Logger.i(TAG, "switch resolution run. end");

        return startRet;
    }

    /**
     * Cancels the switch only when one is running, after recording PlayMonitor event 3/-1.
     */
    final void switchResolutionRunError(int code, String reason) {
        PlayerLogger.d(TAG, "switch resolution failed. " + code + " " + reason);

        if (mResolutionMgr != null && !mResolutionMgr.isUnStart()) {
            if (mPlayMonitor != null) {
                mPlayMonitor.stat(3, -1, 0, null);
            }

            switchResolutionStop("errorCode: " + code + " " + reason);
        }
    }

    /**
     * Marks the switch done (status 7) and resets the manager. With VIDEO_IS_READY the listener
     * gets onStart and onSuccess now; with the other two codes it gets only onStart, and onSuccess
     * follows from the -999 video-ready message.
     */
    private void switchResolutionRunSuccess(int ret, String url) {
        PlayerLogger.d(TAG, "switch resolution suc. idx:" + mSourceIndex + " url: " + mSource[mSourceIndex]);

        if (url == null || !url.equals(mSource[mSourceIndex])) {
            PlayerLogger.d(TAG, "switch resolution success. url not match!!!");
        }

        if (mResolutionMgr != null) {
            mResolutionMgr.updateStatus(7);
        }

        if (mResolutionMgr != null) {
            mResolutionMgr.resetValue();
        }

        if (ret == SwitchResolutionRunRet.VIDEO_IS_READY) {
            mSwitchResolutionDoing = false;
            if (switchResolutionListener != null) {
                switchResolutionListener.onStart();
                switchResolutionListener.onSuccess(mSourceIndex, mSource[mSourceIndex]);
            }
        } else if (SwitchResolutionRunRet.OPEN_LIVE_TIMEOUT == ret ||
                SwitchResolutionRunRet.NOT_OPEN == ret) {
            if (switchResolutionListener != null) {
                switchResolutionListener.onStart();
            }
        }

        if (mPlayMonitor != null) {
            mPlayMonitor.stat(3, 0, 0, null);
        }
    }

    /**
     * Runs only while ResolutionMgr waits in status 5. It removes any queued run, marks status 6,
     * checks the second player, and passes the result to the success or error path, logging how
     * long the swap took.
     */
    final void switchResolutionRunWrap() {
        PlayerLogger.d(TAG, "multi resolution adapt check.");
        if (mPlayerControl == null) {
            Logger.e(TAG, "switch resolution run wrap. do nothing. not waiting switch status.");
            return;
        }

        if (mResolutionMgr == null || !(mResolutionMgr.getSwitchStatus() == 5)) {
            Logger.e(TAG, "switch resolution run wrap. do nothing. not waiting switch status.");
            return;
        }

        if (mHandler != null) {
            PlayerLogger.d(TAG, "remove switch runable. ");
            mHandler.removeCallbacks(switchResolutionRunable);
        }

        mResolutionMgr.updateStatus(6);

        final ResolutionMgr.SecondPlayerInfo info = mResolutionMgr.getSecondPlayer();
        // A seek in progress also fails the switch, because the prepared second player was aligned
        // to the position before the seek.
        if (info.playerId == 0 || info.control == null || info.config == null || info.url == null || mIsSeeking) {
            Logger.e(TAG, "is seeking: " + mIsSeeking + " is play complete: " + isPlayComplete);
            switchResolutionRunError(-1, "switch error. second info invalid.");
            return;
        }

        long t0 = System.currentTimeMillis();
        int ret = switchResolutionRun(info.playerId, info.control, info.config, info.position, info.url, info.prepareStatus);
        if (ret == SwitchResolutionRunRet.FAILED) {
            switchResolutionRunError(-1, "real switch error");
        } else {
            switchResolutionRunSuccess(ret, info.url);
        }
        Logger.w(TAG, "switch resolution use: " + (System.currentTimeMillis() - t0));
    }

    /**
     * Removed from mHandler before each switch run and on each stop, so a queued run cannot fire
     * after the switch ended.
     */
    Runnable switchResolutionRunable = new Runnable() {
        @Override
        public void run() {
            switchResolutionRunWrap();
        }
    };

    /**
     * Return codes of switchResolutionRun, used by switchResolutionRunSuccess to decide which
     * listener calls to make.
     */
    interface SwitchResolutionRunRet {
        int VIDEO_IS_READY = 0;
        int OPEN_LIVE_TIMEOUT = 1;
        int NOT_OPEN = 2;
        int FAILED = -1;
    }

    /**
     * Cancels the task before the timer. Both are set to null so initTimer can recreate them.
     */
    final void unInitTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        if (mTimer != null) {
            PlayerLogger.d(TAG, "unInitTimer");

            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * With a control present, the group is joined only if the settings allow it (joining is the
     * default when there are no settings). With no control, the group is saved and joined in
     * setPlayerId.
     */
    @Override
    public void addToGroup(int groupID) {
        PlayerLogger.i(TAG, "addToGroup=" + groupID);
        if (mPlayerControl != null) {
            int open_addgroup = 1;
            if (mPlayerSettings != null) {
                open_addgroup = mPlayerSettings.getOpen_addgroup();
            }

            if (open_addgroup == 1) {
                mPlayerControl.addToGroup(groupID);
            }
        } else {
            mAddToGroup = true;
            mGroup = groupID;
        }

    }

    @Override
    public int getAudioInfo(AudioInfo info) {
        if (mPlayerControl == null || mPlayerId == 0)
            return -1;
        return mPlayerControl.getAudioInfo(mPlayerId, info);
    }

    public LiveCloudConfig getConfig() {
        PlayerLogger.d(TAG, "get config: " + mLiveCloudConfig);
        return this.mLiveCloudConfig;
    }

    /**
     * VOD only. getPosition packs the position in the high 32 bits and the duration in the low 32
     * bits; 5000<<32 | 60000 gives 5000 here. A packed value of 0 and a live stream both give 0.
     */
    @Override
    public int getCurrentPosition() {
        PlayerLogger.d(TAG, "getCurrentPosition");

        if (isVod() && mPlayerControl != null) {
            long pos = mPlayerControl.getPosition();
            if (pos != 0) {
                int o = (int) (pos >> 32);
                if (!mSwitchResolutionDoing) {
                    return o;
                } else {
                    PlayerLogger.d(TAG, "get current position. " + "switch resolution doing cache position: " + mSwitchResolutionDoingCachePosition);
                    return mSwitchResolutionDoingCachePosition;
                }
            }
        }

        return 0;
    }

    public long getCurrentStreamTime() {
        PlayerLogger.d(TAG, "getCurrentStreamTime");
        long l = 0;
        if (mPlayerControl != null) {
            l = mPlayerControl.getcurrentstreamtime();
        }
        return l;
    }

    /**
     * Once a control exists, this reports what the native player actually uses (11 for hardware,
     * 10 otherwise), not the requested mode.
     */
    @Override
    public int getDecoderMode() {
        int mode = mDecodeMode;
        if (mPlayerControl != null) {
            int mUseHw = mPlayerControl.getUseHwDecoder();
            mode = mUseHw == 1 ? 11 : 10;
        }
        return mode;
    }

    /**
     * Reads the low 32 bits of the same packed value as getCurrentPosition.
     */
    @Override
    public int getDuration() {
        PlayerLogger.d(TAG, "getDuration");

        if (isVod() && mPlayerControl != null) {
            long pair = mPlayerControl.getPosition();
            if (pair != 0) {
                return (int) pair;
            }
        }

        return 0;
    }

    public String getHwDecoderName() {
        if (mPlayerControl == null) {
            return "";
        }
        return mPlayerControl.getHwDecoderName();
    }

    @Override
    public void getMediaInformation(MediaInformation info) {
        if (mPlayerControl != null && mPlayerId != 0) {
            mPlayerControl.getMediaInformation(mPlayerId, info);
        }
    }

    @Override
    public OnLiveCloudCallback getOnLiveCloudCallback() {
        return mCallback;
    }

    /**
     * Asks the control for its id, which can differ from mPlayerId during a switch or after stop.
     */
    public long getPlayerId() {
        long result = 0;
        if (mPlayerControl != null) {
            result = mPlayerControl.getPlayerId();
        }
        return result;
    }

    public boolean getRecordingState() {
        return this.isRecording;
    }

    @Override
    public int getVideoHeight() {
        return this.mVideoHeight;
    }

    @Override
    public int getVideoWidth() {
        return this.mVideoWidth;
    }

    @Override
    public float getVolume() {
        if (mPlayerId == 0 || mPlayerControl == null)
            return -1;
        return mPlayerControl.getVolume();
    }

    public ILiveCloudDisplay getmCurrentDisplay() {
        return this.mCurrentDisplay;
    }

    /**
     * Preparing, playing and paused count as initialized. Idle, stop, completed, error and uninit
     * do not.
     */
    @Override
    public boolean isInitialized() {
        return mCurrentState == STATE_PREPARING || mCurrentState == STATE_PLAYING || mCurrentState == STATE_PAUSED;
    }

    @Override
    public boolean isMute() {
        return this.mMute;
    }

    /**
     * The setCurState call only logs the current state.
     */
    @Override
    public boolean isPaused() {
        PlayerLogger.d(TAG, "isPaused");

        setCurState(mCurrentState);

        return mCurrentState == STATE_PAUSED;
    }

    @Override
    public boolean isPlaying() {
        PlayerLogger.d(TAG, "isPlaying");

        setCurState(mCurrentState);

        return mCurrentState == STATE_PLAYING;
    }

    /**
     * HD recording needs settings that allow it, hardware H.264 encoding turned on, API level 19
     * or newer, and at least 360x640 in either orientation. 720x1280 and 640x360 qualify; 320x640
     * does not.
     */
    public boolean isUseHdRedord(int width, int heigth) {
        if (mPlayerSettings == null) {
            return false;
        }
        int blackListSupport = GPWebrtcSettings.getInstance().getEnableLiveHwEncodeH264();
        int recordset = mPlayerSettings.getUse_hw_record();
        boolean sizeFit = (width >= 360 && heigth >= 640) || (heigth >= 360 && width >= 640);
        PlayerLogger.i(TAG, "use_hw_record=" + recordset + " --blackListSupport: " + blackListSupport + "-- Build.VERSION.SDK_INT: " + Build.VERSION.SDK_INT + "--sizeFit:" + sizeFit + "--width:" + width + "--heigth:" + heigth);
        if (recordset != 0 && blackListSupport != 0 && Build.VERSION.SDK_INT >= 19 && sizeFit) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCustomizeSeiMeta(long l, byte[] bytes, byte[] bytes1) {
    }

    /**
     * Forwards each captured AAC chunk in mAACByteBuffer to the callback. During HD recording it
     * also writes the chunk to the recorder, with the audio format queried from the same handle.
     */
    @Override
    public void onMessage(long handle, int des, int u1, int u2, int len, long u3, long pts) {
        if (mAACByteBuffer != null && mCallback != null) {
            mCallback.onCapMsg(des, u1, u2, len, mAACByteBuffer, pts);

            if (mRecorderSDK != null) {
                if (mAudioInfo == null) {
                    mAudioInfo = new AudioInfo();
                }
                mPlayerControl.getAudioInfo(handle, mAudioInfo);
                mRecorderSDK.writeAudioData(mAACByteBuffer, len, pts, mAudioInfo.getChannel(), mAudioInfo.getBitsPerSample(), mAudioInfo.getSampleRate());
            }
        }
    }

    /**
     * Returns the third argument unchanged.
     */
    @Override
    public long onPacketCallBack(long l, long l1, long l2) {
        return l2;
    }

    @Override
    public void onPlayerMsg(final long handle, int msgType, long param1, long param2, int user) {
        // Messages from any other handle, such as a closing old player or a second player still
        // preparing, are only logged.
        if (handle != mPlayerId) {
            PlayerLogger.d(TAG, "player id is diff! handle=" + handle + " command=" + msgType + " para1=" + param1 + " para2=" + param2 + " user=" + user);
            return;
        }

        switch (msgType) {
            // Audio ready. When param1 is 0, playback is treated as audio-only: a preparing player
            // becomes playing, sound starts and the start is reported. Video-ready later only
            // starts rendering.
            case -992:
                PlayerLogger.d(TAG, "JPLAYER_MSG_AUDIO_IS_READY para1: " + param1);
                audioReadyMsgReceive = true;
                if (0 == param1) {
                    onlyAudioPlay = true;
                    if (mCurrentState == STATE_PREPARING) {
                        setCurState(STATE_PLAYING);

                        if (mPlayerControl != null) {
                            mPlayerControl.playSound();
                        }

                        reportPlayStart();

                        PlayerLogger.d(TAG, "mIsHevc=" + mIsHevc);
                        if (mIsHevc == 1) {
                            if (mCallback != null) {
                                mCallback.onInfo(110, 1L);
                            }
                        }
                    }
                    if (mUpdateMute && mPlayerControl != null) {
                        mPlayerControl.setMute(mMute);
                        mUpdateMute = false;
                    }
                } else {
                    onlyAudioPlay = false;
                }
                break;

            // Video ready. This finishes a pending resolution switch, and for a preparing player
            // it sets playing, starts rendering once, starts sound and reports the start.
            case -999:
                PlayerLogger.d(TAG, "JPLAYER_MSG_VIDEO_IS_READY. para1: " + param1);
                if (mSwitchResolutionDoing) {
                    mSwitchResolutionDoing = false;
                    if (switchResolutionListener != null) {
                        switchResolutionListener.onSuccess(mSourceIndex, mSource[mSourceIndex]);
                    }
                }

                if (onlyAudioPlay) {
                    onlyAudioPlay = false;
                    if (isPlaying() && mCurrentDisplay != null) {
                        PlayerLogger.d(TAG, "startRender handle : " + mPlayerId);
                        if (!mFirstFrame) {
                            mCurrentDisplay.startRender();
                            mFirstFrame = true;
                        }
                    }
                    break;
                }

                if (mCurrentState == STATE_PREPARING) {
                    setCurState(STATE_PLAYING);

                    if (mCurrentDisplay != null) {
                        PlayerLogger.d(TAG, "startRender handle : " + mPlayerId);
                        if (!mFirstFrame) {
                            mCurrentDisplay.startRender();
                            mFirstFrame = true;
                        }
                    }

                    if (mPlayerControl != null) {
                        mPlayerControl.playSound();
                    }

                    reportPlayStart();

                    PlayerLogger.d(TAG, "mIsHevc=" + mIsHevc);
                    if (mIsHevc == 1) {
                        if (mCallback != null) {
                            mCallback.onInfo(110, 1L);
                        }
                    }
                }

                if (mUpdateMute && mPlayerControl != null) {
                    mPlayerControl.setMute(mMute);
                    mUpdateMute = false;
                }
                break;
            case -998:
                PlayerLogger.d(TAG, "JPLAYER_MSG_VIDEO_RESOLUTION");
                break;
            case -500:
                PlayerLogger.d(TAG, "JPLAYER_MSG_RECORD_SUCCUSS handle=" + handle);
                if (mCallback != null) {
                    mCallback.onInfo(122, param1);
                }
                break;
            case -977:
                PlayerLogger.d(TAG, "JPLAYER_MSG_RECORD_TIMER");
                if (mCallback != null) {
                    mCallback.onInfo(102, param1);
                }
                break;
            case -988:
                PlayerLogger.d(TAG, "JPLAYER_MSG_RECORD_ENDSTREAM");
                if (mCallback != null) {
                    mCallback.onInfo(103, 101L);
                }
                break;
            case -994:
                if (mCallback != null) {
                    PlayerLogger.d(TAG, "JPLAYER_MSG_DVRENDER handle=" + handle + " para1=" + param1 + " para2=" + param2);
                    mCallback.onDvRenderCb(handle, param1, param2);
                }
                break;
            case -700:
                if (mCallback != null) {
                    PlayerLogger.d(TAG, "JPLAYER_MSG_DVRENDER_RESETSURFACE handle=" + handle + " para1=" + param1 + " para2=" + param2);
                    mCallback.onDvRenderCb(handle, -700L, param2);
                }
                break;
            case 10:
                PlayerLogger.i(TAG, "JPLAYER_MSG_START_SUCCESS");
                break;
            // Buffering start and stop from the native player reach the callback only while
            // playing.
            case -950:
                PlayerLogger.i(TAG, "JPLAYER_MSG_STARTBUFFERING");
                setCurState(mCurrentState);
                if (mCurrentState == STATE_PLAYING && mCallback != null) {
                    mCallback.onBufferingUpdate(0, 0);
                }
                break;
            case -949:
                PlayerLogger.i(TAG, "JPLAYER_MSG_STOPBUFFERING");
                setCurState(mCurrentState);
                if (mCurrentState == STATE_PLAYING && mCallback != null) {
                    mCallback.onBufferingUpdate(1, 100);
                }
                break;
            case -931:
                PlayerLogger.e(TAG, "JPLAYER_MSG_ERROR_FILENOTOPEN handle=" + handle + " command=" + msgType + " para1=" + param1 + " para2=" + param2 + " user=" + user);
                if (mCallback != null) {
                    mCallback.onError(206, param1);
                }
                break;
            // Hardware decoder failure. A stats event with the encoded URL and decoder name is
            // sent, then mHandler switches the player to software decoding.
            case -800:
                PlayerLogger.e(TAG, "JPLAYER_MSG_HW_DECODER_IS_NOT_SUPPORT");
                if (mCallback != null && mLiveCloudConfig != null) {
                    String url = "";
                    try {
                        url = URLEncoder.encode(mPlayUrl, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        PlayerLogger.d(TAG, e.getMessage());
                    }
                    String hwDecoderName = getHwDecoderName();
                    if (!TextUtils.isEmpty(url)) {
                        String params = "b_url=" + url + "&b_ishevc=" + mIsHevc;
                        if (!TextUtils.isEmpty(hwDecoderName)) {
                            params = params + "&hwdecoder=" + hwDecoderName;
                        }
                        Stats.notifyCommonStat(mLiveCloudConfig.getSid(), "hwdecodefail", 403, (int) param2, params);
                    }
                }
                // switch to soft decoder
                this.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the switch when the control is gone or already decodes in
                        // software, so repeated failure messages switch only once.
                        if (mPlayerControl == null || mPlayerControl.getUseHwDecoder() != 1) {
                            PlayerLogger.d(TAG, ".run JPLAYER_MSG_HW_DECODER_IS_NOT_SUPPORT. failed ");
                            return;
                        }
                        if (mPlayerControl != null) {
                            PlayerLogger.d(TAG, ".run JPLAYER_MSG_HW_DECODER_IS_NOT_SUPPORT");
                            mPlayerControl.setUseHwDecoderPriority(0, 1, "");

                            // A VOD seeks to its current position so that decoding restarts with
                            // the software decoder.
                            if (isVod()) {
                                PlayerLogger.d(TAG, "vod use soft decoder");
                                int pos = getCurrentPosition();
                                seekTo(pos);
                            }
                        }
                    }
                });
                break;
            // With SAR 4:3, a reported width of 720 becomes 720*4/3 = 960. The height is left
            // unscaled.
            case -995:
                mVideoWidth = (int) param1;
                mVideoHeight = (int) param2;
                PlayerLogger.i(TAG, "JPLAYER_MSG_VIDEO_SIZE_CHANGE videoWidth=" + mVideoWidth + " videoHeight=" + mVideoHeight);
                if (mSarNum > 0 && mSarDen > 0) {
                    mVideoWidth = mVideoWidth * mSarNum / mSarDen;
                }
                if (mCallback != null) {
                    mCallback.onSizeChanged(mVideoWidth, mVideoHeight);
                }
                break;
            case -991:
                mSarNum = (int) param1;
                mSarDen = (int) param2;
                PlayerLogger.i(TAG, "JPLAYER_MSG_VIDEO_SAR mSarNum=" + mSarNum + " mSarDen=" + mSarDen);
                break;
            case -996:
                replayStatusUpdate(param1, param2, user);
                break;
            case -929:
                PlayerLogger.d(TAG, "JPLAYER_MSG_VIDEOCACHE handle=" + handle + " para1=" + param1);
                if (mCallback != null) {
                    if (param1 == 1L) {
                        mCallback.onInfo(109, 1L);
                    } else {
                        PlayerLogger.e(TAG, "JPLAYER_MSG_VIDEOCACHE failed");
                        mCallback.onInfo(109, 0L);
                    }
                }
                break;
            // After a -930 format error only the next -1001 is skipped. Any later -1001 reports
            // error 203 with 1011.
            case -1001:
                PlayerLogger.e(TAG, "JPLAYER_MSG_NO_INIT_FAIL");
                if (mFormatNotSupport) {
                    mFormatNotSupport = false;
                    break;
                }
                setCurState(STATE_ERROR);
                if (mCallback != null) {
                    mCallback.onError(203, 1011L);
                }
                break;
            case -930:
                setCurState(STATE_ERROR);
                PlayerLogger.e(TAG, "JPLAYER_MSG_ERROR_FORMATNOTSUPPORT");
                mFormatNotSupport = true;
                if (mCallback != null) {
                    mCallback.onError(205, param1);
                }
                break;
            case -997:
                PlayerLogger.d(TAG, "JPLAYER_MSG_AUDIO_IS_SILENT");
                break;
            case -1000:
                PlayerLogger.e(TAG, "JPLAYER_MSG_SUBSCRIBE_FAILED");
                setCurState(STATE_ERROR);
                if (mCallback != null) {
                    mCallback.onError(203, 1014L);
                }
                break;
            // Connect failure detail: param1 0 maps to 1013, 1 to 1030, and anything else to 1000,
            // all under error 203.
            case -975:
                setCurState(STATE_ERROR);
                PlayerLogger.e(TAG, "JPLAYER_MSG_CONNECT_FAILED");
                if (param1 == 0L) {
                    if (mCallback != null) {
                        mCallback.onError(203, 1013L);
                    }
                } else if (param1 == 1L) {
                    if (mCallback != null) {
                        mCallback.onError(203, 1030L);
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.onError(203, 1000L);
                    }
                }
                break;
            // End of stream. A playing VOD first reports progress at its full duration, then the
            // state becomes completed and onCompleted is posted at the front of mHandler's queue
            // once.
            case -974:
                PlayerLogger.i(TAG, "JPLAYER_MSG_CONNECT_COMPLETE");

                if (mCurrentState == STATE_PLAYING && isVod() && mCallback != null) {
                    int duration = getDuration();
                    mCallback.onProgressChange(duration, duration);
                }

                setCurState(STATE_COMPLETED);

                if (!isPlayComplete) {
                    isPlayComplete = true;
                    if (mCallback != null) {
                        if (mHandler != null) {
                            mHandler.postAtFrontOfQueue(new Runnable() {
                                @Override
                                public void run() {
                                    mCallback.onCompleted();
                                }
                            });
                        }
                    }
                }
                break;
            case -973:
                PlayerLogger.i(TAG, "JPLAYER_MSG_CONNECT_INBACKGOURND");
                if (mCallback != null) {
                    mCallback.onInfo(108, -973L);
                }
                break;
            case -899:
                PlayerLogger.d(TAG, "JPLAYER_MSG_BUSY");
                break;
            case -989:
                PlayerLogger.e(TAG, "JPLAYER_MSG_RECORD_ERROR");
                setCurState(STATE_ERROR);
                if (mCallback != null) {
                    mCallback.onError(204, 1040L);
                }
                break;
            case -987:
                PlayerLogger.e(TAG, "JPLAYER_MSG_RECORD_INVALID_FILE");
                setCurState(STATE_ERROR);
                if (mCallback != null) {
                    mCallback.onError(204, 1041L);
                }
                break;
            case -978:
                PlayerLogger.d(TAG, "JPLAYER_MSG_SESSION_CONNECTED");
                break;
            case -979:
                PlayerLogger.i(TAG, "JPLAYER_MSG_SESSION_CLOSED");
                if (mCallback != null) {
                    mCallback.onInfo(107, -979L);
                }
                break;
            // HEVC playback failed. The current control is closed asynchronously on mHandler, and
            // 2500 ms later resumePlay retries.
            case -920:
                PlayerLogger.e(TAG, "JPLAYER_MSG_FAILED_HEVCPLAYBACK");
                if (mIsHevc == 1 && mCallback != null) {
                    mCallback.onInfo(110, 0L);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayerControl != null) {
                            mPlayerControl.close(PlayerControl.CLOSE_MODE_ASYNC_NO_BLOCK, true);
                        }
                    }
                });
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resumePlay();
                    }
                }, 2500);
                break;
            default:
                PlayerLogger.d(TAG, "JPLAYER_MSG_OTHER handle=" + handle + " command=" + msgType + " para1=" + param1 + " para2=" + param2 + " user=" + user);
        }
    }

    @Override
    public void onSeiMeta(long handle, long pts, byte[] meta, int metaFmt) {
    }

    /**
     * Only logs the values, and only for live playback with the upload setting on.
     */
    @Override
    public void onUpdateGPPlayState(long handle, long nt, long bvt, long bat) {
        if (isLive() && mPlayerSettings != null && mPlayerSettings.getGp_play_state_upload() != 0) {
            PlayerLogger.d(TAG, "onUpdateGPPlayerState nt = " + nt + ", bvt = " + bvt + ", bat = " + bat);
        }
    }

    /**
     * Only while playing live. kb=3072 and kb1=1024 add up to 4096 and report as 4 through info
     * 105, with the frame rate sent as info 106.
     */
    @Override
    public void onUpdateStatus(long handle, int kb, int kb1, int framerate, int stat, int u3, int u4, int u5, int u6, int u7) {
        if (mCallback != null && mCurrentState == STATE_PLAYING && isLive()) {
            long downKb = 0;
            PlayerLogger.d(TAG, "onLiveUpdateStatus");
            setCurState(mCurrentState);
            // 码率
            downKb = kb + kb1;
            if (downKb < 0) {
                downKb = 0;
            } else {
                downKb = downKb / 1024;
            }
            mCallback.onInfo(105, (int) (downKb));
            mCallback.onInfo(106, framerate);
        }
    }

    @Override
    public void onUserDefineData(long l, byte[] bytes, int i) {
        PlayerLogger.d(TAG, "onUserDefineData handle=" + l + " length=" + i);
        if (mCallback != null) {
            mCallback.onUserDefineData(bytes);
        }
    }

    /**
     * Only VOD can pause. Pausing also cancels any running resolution switch.
     */
    @Override
    public void pause() {
        PlayerLogger.i(TAG, "pause");

        if (isVod() && mPlayerControl != null) {
            mPlayerControl.pause(-1);
            setCurState(STATE_PAUSED);

            switchResolutionStop("pause action");
        }
    }

    /**
     * Starts a stats session when a config exists. Without scheduling, the sn becomes the play
     * URL, and with a callback set the protocol resets to 8 and onPrepared is called at once.
     * Without a callback the state stays idle.
     */
    @Override
    public void prepareAsync() {
        PlayerLogger.i(TAG, "prepareAsync");
        mStatBeginTick = System.currentTimeMillis();

        if (mLiveCloudConfig != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("module", "player");
            params.put("sdk_ver", LiveCloudPlayer.getVersion());
            params.put("so_ver", LiveCloudPlayer.getNativeVersion());
            Stats.sessionStart(mLiveCloudConfig.getSid(), mLiveCloudConfig.getUid(), mLiveCloudConfig.getCid(), mLiveCloudConfig.getNet(), mLiveCloudConfig.getSn(), params);

        } else {
            Logger.w(TAG, "player config is null. not call session start function!");
        }

        if (isNeedSchedule()) {
            doPrepare(0);
        } else {
            PlayerLogger.d(TAG, "isNeedSchedule not mCallback=" + mCallback);
            if (mLiveCloudConfig != null) {
                mPlayUrl = mLiveCloudConfig.getSn();
                mLiveCloudConfig.setUrl(mPlayUrl);
            }
            if (mCallback != null) {
                mReturnProto = 8;
                setCurState(STATE_PREPARING);
                mCallback.onPrepared();
            }
        }

    }

    /**
     * Drops every queued message and runnable, quits a private looper, and closes the player
     * without blocking. It then ends the stats and scheduler sessions and clears the config and
     * displays, leaving the state at STATE_UNINIT.
     */
    @Override
    public void release() {
        PlayerLogger.i(TAG, "release");

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);

            Looper looper = mHandler.getLooper();
            if (looper != Looper.getMainLooper()) {
                looper.quit();
            }
        }

        unInitTimer();

        // The second null check inside the lock covers a concurrent release or switch that changed
        // mPlayerId or the control.
        if (mPlayerControl != null) {
            synchronized (mPlayerControl) {
                if (mPlayerControl != null) {
                    if (mPlayerId != 0) {
                        mPlayerControl.close(PlayerControl.CLOSE_MODE_ASYNC_NO_BLOCK, true);
                        mPlayerId = 0;
                    }
                    mPlayerControl = null;
                }
            }
        }

        if (mLiveCloudConfig != null) {
            Stats.sessionStop(mLiveCloudConfig.getSid());

            // 销毁schedule
            Schedule.scheduleDestroy(mLiveCloudConfig.getSid());
        }

        setCurState(STATE_UNINIT);

        if (mLiveCloudConfig != null) {
            mLiveCloudConfig = null;
        }
        releaseDisplayList();
        mCurrentDisplay = null;
        mUseSwapSurface = false;
    }

    @Override
    public void reset() {

    }

    @Override
    public void seekTo(int pos) {

        seekTo(pos, false);
    }

    /**
     * VOD only. A completed player goes back to playing so the seek can resume it. mIsSeeking
     * stays set until buffering ends, and any running resolution switch is cancelled because its
     * alignment is no longer valid.
     */
    @Override
    public void seekTo(int pos, boolean fast) {
        PlayerLogger.i(TAG, "seekTo=" + pos + ", accurate=" + fast);
        if (isVod() && mPlayerControl != null) {
            mSeekTo = pos;
            if (mCurrentState == STATE_COMPLETED) {
                setCurState(STATE_PLAYING);
            }
            isPlayComplete = false;
            mIsSeeking = true;
            int ret = mPlayerControl.seekTo(pos, fast);
            PlayerLogger.i(TAG, "seekReturn=" + ret);
            if (mPlayMonitor != null) {
                mPlayMonitor.stat(6, 0, 0, null);
            }

            switchResolutionStop("seek action");
        }
    }

    /**
     * Applied at once when a handle exists. Otherwise it is saved and applied by setPlayerId.
     */
    @Override
    public void setCacheFilePath(String filePath, long duration, long maxSize) {
        PlayerLogger.d(TAG, "setCacheFilePath filePath=" + filePath);

        if (mPlayerId != 0 && mPlayerControl != null) {
            mPlayerControl.setCacheFilePath(filePath, duration, maxSize);
        } else {
            mSetCacheFilePath = true;
            mFilePath = filePath;
            mMaxCacheDuration = duration;
            mMaxCacheFileSize = maxSize;
        }
    }

    /**
     * The config is stored before validation, so an empty channel id throws while leaving this
     * config in place.
     */
    @Override
    public void setConfig(LiveCloudConfig config) {
        mLiveCloudConfig = config;

        if (mLiveCloudConfig != null) {
            mSessionId = mLiveCloudConfig.getSid();
        }

        if (mLiveCloudConfig != null && TextUtils.isEmpty(mLiveCloudConfig.getCid())) {
            throw new IllegalArgumentException("need channel id");
        }
        PlayerLogger.i(TAG, "set config: " + mLiveCloudConfig);
    }

    /**
     * Needs a config, otherwise error 201 with 1001. The sn goes into the config, the state
     * becomes idle, and a local server helper, if one exists, is told to forget its rid.
     */
    @Override
    public void setDataSource(String sn, int playType) {
        if (mLiveCloudConfig == null) {
            if (mCallback != null) {
                mCallback.onError(201, 1001L);
            }
            return;
        }

        mLiveCloudConfig.setSn(sn);
        mPlayType = playType;

        setCurState(STATE_IDLE);

        PlayerLogger.i(TAG, "setDataSource sn=" + sn + " playType=" + playTypeStr(playType));

        if (mLocalServerHelper != null) {
            mLocalServerHelper.setDataSource(null, sn);
        }
    }

    /**
     * Also creates the local server helper on first use, so the cache duration can come from the
     * local server for this rid.
     */
    @Override
    public void setDataSource(String rid, String sn, int playType) {
        if (mLiveCloudConfig == null) {
            if (mCallback != null) {
                mCallback.onError(201, 1001L);
            }
            return;
        }

        PlayerLogger.i(TAG, "setDataSource rid=" + rid + ", sn=" + sn + " playType=" + playTypeStr(playType));
        setDataSource(sn, playType);

        if (mLocalServerHelper == null) {
            synchronized (LocalServerHelper.class) {
                if (mLocalServerHelper == null) {
                    mLocalServerHelper = new LocalServerHelper();
                }
            }
        }
        mLocalServerHelper.setDataSource(rid, sn);
    }

    /**
     * Only VOD accepts a source list, and index must be inside it. Anything else reports error 201
     * with 1003. Any previous rids are cleared.
     */
    @Override
    public void setDataSource(String[] sn, int index, int playType) {
        if (sn == null || sn.length <= 0 || index < 0 || index >= sn.length || playType != 2) {
            if (mCallback != null) {
                mCallback.onError(201, 1003L);
            }
            return;
        }
        mSourceRids = null;

        mSource = sn;
        mSourceIndex = index;

        PlayerLogger.i(TAG, "setDataSource source_len=" + sn.length + ", default_index=" + mSourceIndex + ", sn=" + sn[index] + " playType=" + playTypeStr(playType));
        setDataSource(sn[index], playType);

        if (mPlayMonitor != null) {
            mPlayMonitor.stat(2, index, 0, sn);
        }
    }

    /**
     * Same checks as the plain list form, plus rid must have exactly as many entries as sn.
     */
    @Override
    public void setDataSource(String[] rid, String[] sn, int index, int playType) {
        if (sn == null || sn.length <= 0 || rid == null || rid.length != sn.length || index < 0 || index >= sn.length || playType != 2) {
            if (mCallback != null) {
                mCallback.onError(201, 1003L);
            }
            return;
        }

        mSourceRids = rid;
        mSource = sn;
        mSourceIndex = index;
        PlayerLogger.i(TAG, "setDataSource rid_len=" + rid.length + ", source_len=" + sn.length + ", default_index=" + mSourceIndex + ", sn=" + sn[index] + " playType=" + playTypeStr(playType));
        setDataSource(rid[index], sn[index], playType);

        if (mPlayMonitor != null) {
            mPlayMonitor.stat(2, index, 0, sn);
        }
    }

    /**
     * The requested mode is kept only when the settings enable hardware decoding and hardware
     * H.264 decoding is turned on. Otherwise software (10) is used.
     */
    @Override
    public void setDecoderMode(int decodeMode) {
        PlayerLogger.i(TAG, "setDecoderMode decodeMode=" + decodeMode);
        mDecodeMode = 10;
        if ((mPlayerSettings != null && mPlayerSettings.getUse_hw_decode() == 1) && (GPWebrtcSettings.getInstance().getEnableLiveHwDecodeH264() != 0)) {
            mDecodeMode = decodeMode;
            PlayerLogger.i(TAG, "setDecoderMode mDecodeMode=" + mDecodeMode);
        }
    }

    /**
     * Null is ignored. Displays are remembered in a list. Switching to another display stops
     * rendering on the old one and starts it on the new one only when a first frame has already
     * appeared, and a display that was not known yet also gets the current handle.
     */
    @Override
    public void setDisplay(ILiveCloudDisplay display) {
        PlayerLogger.i(TAG, "setDisplay display=" + display);
        if (display == null) {
            PlayerLogger.d(TAG, "display is null");
            return;
        }

        if (mDisplayList == null) {
            mDisplayList = new LinkedList<ILiveCloudDisplay>();
        }
        if (mCurrentDisplay == null) {
            if (!find(display)) {
                mDisplayList.add(display);
            }
            mCurrentDisplay = display;
            if (mPlayerId != 0 && mCurrentDisplay != null) {
                mCurrentDisplay.setHandle(mPlayerId);
            } else {
                firstSetDisplay = true;
            }
        } else if (mCurrentDisplay != null) {
            if (find(display)) {
                if (mCurrentDisplay == display)
                    return;

                mCurrentDisplay.stopRender();
                mCurrentDisplay = display;
                if (mFirstFrame) {
                    mCurrentDisplay.startRender();
                }
            } else {
                mCurrentDisplay.stopRender();
                mDisplayList.add(display);
                mCurrentDisplay = display;
                if (mPlayerId != 0) {
                    mCurrentDisplay.setHandle(mPlayerId);
                }
                if (mFirstFrame) {
                    mCurrentDisplay.startRender();
                }
            }
        }
    }

    /**
     * 0 is ignored. Without an open player the value is saved for setPlayerId.
     */
    public void setHalfDisplay(final int half) {
        if (half == 0) {
            return;
        }
        if (mPlayerControl != null && mPlayerControl.getPlayerId() != 0) {
            PlayerLogger.i(TAG, "setHalfDisplay half : " + half);
            mPlayerControl.setHalfDisplay(half);
        } else {
            mHalfDisplayer = half;
        }
    }

    /**
     * With no control at all, only mInBackground is stored and nothing is replayed later. With a
     * control but no handle, setPlayerId replays the call.
     */
    @Override
    public void setInBackground(boolean inBackground) {
        PlayerLogger.i(TAG, "setInBackground=" + inBackground);
        mInBackground = inBackground;
        if (mPlayerControl != null) {
            if (mPlayerId != 0) {
                mPlayerControl.setInBackground(inBackground);
            } else {
                mSetInBackground = true;
            }
        }
    }

    @Override
    public void setMaxAnalyzeDuration(int duration) {
        if (mPlayerSettings != null) {
            mPlayerSettings.setMax_analyze_duration(duration);
        }
    }

    /**
     * Repeating the current value does nothing. Without an open player the change is left pending
     * for setPlayerId or the ready messages.
     */
    @Override
    public void setMute(boolean mute) {
        PlayerLogger.i(TAG, "setMute mMute=" + mMute + " mute=" + mute);
        if (mMute == mute) {
            return;
        }

        mMute = mute;
        if (mPlayerControl == null || mPlayerControl.getPlayerId() == 0) {
            mUpdateMute = true;
            PlayerLogger.d(TAG, "setMute mUpdateMute=" + mUpdateMute);
            return;
        }

        PlayerLogger.d(TAG, "setMute handle=" + mPlayerControl.getPlayerId());
        mPlayerControl.setMute(mute);
    }

    /**
     * Live only, otherwise it throws. A listener with a period above 0 starts polling right away
     * through mHandler; a null listener or a period of 0 stops it.
     */
    @Override
    public void setOnAudioVolumeListener(OnAudioVolumeListener listener, long period) throws IllegalArgumentException {
        PlayerLogger.i(TAG, "setOnAudioVolumeListener listener=" + listener + " period=" + period + ", live=" + isLive());

        if (!isLive()) {
            throw new IllegalArgumentException("only support live!");
        }

        try {
            if (listener != null && period > 0) {
                mOnAudioVolumeListener = listener;
                mOnAudioVolumePeriod = period;
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_PLAYER_AUDIO_VOLUME_HEIGHT);
                    mHandler.sendEmptyMessage(MSG_PLAYER_AUDIO_VOLUME_HEIGHT);
                }
            } else {
                mOnAudioVolumeListener = null;
                mOnAudioVolumePeriod = 0;
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_PLAYER_AUDIO_VOLUME_HEIGHT);
                }
            }
        } catch (Exception e) {
            PlayerLogger.e(TAG, e.getMessage());
        }
    }

    @Override
    public void setOnLiveCloudCallback(OnLiveCloudCallback callback) {
        mCallback = callback;
    }

    /**
     * Applies decoder, stream type and play mode to a second player before it plays, matching what
     * setPlayerId does for the main one.
     */
    public void setPlayerControlConfig(PlayerControl pc, LiveCloudConfig config, long handle) {
        PlayerLogger.d(TAG, "set player control config.");
        if (pc != null && handle != 0) {
            setUseHw(pc, config);
            setUseQy265dec(pc, handle, false);
            pc.setStreamType(cStreamType());
            pc.setPlayMode(mMode);
        }
    }

    @Override
    public void setPlayBackRate(float rate) {
        PlayerLogger.i(TAG, "setPlayBackRate rate=" + rate);
        if (mPlayerControl != null && mPlayerId != 0) {
            mPlayerControl.setPlayBackRate(rate);
        }
    }

    @Override
    public void setPlayDelayTime(int second) {
        PlayerLogger.d(TAG, "setPlayDelayTime second : " + second);
        this.mDelaySecond = second;
    }

    /**
     * Without an open player the mode is saved for setPlayerId. A resolution switch also applies
     * the saved mode to the new player.
     */
    @Override
    public void setPlayMode(int playMode) {
        PlayerLogger.i(TAG, "setPlayMode mode=" + playMode);
        if (mPlayerId == 0 || mPlayerControl == null) {
            mMode = playMode;
            mSetPlayMode = true;
            return;
        }

        mPlayerControl.setPlayMode(playMode);
    }

    @Override
    public void setPreviewDuration(int second) {
        previewDuration = second;
    }

    /**
     * Cancels any running switch first. Adaptive mode forces the next switch regardless of drift,
     * while manual mode clears that force.
     */
    @Override
    public void setResolutionAdapt(boolean adapt, ILiveCloudPlayer.SwitchResolutionListener listener) {
        PlayerLogger.i(TAG, "resolution adapt. isAdapt: " + adapt);

        if (mResolutionMgr != null && !mResolutionMgr.isUnStart()) {
            switchResolutionStop("resolution adapt. stop last switch!");
        }

        isResolutionAdapt = adapt;
        switchResolutionListener = listener;
        if (adapt && mResolutionMgr != null) {
            mResolutionMgr.setForceSwitch(true);
        } else {
            mResolutionMgr.setForceSwitch(false);
        }
        if (mPlayMonitor != null) {
            mPlayMonitor.stat(5, 0, 0, null);
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        PlayerLogger.d(TAG, "ScreenOnWhilePlaying=" + screenOn);
        mScreenOnWhilePlaying = screenOn;
    }

    @Override
    public void setStreamType(String streamType) {
        mStreamType = streamType;
    }

    /**
     * Gives the native player a Surface for the given texture. In swap mode, used for hardware
     * decoding or HD recording, frames go through SurfaceTextureEGLSurface; otherwise the texture
     * is wrapped directly. Nothing happens after stop or on a repeated null.
     */
    @Override
    public synchronized void setSurface(String postion, SurfaceTexture textureView) {
        PlayerLogger.i(TAG, "LiveCloudPlayer synchronized void setSurface from = " + postion + " texture = " + textureView);
        if (mCurrentState == STATE_STOP) {
            PlayerLogger.i(TAG, "LiveCloudPlayer setSurface return mCurrentState == STATE_STOP");
            return;
        }

        if (mSurfaceTextureCheck == textureView && textureView == null) {
            return;
        }

        mSurfaceTextureCheck = textureView;
        // Swap mode stays on once entered, even after leaving hardware decoding.
        if (getDecoderMode() == 11 || mUseSwapSurface) {
            mUseSwapSurface = true;
            if (textureView != null) {
                mSurfaceTextCache = textureView;
                // A read surface from an earlier frame is reused at once. Otherwise a new EGL
                // surface is created, and the native player gets its read surface only when the
                // first frame arrives.
                if (mSurfaceRead != null) {
                    JPlayer.setSurface(postion, mPlayerId, mSurfaceRead);
                } else if (mSurfaceTextureEGLSurface == null) {
                    mSurfaceTextureEGLSurface = new SurfaceTextureEGLSurface();
                    mSurfaceTextureEGLSurface.init(new SurfaceTextureEGLSurface.Callback() {
                        @Override
                        public void onFrameAvailable(Surface surface) {
                            mSurfaceRead = surface;
                            // The position string is passed on only while a seek is running and
                            // the string marks a seek start. Otherwise an empty string is used.
                            if (mIsSeeking && !TextUtils.isEmpty(postion) && postion.contains(Player.SEEK_POSITION_START)) {
                                JPlayer.setSurface(postion, mPlayerId, mSurfaceRead);
                            } else {
                                JPlayer.setSurface("", mPlayerId, mSurfaceRead);
                            }
                        }
                    }, null);
                }
                if (mSurfaceTextureEGLSurface != null) {
                    mSurfaceTextureEGLSurface.setSurface(textureView);
                    mSurfaceTextureEGLSurface.setSurfaceViewport(mSurfaceX, mSurfaceY, mSurfaceWidth, mSurfaceHeight);
                }
            } else {
                // When the texture goes away while the hardware decoder is active, the native
                // surface is left as it is; otherwise the native player's surface is cleared.
                if (mPlayerControl != null && mPlayerControl.getUseHwDecoder() == 1) {

                } else {
                    JPlayer.setSurface(postion, mPlayerId, null);
                    PlayerLogger.d(TAG, "LiveCloudPlayer mPlayerControl.setSurface null");
                }
                if (mSurfaceTextureEGLSurface != null) {
                    mSurfaceTextureEGLSurface.setSurface(null);
                }
            }
        } else {
            // Direct path: a null texture clears the native surface, and a new texture releases
            // the old Surface before wrapping the new one.
            PlayerLogger.i(TAG, "LiveCloudPlayer not use swap surface");
            if (textureView == null) {
                JPlayer.setSurface(postion, mPlayerId, null);
                return;
            }
            if (textureView != mSurfaceTextCache) {
                mSurfaceTextCache = textureView;
                if (mSurfaceRead != null) {
                    mSurfaceRead.release();
                    mSurfaceRead = null;
                }
            }
            if (mSurfaceRead == null) {
                mSurfaceRead = new Surface(textureView);
            }
            JPlayer.setSurface(postion, mPlayerId, mSurfaceRead);
        }
    }

    /**
     * Saved so that EGL surfaces created later use it too.
     */
    @Override
    public void setSurfaceViewport(int x, int y, int width, int height) {
        mSurfaceX = x;
        mSurfaceY = y;
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        if (mSurfaceTextureEGLSurface != null) {
            mSurfaceTextureEGLSurface.setSurfaceViewport(mSurfaceX, mSurfaceY, mSurfaceWidth, mSurfaceHeight);
        }
    }

    @Override
    public void setVolume(float volume) {
        if (mPlayerId != 0 && mPlayerControl != null) {
            mPlayerControl.setVolume(volume);
        }
    }

    @Override
    public boolean snapshot(String filePath) {
        if (mPlayerControl != null) {
            return mPlayerControl.snapshot(filePath);
        }
        return false;
    }

    @Override
    public void start(int pos) {
        start(pos, false);
    }

    /**
     * Resumes a paused VOD through pause(0). Otherwise, from preparing, stop or completed, it
     * opens a native player by protocol or play type. Calls in idle, uninit or error states do
     * nothing, and so does a call while already playing.
     */
    @Override
    public void start(int pos, boolean fast) {
        PlayerLogger.i(TAG, "start seekto=" + pos + ", state=" + mCurrentState + ", vod=" + isVod());
        isPlayComplete = false;
        if (mCurrentState == STATE_PAUSED) {
            if (isVod() && mPlayerControl != null) {
                PlayerLogger.i(TAG, "LiveCloudPlayer, play");
                mPlayerControl.pause(0);
                setCurState(STATE_PLAYING);
            }
            return;
        }

        mSeekTo = pos;
        setCurState(mCurrentState);
        // Opening needs prepareAsync to have reached at least STATE_PREPARING.
        if (mCurrentState <= STATE_IDLE) {
            return;
        }

        initPlayerControl(mPlayType);

        if (mPlayerControl == null) {
            return;
        }
        synchronized (mPlayerControl) {
            // Stop and completed are put back to preparing, so calling start after either one
            // reopens the player.
            if (mCurrentState == STATE_STOP || mCurrentState == STATE_COMPLETED) {
                mCurrentState = STATE_PREPARING;
            }
            setCurState(mCurrentState);

            if (mCurrentState == STATE_PREPARING) {
                // Protocol 2 opens the live player with the HEVC flag. A handle of 0 sets the
                // error state and reports error 203 with 1012.
                if (mReturnProto == 2) {
                    if (mPlayerControl != null) {
                        PlayerLogger.i(TAG, "mIsHevc=" + mIsHevc);
                        long handle = mPlayerControl.openLivePlayer(0, 0, mIsHevc, null);
                        if (handle != 0) {
                            if (mCallback != null) {
                                mCallback.onInfo(112, 0L);
                            }
                            setPlayerId(handle);
                            mPlayerControl.setCallback(this);
                            if (previewDuration > 0) {
                                mPlayerControl.setPreviewDuration(handle, previewDuration);
                            }
                            mPlayerControl.startLive(null);
                        } else {
                            setCurState(STATE_ERROR);
                            if (mCallback != null) {
                                mCallback.onError(203, 1012L);
                            }
                        }
                    }
                } else if (isVod()) {
                    replay(pos, fast);
                } else if (isLive()) {
                    rtmpLive();
                }
            }
        }
    }

    /**
     * Allocates the capture buffer once and starts native AAC capture into it when a player is
     * open. Errors are printed, not thrown.
     */
    public void startRecordAAC() {
        PlayerLogger.i(TAG, "startRecordAAC");
        try {
            if (mAACByteBuffer == null) {
                mAACByteBuffer = ByteBuffer.allocateDirect(AAC_BUFFER_SIZE);
            }

            if (mPlayerControl != null && mPlayerId != 0) {
                mPlayerControl.startRecordAAC(mAACByteBuffer, AAC_BUFFER_SIZE, System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * "mov" counts as "mp4". An MP4 from a large enough video uses the HD path: frames go through
     * the EGL surface into QHVCRecorderSDK and audio comes from AAC capture. Other cases use the
     * native recorder. Returns 0 on start and -1 when no player is open, the path is empty or the
     * format is not supported.
     */
    @Override
    public int startRecorder(String filePath, String fmt, RecordConfig config) {
        PlayerLogger.i(TAG, "startRecorder filePath=" + filePath + " fmt: " + fmt + " config: " + (config != null ? config.toString() : ""));

        // 格式归一化
        if (TextUtils.equals(fmt, "mov")) {
            fmt = "mp4";
        }

        if ("mp4".equals(fmt)) {
            mUseHdRedord = isUseHdRedord(getVideoWidth(), getVideoHeight());
            PlayerLogger.i(TAG, "startRecorder（）---isUseHdRedord ：" + mUseHdRedord + "--getVideoWidth():" + getVideoWidth() + "--getVideoHeight:" + getVideoHeight());
            PlayerLogger.i(TAG, "ILiveCloudPlayer.RECORDER_FORMAT_MP4.equals(fmt):mUseHdRedord" + mUseHdRedord);
        }
        // Entering HD recording drops the current direct Surface and switches to swap mode, so the
        // next setSurface call builds the EGL path the recorder draws from.
        if (!mUseSwapSurface && mUseHdRedord) {
            setSurface("recored", null);
            synchronized (this) {
                mUseSwapSurface = true;
                mSurfaceTextureCheck = null;
                mSurfaceTextCache = null;
                if (mSurfaceRead != null) {
                    mSurfaceRead.release();
                    mSurfaceRead = null;
                }
            }
        }

        int ret = -1;
        if (mPlayerControl != null && mPlayerId != 0 && !TextUtils.isEmpty(filePath)) {
            if (TextUtils.equals(fmt, "mov") || TextUtils.equals(fmt, "gif") || TextUtils.equals(fmt, "mp4")) {
                ret = 0;
                if (!mUseHdRedord) {
                    ret = mPlayerControl.initRecorder(filePath, fmt, config);
                    if (ret == 0) {
                        ret = mPlayerControl.startRecorder();
                    }
                } else {
                    // The HD path returns 0 without checking the recorder's own start result.
                    mRecorderSDK = QHVCRecorderSDK.getInstance();
                    mRecorderSDK.setSurfaceTextureListener(new QHVCRecorderSDK.SurfaceTextureListener() {
                        @Override
                        public void onSurfaceTextureAvailable(SurfaceTextureEGLSurface surfaceTexture, int width, int height) {
                            PlayerLogger.i(TAG, "onSurfaceTextureAvailable(----)");
                            mSurfaceTextureEGLSurface = surfaceTexture;
                            if (mSurfaceTextureEGLSurface != null) {
                                mSurfaceTextureEGLSurface.setSurfaceViewport(mSurfaceX, mSurfaceY, mSurfaceWidth, mSurfaceHeight);
                                // replace encode surface
                                mSurfaceTextureEGLSurface.setRecordSurface(surfaceTexture.getSurfaceRead());
                            }
                        }
                    });
                    File saveFile = new File(filePath);
                    MediaInformation mediaInformation = new MediaInformation();
                    getMediaInformation(mediaInformation);

                    // The recording uses the current video size and the bitrate reported by the
                    // player.
                    mRecorderSDK.startRecord(mContext, saveFile.getParent() + "/", saveFile.getName(), getVideoWidth(), getVideoHeight(), mediaInformation.getBitrate(), 30, 2);
                    //开启收集音频
                    startRecordAAC();
                }
            }
        }

        if (ret == 0) {
            isRecording = true;
        }
        return ret;
    }

    /**
     * Stops volume polling and the status timer, closes the player in the given mode, releases the
     * wake lock, and clears per-playback flags and surfaces. A running resolution switch is
     * cancelled last.
     */
    @Override
    public void stop(int mode) {
        PlayerLogger.i(TAG, "LiveCloudPlayer stop");

        try {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_PLAYER_AUDIO_VOLUME_HEIGHT);
            }
        } catch (Exception e) {
            PlayerLogger.i(TAG, "remove msg MSG_PLAYER_AUDIO_VOLUME_HEIGHT " + e.getMessage());
        }
        mFailedHevcplayback = false;

        unInitTimer();

        setCurState(STATE_STOP);
        if (mPlayerControl != null) {
            synchronized (mPlayerControl) {
                if (mPlayerControl != null) {
                    mPlayerControl.close(mode);
                }
            }
        }

        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
        mScreenOnWhilePlaying = false;
        previewDuration = 0;
        onlyAudioPlay = false;
        audioReadyMsgReceive = false;
        videoReadyMsgReceive = false;
        firstSetDisplay = true;
        mFirstFrame = false;
        mPlayerId = 0;

        // Surfaces are released under this object's monitor so they cannot race with setSurface or
        // startRecorder.
        synchronized (this) {
            if (mSurfaceRead != null) {
                mSurfaceRead.release();
                mSurfaceRead = null;
            }

            mSurfaceTextCache = null;
            mSurfaceTextureCheck = null;

            if (mSurfaceTextureEGLSurface != null) {
                mSurfaceTextureEGLSurface.release();
                mSurfaceTextureEGLSurface = null;
            }
        }

        PlayerLogger.i(TAG, "LiveCloudPlayer stop end");

        switchResolutionStop("stop action");
    }

    /**
     * Stops native AAC capture when a player is open. Errors are printed, not thrown.
     */
    public void stopRecordAAC() {
        PlayerLogger.i(TAG, "stopRecordAAC");
        try {
            if (mPlayerControl != null && mPlayerId != 0) {
                mPlayerControl.stopRecordAAC();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The native recorder needs an open player and otherwise returns -1. The HD path stops the
     * recorder and AAC capture, detaches the record surface and always returns 0.
     */
    @Override
    public int stopRecorder() {
        PlayerLogger.i(TAG, "stopRecorder");
        if (!mUseHdRedord) {
            if (mPlayerControl == null || mPlayerId == 0) {
                return -1;
            }

            isRecording = false;
            return mPlayerControl.stopRecorder();
        } else {
            if (mRecorderSDK != null) {
                mRecorderSDK.stopRecording();
                mRecorderSDK = null;
                //结束收集音频
                stopRecordAAC();
            }
            if (mSurfaceTextureEGLSurface != null) {
                mSurfaceTextureEGLSurface.setRecordSurface(null);
            }
            isRecording = false;
            return 0;
        }
    }

    /**
     * Manual switch: adaptive mode is turned off and any running switch is cancelled. Asking for
     * the index already playing reports success at once, with an empty string when the index is
     * outside mSource.
     */
    @Override
    public void switchResolution(int index, ILiveCloudPlayer.SwitchResolutionListener listener) {
        PlayerLogger.i(TAG, "switch resolution.");
        isResolutionAdapt = false;

        if (mResolutionMgr != null && !mResolutionMgr.isUnStart()) {
            switchResolutionStop("handle switch. stop last switch!");
        }

        int cur = mSourceIndex;
        if (cur == index) {
            if (listener != null) {
                String s = mSource != null && index < mSource.length ? mSource[index] : "";
                listener.onSuccess(index, s);
            }
        } else {
            switchResolutionImpl(index, listener, false);
        }
    }

    /**
     * Does nothing when no switch is running. Otherwise it removes the queued run, marks status 8,
     * closes the second player at the front of mHandler's queue, resets the monitor, reports
     * onError(-2) and resumes the main player's cache.
     */
    @Override
    public void switchResolutionStop(String reason) {
        PlayerLogger.d(TAG, "stop switch rsolution. reson: " + reason);
        if (mResolutionMgr == null || (mResolutionMgr != null && mResolutionMgr.isUnStart())) {
            PlayerLogger.d(TAG, "stop switch rsolution. not run");
            return;
        }

        if (mHandler != null) {
            PlayerLogger.d(TAG, "remove switch runable. ");
            mHandler.removeCallbacks(switchResolutionRunable);

            if (mResolutionMgr != null && !mResolutionMgr.isUnStart()) {
                mResolutionMgr.updateStatus(8);

                final ResolutionMgr.SecondPlayerInfo info = mResolutionMgr.getSecondPlayer();
                mHandler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        if (info != null && info.control != null) {
                            // The second player is taken when the runnable is posted; the main
                            // player keeps playing.
                            info.control.close(PlayerControl.CLOSE_MODE_ASYNC_BLOCK, true);
                        }
                    }
                });
            }
        }

        if (mPlayMonitor != null) {
            mPlayMonitor.resetStat();
        }

        if (switchResolutionListener != null) {
            switchResolutionListener.onError(-2, "stop reason: " + reason);
        }

        // Resumes the cache that switchResolutionImpl froze, so the main player keeps buffering.
        if (mPlayerControl != null) {
            int ret = mPlayerControl.resumeCache();
            PlayerLogger.d(TAG, "id: " + mPlayerControl.getPlayerId() + " resumme cache ret: " + ret);
        }
    }

    /**
     * Feeds a hardware-decoder failure into onPlayerMsg with handle 0. Because of the handle check
     * there, it takes effect only while mPlayerId is also 0.
     */
    public void test_hard_decoder_error() {
        PlayerLogger.d(TAG, "LiveCloudPlayer test_hard_decoder_error");
        // JPLAYER_MSG_HW_DECODER_IS_NOT_SUPPORT
        onPlayerMsg(0, -800, 0, 0, 0);
    }

    /**
     * Values outside 1 to 7 fall back to 1.
     */
    public void test_setProto(int proto) {
        PlayerLogger.d(TAG, "test_setProto=" + proto);
        if (proto < 1 || proto > 7) {
            mProto = 1;
        } else {
            mProto = proto;
        }
    }

    /**
     * Once set, doPrepare keeps this address and always plays the sn as the URL.
     */
    public void test_setSchedulingUrl(String schedulingUrl) {
        PlayerLogger.d(TAG, "test_setSchedulingUrl=" + schedulingUrl);
        mUrl = schedulingUrl;
        mSetScheduleUrl = true;
    }

    /**
     * Handles only the volume poll. Each poll reads the volume while playing, passes any value of
     * 0 or more to the listener, and schedules the next poll after the period while a listener is
     * set. Any error is logged and stops the chain.
     */
    class EventHandler extends Handler {

        public EventHandler(Looper l) {
            super(l);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PLAYER_AUDIO_VOLUME_HEIGHT:
                    int v = -1;
                    try {
                        if (mPlayerControl != null && mCurrentState == STATE_PLAYING) {
                            v = mPlayerControl.getAudioVolumeHeight();
                        }

                        PlayerLogger.d(TAG, "onAudioVolume v = " + v);

                        if (mOnAudioVolumeListener != null && v >= 0) {
                            mOnAudioVolumeListener.onAudioVolume(v);
                        }

                        if (mHandler != null && mOnAudioVolumeListener != null && mOnAudioVolumePeriod > 0) {
                            mHandler.removeMessages(MSG_PLAYER_AUDIO_VOLUME_HEIGHT);
                            mHandler.sendEmptyMessageDelayed(MSG_PLAYER_AUDIO_VOLUME_HEIGHT, mOnAudioVolumePeriod);
                        }
                    } catch (Throwable e) {
                        PlayerLogger.d(TAG, "handle MSG_PLAYER_AUDIO_VOLUME_HEIGHT " + e.getMessage());
                    }
                    break;
            }
        }
    }

    /**
     * Looks up a static method by class name through reflection. When the class is not present,
     * the lookup fails silently and only the player's own cache duration is used.
     */
    class LocalServerHelper {
        private String mRid;
        private String mUrl;
        private Method mGetFileAvailedSizeMethod;

        public LocalServerHelper() {
            try {
                mGetFileAvailedSizeMethod = Class.forName("net.renrira.videocloud.LocalServer").getMethod("getFileAvailedSize", String.class, String.class, int.class, int.class);
            } catch (Throwable t) {
            }
        }

        /**
         * Asks the local server for the cached amount at the current position and duration. When
         * that is not possible or gives 0 or less, it falls back to the player's cache duration,
         * and it returns -1 when neither is available.
         */
        public long getCacheDuration() {
            long d = -1;
            if (mGetFileAvailedSizeMethod != null && !TextUtils.isEmpty(mRid) && !TextUtils.isEmpty(mUrl)) {
                try {
                    Integer i = (Integer) mGetFileAvailedSizeMethod.invoke(null, mRid, mUrl, getCurrentPosition(), getDuration());
                    d = i.intValue();
                    PlayerLogger.v(TAG, "cache duration localserver: " + d);
                } catch (Exception e) {
                }
            }
            if (d <= 0 && mPlayerControl != null) {
                d = mPlayerControl.getCacheDuration();
                PlayerLogger.v(TAG, "cache duration: " + d);
            }
            return d;
        }

        public void setDataSource(String rid, String url) {
            mRid = rid;
            mUrl = url;
        }
    }
}
