/*
 * Drives an editor's live preview. It builds a preview engine bound to the SDL surface view, loads
 * the multitrack from a ConfigsManager, and turns play, pause and seek requests into playlist
 * calls made through the QETaskController. Public start, pause and seekTo only enqueue requests.
 * handle_trigger_queue drains them, keeping only the newest seek and then the newest toggle, and a
 * seek holds back later requests until changeState next runs. PlayerHandler receives playlist
 * events, reports progress and mirrors the playlist status into mCurrentState, which changeState
 * forwards to the QhEditorCallback. The expected order is construction, setConfigs, prepareAsync,
 * then playback calls, with release or destory at the end.
 */
package com.qihoo.vue.internal.renderer;

import android.os.Build;

import com.device.support.DecodeSupport;
import com.qihoo.qmeengine.core.clip;
import com.qihoo.qmeengine.core.effect;
import com.qihoo.qmeengine.core.engine;
import com.qihoo.qmeengine.core.filter;
import com.qihoo.qmeengine.core.playlist;
import com.qihoo.qmeengine.core.playlist_event_slot;
import com.qihoo.qmeengine.core.view;
import com.qihoo.vue.QhEditorCallback;
import com.qihoo.qme_glue.QhException;
import com.qihoo.vue.QhSDLManager;
import com.qihoo.vue.QhSurfaceView;
import com.qihoo.qme_glue.view.QhDisplayMode;
import com.qihoo.vue.configs.QhElement;
import com.qihoo.vue.configs.QhVideoSettings;
import com.qihoo.vue.internal.data.ConfigUpdateVideoType;
import com.qihoo.vue.internal.data.ConfigsCallback;
import com.qihoo.vue.internal.data.ConfigsManager;
import com.qihoo.vue.internal.utils.ConvertDataUtils;
import com.qihoo.vue.utils.QETaskController;

import common.logger.Logger2;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

import org.libsdl.app.SDLActivity;
import org.libsdl.app.SDLAudioManager;

/**
 * Implements ConfigsCallback so that a video config update re-boosts the engine through the
 * private reset(), and an external stop goes through changeState.
 */
public class PreviewRenderer implements ConfigsCallback {

    static final String TAG = "PreviewRenderer";

    QhVideoSettings mVideoSettings;

    QhEditorCallback mCallback;
    /**
     * Playlist status saved by onSurfaceDestoryed and read by onSurfaceCreated to restore playing
     * (11) or paused (12). It starts at 21, so the first surface creation takes the refresh
     * branch.
     */
    int mOldStatus = 21;
    /**
     * State codes, as labelled by changeState's log lines: 0 closed, 1 preparing, 2 prepared, 10
     * started, 11 playing, 12 paused, 21 stopped, -1 error.
     */
    int mCurrentState = 0;
    /**
     * Set at the end of prepareAsync's task and cleared at the start of release. reset() ignores
     * config updates while it is false.
     */
    volatile boolean mbInit = false;
    /**
     * When true, prepareAsync runs its one-time setup: handler, padding colour, boost and fill
     * style. release sets it back to true.
     */
    boolean needBoost = true;
    /**
     * True only while prepareAsync's boost is in progress, so that reset() does not start a second
     * boost at the same time.
     */
    volatile boolean mBoosting = false;
    playlist mPlayer;
    double mFps;

    private QhSurfaceView mSurfaceView;
    /**
     * Monitor on which prepareAsync and release wait for their task-controller runnable to signal
     * completion.
     */
    final Object object = new Object();
    private final Object lock = new Object();

    ConfigsManager mConfigsManager;

    engine mEngine;
    /**
     * Returns null once destory or release(true) has deleted the engine.
     */
    public engine engine() {
        return mEngine;
    }

    /**
     * Last frame reported to the callback. PlayerHandler reports only when the playlist position
     * differs from it.
     */
    int curFrame;
    view dispalyView;

    /**
     * Pending play (1) and pause (0) requests. Only the newest one is acted on.
     */
    BlockingDeque<Integer> toggle_queue_ = new LinkedBlockingDeque<Integer>();
    /**
     * Pending seek targets as frame indices. Only the newest one is acted on.
     */
    BlockingDeque<Long> seek_queue_ = new LinkedBlockingDeque<Long>();
    /**
     * True from a successful do_seek until the next changeState call. While it is true,
     * handle_trigger_queue leaves the queues untouched.
     */
    boolean seeking_ = false;

    private boolean check_is_task() {
        return Thread.currentThread().getId() == QETaskController.getInstance().threadId();
    }

    //统一改变状态管理
    final void changeState(int state) {

        check_is_task();

        // Closed, stopped and error are terminal: they flush both queues and the seeking flag. Any
        // other call, even one repeating the current state, ends a pending seek and lets
        // handle_trigger_queue run the next queued request.
        boolean change_state = false;

        Logger2.debug(TAG, "changeState state=" + state);

        // Callbacks fire only on a real change, and states 1 and 10 only log. mCurrentState is
        // still updated when no callback is set.
        if ((mCurrentState != state)) {
            if (mCallback != null) {
                if (state == 0) {
                    change_state = true;
                    mCallback.onPreviewPaused();
                    Logger2.debug(TAG, "changeState state=kclosed");
                } else if (state == 1) {
                    Logger2.debug(TAG, "changeState state=kPreparing");
                } else if (state == 2) {
                    playlist player = mPlayer;
                    mCallback.onPreviewPrepared();
                    Logger2.debug(TAG, "changeState state=kPrepared");
                } else if (state == 10) {
                    Logger2.debug(TAG, "changeState state=kStarted");
                } else if (state == 11) {
                    mCallback.onPreviewStarted();
                    Logger2.debug(TAG, "changeState state=kPlaying");
                } else if (state == 12) {
                    mCallback.onPreviewPaused();
                } else if (state == 21) {
                    change_state = true;
                    mCallback.onPreviewStoped();
                    Logger2.debug(TAG, "changeState state=kStopped");
                } else if (state == -1) {
                    change_state = true;
                    mCallback.onPreviewError(new QhException(-999, "playlist error"));
                    Logger2.debug(TAG, "changeState state=kError");
                }
            }
            mCurrentState = state;
        }

        if (change_state == false) {
            if (seeking_) {
                seeking_ = false;
                handle_trigger_queue();
                Logger2.debug(TAG, "changeState handle_trigger_queue");
            }
        } else {
            seeking_ = false;
            seek_queue_.clear();
            toggle_queue_.clear();
            Logger2.debug(TAG, "changeState clear");
        }

    }


    /**
     * The engine is built here at once, so the surface view and settings must be usable.
     * setConfigs must follow before prepareAsync.
     */
    public PreviewRenderer(QhSurfaceView surfaceview, QhVideoSettings videoSettings) {
        mSurfaceView = surfaceview;
        mVideoSettings = videoSettings;
        initEngine();
    }

    private void initEngine() {
        // The surface view and preview mode are registered with the SDL manager before the engine
        // exists, so the surface listener below can be attached to the same manager.
        QhSDLManager.getInstance().setSurfaceView(mSurfaceView);
        QhSDLManager.getInstance().setMode(SDLActivity.RENDER_MODE.PREVIEW);
        mEngine = new engine("preview_engine");
        mEngine.set_gpu_enabled(true);
        // Switches the engine to software decoding when DecodeSupport asks for it.
        if (DecodeSupport.useSoftwareDecode(false)) {
            mEngine.options().set("qmeengine:swdecode", "1");
        }
        Logger2.debug(TAG, "surfaceView width:" + mSurfaceView.getWidth() + " height:" + mSurfaceView.getHeight());
        // The view is sized to the output resolution, not the surface. It is attached to the
        // engine only in onSurfaceCreated and is later resized by onSurfaceChanged.
        dispalyView = mEngine.create_default_view(0, "view1", 0, 0, mVideoSettings.getResolutionWidth(), mVideoSettings.getResolutionHeight(), 0);
        Logger2.debug(TAG, "surfaceView create_default_view width:" + mVideoSettings.getResolutionWidth() + " height:" + mVideoSettings.getResolutionHeight());
        QhSDLManager.getInstance().setOnSurfaceListener(new SDLActivity.OnSurfaceListener() {
            @Override
            public void onSurfaceCreated() {

                QETaskController.getInstance().runOnly(new Runnable() {
                    @Override
                    public void run() {
                        // Without a playlist there is nothing to show, so the view is not attached
                        // and good() stays false.
                        final playlist mlt_pl = mEngine.playlist();
                        if (mlt_pl == null) {
                            return;
                        }
                        Logger2.debug(TAG, "onSurfaceCreated mEngine.add_view(dispalyView);");
                        if (mEngine != null) {
                            mEngine.add_view(dispalyView);
                            int count = mEngine.view_count();
                            Logger2.debug(TAG, "onSurfaceCreated mEngine.view_count: " + count);
                            // Restores what was showing before the surface went away. For paused,
                            // it seeks to the current position (-1 becomes 0), then calls play and
                            // pause to draw a still frame. For playing, it resumes playback.
                            // Otherwise a live playlist is refreshed and a dead one gets the same
                            // still-frame treatment.
                            if (mOldStatus == 12) {
                                int pos = mlt_pl.position();
                                int cur_pos = pos == -1 ? 0 : pos;
                                mlt_pl.seek(cur_pos);
                                mlt_pl.play();
                                mlt_pl.pause();
                            } else if (mOldStatus == 11) {
                                mlt_pl.play();
                            } else {
                                if (!mlt_pl.empty()) {
                                    if (mlt_pl.alive()) {
                                        mlt_pl.refresh();
                                    } else {
                                        int pos = mlt_pl.position();
                                        int cur_pos = pos == -1 ? 0 : pos;
                                        mlt_pl.seek(cur_pos);
                                        mlt_pl.play();
                                        mlt_pl.pause();
                                    }
                                }

                            }
                        }
                    }
                });


            }

            @Override
            public void onSurfaceChanged(final int width, final int height) {
                QETaskController.getInstance().runOnly(new Runnable() {
                    @Override
                    public void run() {
                        // Every attached view is stretched to the new surface size, not only
                        // dispalyView.
                        for (int i = 0; i < mEngine.view_count(); i++) {
                            mEngine.view(i).set_rect(0, 0, width, height);
                        }
                        Logger2.debug(TAG, "onSurfaceChanged. " + width + "x" + height);
                    }
                });
            }

            @Override
            public void onSurfaceDestoryed() {
                QETaskController.getInstance().runOnly(new Runnable() {
                    @Override
                    public void run() {
                        if (mEngine != null) {
                            // The status is captured before stop, because stop changes it and
                            // onSurfaceCreated needs the earlier value. The view is detached, so
                            // good() reports false until the surface returns.
                            mOldStatus = mEngine.playlist().status();
                            mEngine.playlist().stop();
                            mEngine.remove_view(dispalyView);
                            Logger2.debug(TAG, "onSurfaceDestoryed");
                        }

                    }
                });

            }
        });
        Logger2.debug(TAG, "mlt init engine");
    }

    public void setCallback(QhEditorCallback callback) {
        mCallback = callback;
    }

    /**
     * The profile is applied before the multitrack is built on the engine. mConfigsManager must be
     * set here before prepareAsync or reset use it.
     */
    public void setConfigs(ConfigsManager configsManager) {
        mConfigsManager = configsManager;
        setProfile();

        mConfigsManager.createPreviewMultiTrack(mEngine);
        Logger2.debug(TAG, "mlt add video audio track");

        mEngine.set_timewarp_enabled(true);
        mEngine.set_model(mConfigsManager.getPreviewMultitrack());
        Logger2.debug(TAG, "mlt set multitrack");
    }

    final void setProfile() {
        // Skips only when both dimensions are negative. A single negative dimension still reaches
        // the profile.
        if ((mVideoSettings.getResolutionWidth() < 0) && (mVideoSettings.getResolutionHeight() < 0))
            return;
        if (mEngine != null) {
            engine.profile_t pf = mEngine.profile();
            // 帧率
            int qunit = (int) mVideoSettings.getFrameRate();
            pf.set_frame_rate(qunit, 1);

            pf.set_resolution(mVideoSettings.getResolutionWidth(), mVideoSettings.getResolutionHeight());

            // 采样图比例
            pf.set_sample_aspect(1, 1);

            mEngine.set_profile(pf);
        }
    }

    public void prepareAsync() {
        // A one-element array lets the runnable set a flag that the waiting caller can read.
        final boolean[] prepared = new boolean[1];
        QETaskController.getInstance().runOnly(new Runnable() {
            @Override
            public void run() {
                Logger2.debug(TAG, "prepareAsync");
                if (needBoost) {
                    mBoosting = true;
                    setProfile();
                    mPlayer = mEngine.playlist();
                    // The handler is added only when the event slot is empty, so repeated
                    // preparation does not register it twice.
                    if (mPlayer.on().empty()) {
                        mPlayer.on().add(playerHandler);
                    }

                    mEngine.options().set("qmeengine:padding_color", mVideoSettings.getBgColorNoJ());
                    // Audio stays muted through the boost. do_play unmutes it.
                    setMute(true);
                    // Transitions are cleared before the boost and rebuilt after it. The private
                    // reset() repeats the same sequence.
                    mConfigsManager.clearTransition();
                    mEngine.boost(true);
                    Logger2.debug(TAG, "mlt preview_engine boost: " + mEngine);
                    mConfigsManager.updateTransition();
                    changeFillStyle();
                    needBoost = false;
                    mBoosting = false;
                }
                QhSDLManager.getInstance().setMode(SDLActivity.RENDER_MODE.PREVIEW);
                // The fps is read on every call and published to the static QhElement.FPS for
                // other code.
                mFps = mPlayer.fps();
                QhElement.FPS = mFps;
                Logger2.debug(TAG, "mlt get playlist");
                // mbInit is set under the lock before notifyAll, so a waiter that wakes sees it.
                synchronized (object) {
                    mbInit = true;
                    prepared[0] = true;
                    object.notifyAll();
                }
            }
        });
        // Waits up to 5000 ms and recomputes the remaining time after each wake. A wake at 1200 ms
        // leaves 3800 ms. A timeout is only logged, and the method returns anyway.
        synchronized (object) {
            try {
                long deadline = System.currentTimeMillis() + 5000;
                long left = 5000;
                while (!prepared[0] && left > 0) {
                    object.wait(left);
                    left = deadline - System.currentTimeMillis();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!mbInit) {
                Logger2.debug(TAG, "prepareAsync timeout error");
            }
        }
    }

    public boolean good() {
        // All three conditions are needed. Because onSurfaceDestoryed detaches the view, requests
        // made while the surface is gone are dropped by handle_trigger_queue.
        return mPlayer != null && mPlayer.empty() == false && mEngine.view_count() != 0;
    }

    final void do_play() {
        // With no player yet, playback first runs the blocking prepareAsync.
        if (mPlayer == null) {
            prepareAsync();
        }
        if (mPlayer != null) {
            // Playback from the last frame restarts at the beginning. With length 100, position 99
            // triggers seek(0).
            int len = mPlayer.length() - 1;
            if (mPlayer.position() == len) {

                Logger2.debug(TAG, "seek(0)" + mPlayer.position() + ", length " + mPlayer.length());
                mPlayer.seek(0);
            }
            setMute(false);
            Logger2.debug(TAG, ">>>>> do play begin.... >>>>>");
            mPlayer.play();
            // The state is set directly, without waiting for a playlist event.
            changeState(11);
            Logger2.debug(TAG, ">>>>> do play end.... >>>>>");
        } else {
            Logger2.e(TAG, "mPlayer is null");
        }

    }

    final void do_pause() {
        Logger2.debug(TAG, ">>>>> do pause begin.... >>>>>");
        if (mPlayer != null) {
            mPlayer.pause();
            changeState(12);
            Logger2.debug(TAG, ">>>>> do pause end.... >>>>>");
        }
    }

    /**
     * The argument goes straight to playlist.seek; seekTo passes a frame index. The seek mutes
     * audio and pauses playback, and it returns true whenever a player exists, which sets
     * seeking_.
     */
    final boolean do_seek(int msec) {

        boolean ret = false;

        if (mPlayer != null) {
            setMute(true);
            boolean isPlaying = isPlaying();
            if (isPlaying) {
                do_pause();
            }
            int getPos = mPlayer.position();
            Logger2.debug(TAG, ">>>>> current pos: " + getPos);
            Logger2.debug(TAG, ">>>>> do seek: " + msec);
            mPlayer.seek(msec);
            ret = true;
        }
        return ret;
    }

    private void handle_trigger_queue() {

        // Runs on the task controller and is re-entered from changeState when a seek finishes. A
        // seek takes priority over toggles, and toggles stay queued while a seek is in flight.
        QETaskController.getInstance().runOnly(new Runnable() {
            @Override
            public void run() {

                //1 not ready
                if (!good()) {
                    seeking_ = false;
                    seek_queue_.clear();
                    toggle_queue_.clear();
                    return;
                }

                //2 currently is seeking
                if (seeking_) {
                    return;
                }

                //3 try consume seek
                if (!seek_queue_.isEmpty()) {
                    try {
                        // Only the newest seek is kept. Queued seeks to 10, 40 and 25 become a
                        // single seek to 25. takeLast does not block because the deque was checked
                        // non-empty.
                        Long last = seek_queue_.takeLast();
                        seek_queue_.clear();
                        seeking_ = do_seek((int) last.longValue());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                //4 currently is seeking
                if (seeking_) {
                    return;
                }

                //5 try consume toggle
                if (seek_queue_.isEmpty() && !toggle_queue_.isEmpty()) {
                    try {
                        Integer last = toggle_queue_.takeLast();
                        toggle_queue_.clear();
                        switch (last.intValue()) {
                            case 0:
                                do_pause();
                                break;
                            case 1:
                                do_play();
                                break;
                            default:
                                break;
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void start() {
        Logger2.debug(TAG, "start");
        try {
            // put on this unbounded deque does not block. The request is acted on when
            // handle_trigger_queue runs.
            toggle_queue_.put(new Integer(1));
            handle_trigger_queue();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        Logger2.debug(TAG, "pause");
        try {
            toggle_queue_.put(new Integer(0));
            handle_trigger_queue();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void refresh() {
        playlist pl = mPlayer;
        if (pl != null && pl.valid()) {
            pl.refresh();
            // One specific device model gets a second refresh.
            if (Build.MODEL.equals("HUAWEI NXT-AL10")) {
                pl.refresh();
            }
        }
    }

    public void set_rect(int width, int height) {
        if (dispalyView != null) {
            // Only dispalyView is resized here, unlike onSurfaceChanged, which resizes every view.
            dispalyView.set_rect(0, 0, width, height);
        }
    }

    public void seekTo(long timestamp_ms) {
        if (!good()) {
            return;
        }

        // Converts milliseconds to a frame index and clamps it to [0, length-1]. With length 100,
        // a result of 250 becomes 99 and a negative one becomes 0.
        int frameIndex = Math.max(0, Math.min(ConvertDataUtils.convertFrameIndex(timestamp_ms), mPlayer.length() - 1));
        Logger2.debug(TAG, "seekTo: " + frameIndex);
        try {
            seek_queue_.put(new Long(frameIndex));
            handle_trigger_queue();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }


    }

    public void stop() {
        QETaskController.getInstance().runOnly(new Runnable() {
            @Override
            public void run() {
                Logger2.debug(TAG, "#################");
                Logger2.debug(TAG, "#preview stop####");
                Logger2.debug(TAG, "#################");
                if (mPlayer != null) {
                    mPlayer.stop();
                }
                // Stopped is a terminal state, so pending seeks and toggles are discarded.
                changeState(21);
            }
        });
    }

    public void release(final boolean isDestory) {
        // Cleared on the caller's thread before any waiting, so reset() ignores config updates
        // from this point on.
        mbInit = false;
        final boolean[] released = new boolean[1];
        QETaskController.getInstance().runOnly(new Runnable() {
            @Override
            public void run() {
                Logger2.debug(TAG, "PreviewRender release========111111===============");
                if (mPlayer != null) {
                    mPlayer.stop();
                    mPlayer.delete();
                    mPlayer = null;
                }
                Logger2.debug(TAG, "PreviewRender release========22222222===============");
                if (mEngine != null) {
                    // Forces prepareAsync to repeat its full setup on the next preparation.
                    needBoost = true;
                    mEngine.reset(true);
                    // The engine is deleted only for a destroy. Otherwise reset(true) leaves it
                    // reusable for another prepareAsync.
                    if (isDestory) {
                        mEngine.delete();
                        mEngine = null;
                    }
                }
                // The state is zeroed directly, so no callback fires for this transition.
                mCurrentState = 0;
                mOldStatus = 0;
                synchronized (object) {
                    released[0] = true;
                    object.notifyAll();
                }
            }
        });
        // Waits up to 2000 ms for the runnable, using the same deadline loop as prepareAsync.
        synchronized (object) {
            try {
                Logger2.debug(TAG, "PreviewRender release============00000===========");
                long deadline = System.currentTimeMillis() + 2000;
                long left = 2000;
                while (!released[0] && left > 0) {
                    object.wait(left);
                    left = deadline - System.currentTimeMillis();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Logger2.debug(TAG, "PreviewRender release============444444===========");
    }

    public void reset(final boolean delete) {
        // Unlike the private reset(), this only resets the engine, with no boost or fill-style
        // work.
        QETaskController.getInstance().runOnly(new Runnable() {
            @Override
            public void run() {
                if (mEngine != null) {
                    mEngine.reset(delete);
                }
            }
        });
    }

    public static float pitchshift_value = 1;

    public void setMute(boolean mute) {
        // The mute flag is a static field in SDLAudioManager, not a per-renderer setting.
        SDLAudioManager.isMute = mute;
    }

    public boolean isMute() {
        return SDLAudioManager.isMute;
    }

    public boolean isPrepared() {
        // True for prepared and every later state, including stopped. False for closed, preparing
        // and error.
        return (mCurrentState == 2)
                || (mCurrentState == 10)
                || (mCurrentState == 11)
                || (mCurrentState == 12)
                || (mCurrentState == 21) ? true : false;
    }

    public boolean isPlaying() {
        return (mCurrentState == 11) ? true : false;
    }

    public String getJson() {
        return mPlayer != null ? mPlayer.xml().toString() : null;
    }

    @Override
    public void onVideoUpdated() {
        // A config update rebuilds the preview through the private reset().
        reset();
    }

    @Override
    public void onVideoUpdateType(ConfigUpdateVideoType type) {

    }

    @Override
    public void onVideoStoped() {
        Logger2.debug(TAG, "#################");
        Logger2.debug(TAG, "#preview stop####");
        Logger2.debug(TAG, "#################");
        // Goes through changeState so the stopped callback fires and the request queues are
        // flushed.
        changeState(21);
    }

    class PlayerHandler extends playlist_event_slot.handler {

        @Override
        public void handle(final playlist pl, playlist.event e) {
            // The event is deleted at once. The work is done on the task controller, and it reads
            // the engine's current playlist instead of the pl argument.
            e.delete();
            Logger2.debug(TAG, "PlayerHandler begin");
            QETaskController.getInstance().runOnly(new Runnable() {
                @Override
                public void run() {
                    if (mEngine == null){
                        return;
                    }
                    final playlist pl = mEngine.playlist();
                    if (pl == null) return;
                    int frame = pl.position();
                    // Progress is an integer percentage: frame 37 of 150 gives 3700/150 = 24. It
                    // is reported only in the prepared, started, playing and paused states.
                    if (curFrame != frame && mCallback != null) {
                        int length = pl.length();
                        if (length != 0) {
                            if ((mCurrentState == 11
                                    || mCurrentState == 12)
                                    || mCurrentState == 2
                                    || mCurrentState == 10) {
                                Logger2.debug(TAG, "first frame==pl.length:" + pl.length() + " state " + pl.status() + " duration:" + pl.duration());
                                mCallback.onPreviewProgress(frame * 100 / length, ConvertDataUtils.convertTimeStamp(frame));
                                curFrame = frame;
                            }
                        }

                        // On the last frame, progress is reported with the playlist duration, and
                        // playing is paused so playback halts at the end. do_play later rewinds
                        // from there.
                        if (frame == pl.length() - 1) {
                            Logger2.debug(TAG, "frame==pl.length:" + pl.length() + " state " + pl.status() + " duration:" + pl.duration());
                            int len = pl.length();
                            if (len != 0) {
                                mCallback.onPreviewProgress(frame * 100 / len, pl.duration());
                                curFrame = frame;
                            }
                            if (mCurrentState == 11) {
                                pl.pause();
                            }
                        }
                    }
                    // An empty playlist maps to closed, which fires onPreviewPaused and flushes
                    // the queues.
                    if (pl.length() == 0) {
                        Logger2.debug(TAG, "pl.length() == 0");
                        changeState(0);
                        return;
                    }
                    //尝试跟随事件调整状态
                    changeState(pl.status());
                }
            });
        }
    }

    /**
     * Registered with the playlist's event slot by prepareAsync.
     */
    PlayerHandler playerHandler = new PlayerHandler();

    private static final Object OBJ = new Object();

    private void reset() {
        // Does nothing before prepareAsync completes or after release begins. It also does nothing
        // in the closed state and while prepareAsync is boosting.
        if (!mbInit)
            return;
        if (mCurrentState == 0) {
            // todo: playlist not ready. what can do for it?
        } else {
            Logger2.debug(TAG, "reset");
            if (mEngine != null && mBoosting == false) {
                mConfigsManager.clearTransition();
                mEngine.boost(true);
                mConfigsManager.updateTransition();
                Logger2.debug(TAG, "mlt preview_engine boost: " + mEngine);
                changeFillStyle();
            }
        }
    }

    /**
     * Runs two passes over the playlist's media. The first clears the filters of every writable
     * clip. The second gives each writable clip with a known size one fill filter chosen by the
     * display mode. Read-only clips are left alone, and writable clips with zero width or height
     * end up with no filter.
     */
    public void changeFillStyle() {
        Logger2.debug(TAG, " ChangeFileStyle");
        playlist pl = mPlayer;
        if (pl != null && pl.valid()) {
            int count = pl.media_count();
            for (int i = 0; i < count; i++) {
                clip mediaclip = pl.media(i);
                if (!mediaclip.readonly()) {
                    pl.clear_filters(mediaclip);
                }
            }
            for (int i = 0; i < count; i++) {
                clip mediaclip = pl.media(i);
                if (!mediaclip.readonly() && mediaclip.media_width() != 0 && mediaclip.media_height() != 0) {
                    filter fill = null;
                    if (mVideoSettings.getDisplayMode() == QhDisplayMode.Clip) {
                        fill = effect.create_fill_filter(mEngine, 2, 0, 0, mediaclip.media_width(), mediaclip.media_height());// 2 基于短边缩放裁剪
                    } else {
                        fill = effect.create_fill_filter(mEngine, 1, 0, 0, mediaclip.media_width(), mediaclip.media_height());// 1 基于长边缩放白边
                    }
                    pl.add_filter(mediaclip, fill);
                }
            }
        }
    }

    public void destory() {
        // A second call after the engine is gone does nothing.
        if (mEngine != null) {
            release(true);
        }
    }
}
