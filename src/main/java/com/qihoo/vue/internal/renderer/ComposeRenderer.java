/*
 * Drives an export by building a dedicated engine, loading the project from ConfigsManager into
 * its playlist, and playing it onto the encoder surface that QEScreenRecorder supplies. The
 * expected order is constructor, setCallback, setConfigs, then startRecord. The recorder's surface
 * callback calls start, which prepares the playlist lazily on its first run. Playlist events
 * report progress and feed changeState, and state 21 marks completion and triggers release. The
 * recorder's onEncodeCompleted reports the output path only after that flag is set, and most
 * engine work is funnelled through QETaskController.
 */
package com.qihoo.vue.internal.renderer;

import android.util.Log;
import android.view.Surface;

import com.flags.app.FeatureFlags;
import com.qihoo.qmeengine.core.clip;
import com.qihoo.qmeengine.core.effect;
import com.qihoo.qmeengine.core.engine;
import com.qihoo.qmeengine.core.filter;
import com.qihoo.qmeengine.core.playlist;
import com.qihoo.qmeengine.core.playlist_event_slot;
import com.qihoo.vue.QhComposerCallback;
import com.qihoo.qme_glue.QhException;
import com.qihoo.vue.QhSDLManager;
import com.qihoo.qme_glue.view.QhDisplayMode;
import com.qihoo.vue.configs.QhElement;
import com.qihoo.vue.configs.QhVideoSettings;
import com.qihoo.vue.internal.data.ConfigsManager;
import com.qihoo.vue.utils.QETaskController;

import common.MainThreadHandler;
import common.logger.Logger2;

import org.libsdl.app.SDLActivity;
import org.libsdl.app.SDLAudioManager;
import org.libsdl.app.encoder.QEScreenRecorder;

public class ComposeRenderer {
    QhComposerCallback mCallback = null;
    engine mEngine = null;
    playlist mPlayer;
    /**
     * Last frame reported through onComposeProgress, so the callback fires only when the position
     * actually moves.
     */
    int curFrame;
    QEScreenRecorder recoder;
    QhVideoSettings mVideoSettings;
    private ConfigsManager mConfigsManager;
    /**
     * Set only by state 21 and cleared by startRecord; onEncodeCompleted checks it before
     * reporting success.
     */
    boolean hasPlayCompleted;
    private double mFps;
    /**
     * Last playlist status seen by changeState; isComposing reads 10 and the last-frame check
     * reads 21.
     */
    int currentState = 0;

    private int mRecordWidth = 1280;
    private int mRecordHeight = 720;
    private int mBitrate = 5000000;
    private int mIframeInterval = 3;

    /**
     * Monitor that release waits on until its queued task flags completion.
     */
    final Object object = new Object();

    private static final String outputFile = "/sdcard/LiveEngine/222.mp4";

    private PlayerHandler playerHandler = new PlayerHandler();

    /**
     * Receives playlist events and hands the real work to QETaskController, so status reads and
     * stop calls run on that task thread rather than the event thread.
     */
    class PlayerHandler extends playlist_event_slot.handler {
        @Override
        public void handle(final playlist p, final playlist.event sender) {
            Logger2.debug("Editor", "compose frame no: " + p.position() + "  length++++++++++++++++++++");
            // The event object is deleted right away, so only the playlist is used afterwards,
            // re-fetched from the engine inside the task.
            sender.delete();

            QETaskController.getInstance().runOnly(new Runnable() {
                @Override
                public void run() {
                    final playlist pl = mEngine.playlist();
                    if (pl != null) {
                        int frame = pl.position();
                        Logger2.debug("Editor", "compose frame no: " + frame + "  length:" + pl.length());
                        if (curFrame != frame && mCallback != null && pl.length() != 0) {
                            // Integer percentage, for example frame 45 of length 150 gives 4500 /
                            // 150 = 30; the length check above avoids dividing by zero.
                            mCallback.onComposeProgress(frame * 100 / pl.length());
                            curFrame = frame;
                        }
                        // stop on the last frame unless playback already completed
                        if (frame == pl.length() - 1 && currentState != 21) {
                            Logger2.debug("Editor", "frame==pl.length-1");
                            pl.stop();
                        }
                        // Status is read after any stop above, so a stop issued on this event can
                        // show up in the same changeState call.
                        int playerState = pl.status();
                        changeState(playerState);
                    }
                }
            });
        }
    }

    /**
     * Turns playlist status changes into callback events, ignoring repeats; currentState is
     * updated only when a callback is set, so without one every status looks new.
     */
    final void changeState(final int state) {
        if (currentState == state) {
            return;
        }
        Logger2.debug("Editor", "compose changeState state=" + state);
        if (mCallback != null) {
            switch (state) {
                // Status -1 is reported to the callback as an error with code -998.
                case -1:
                    mCallback.onComposeError(new QhException(-998, "compose error"));
                    break;
                case 0:
                case 1:
                case 2:
                case 10:
                case 11:
                case 12:
                    break;
                // Completion is flagged before release is posted to the main thread, where release
                // then blocks until the task thread has torn the player down.
                case 21:
                    hasPlayCompleted = true;
                    MainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            release();
                        }
                    });
                    break;
            }
            currentState = state;
        }
    }

    private void resetData() {
        hasPlayCompleted = false;
    }

    /**
     * The engine exists from construction on, so engine and setConfigs can be used before
     * recording starts.
     */
    public ComposeRenderer(QhVideoSettings settings) {
        mVideoSettings = settings;
        initEngine();
    }

    public void setQuality(int bitrate) {
        mBitrate = bitrate;
    }

    public engine engine() {
        return mEngine;
    }

    /**
     * Clears the completion flag, then creates the encoder with size, bitrate, frame rate and
     * output path from the video settings; playback begins only once the encoder surface exists.
     */
    public void startRecord() {
        resetData();
        recoder = new QEScreenRecorder(mVideoSettings.getResolutionWidth(),
                mVideoSettings.getResolutionHeight(), mVideoSettings.getBitRate(),
                mVideoSettings.getFrameRate(), mIframeInterval, mVideoSettings.getOutputFilePath());
        recoder.setOnSurfaceCreatedListener(new QEScreenRecorder.OnRecorderListener() {
            @Override
            public void onSurfaceCreated(final Surface encodeSurface) {
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.debug("Editor", "compose onSurfaceCreated");
                        // Switches SDL to compose mode and targets the encoder surface, then
                        // resizes the native side to the export resolution before playback starts.
                        QhSDLManager.getInstance().setMode(SDLActivity.RENDER_MODE.COMPOSE);
                        QhSDLManager.getInstance().setEncodeSurface(encodeSurface);

                        SDLActivity.onNativeResize(mVideoSettings.getResolutionWidth(),
                                mVideoSettings.getResolutionHeight(), 0, 0);
                        Logger2.debug("Editor", "startRecord getNativeSurface encodeSurface:" + encodeSurface);
                        Log.d("Editor", "startRecord getNativeSurface encodeSurface:" + encodeSurface);
                        start();
                    }
                });
            }

            @Override
            public void onEncodeCompleted() {
                Logger2.debug("Editor", "compose onEncodeCompleted");
                // Encoding can end without the playlist finishing, for example on cancel, so
                // success is reported only after state 21 was seen.
                if (hasPlayCompleted && mCallback != null) {
                    mCallback.onComposeCompleted(mVideoSettings.getOutputFilePath());
                }
            }
        });
        recoder.start();
    }

    /**
     * Creates the engine with time warp and GPU enabled; a feature flag additionally requests
     * software decoding through an engine option.
     */
    private void initEngine() {
        mEngine = new engine("compose_engine");
        mEngine.set_timewarp_enabled(true);
        mEngine.set_gpu_enabled(true);
        if (FeatureFlags.isEnabled(true))
            mEngine.options().set("qmeengine:swdecode", "1");
    }

    public void setCallback(QhComposerCallback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * Needs a non-null ConfigsManager, which prepareAsync also relies on later; the profile is
     * applied before the multitrack is built and set as the engine model.
     */
    public void setConfigs(ConfigsManager configs) {
        mConfigsManager = configs;
        setProfile();
        mConfigsManager.createComposeMultiTrack(mEngine);
        mEngine.set_model(mConfigsManager.getComposeMultiTrack());
        Logger2.debug("Editor", "mlt set multitrack");
    }

    /**
     * Applies export width and height, the frame rate truncated to an integer over 1 (29.97
     * becomes 29/1), and square pixels.
     */
    private void setProfile() {
        if (mEngine != null) {
            engine.profile_t profile = mEngine.profile();
            profile.set_resolution(mVideoSettings.getResolutionWidth(),
                    mVideoSettings.getResolutionHeight());
            Logger2.debug("Editor", "Compose width:" + mVideoSettings.getResolutionWidth() + " height:" + mVideoSettings.getResolutionHeight());
            profile.set_frame_rate((int) mVideoSettings.getFrameRate(), 1);
            profile.set_sample_aspect(1, 1);
            mEngine.set_profile(profile);
        }
    }

    /**
     * Loads media, PIP video, audio and stickers, boosts the engine, then adds transitions before
     * taking the playlist. It registers the event handler and publishes the playlist fps through
     * QhElement.FPS before fill filters are applied.
     */
    final void prepareAsync() {
        setProfile();
        mConfigsManager.addMediaForCompose();
        mConfigsManager.addPIPVideoForCompose();
        mConfigsManager.addAudioForCompose();
        mConfigsManager.addStickers();
        mEngine.options().set("qmeengine:padding_color", mVideoSettings.getBgColorNoJ());
        mEngine.boost("");
        Logger2.debug("Editor", "mlt boost");
        mConfigsManager.addTransitionCompose();
        mPlayer = mEngine.playlist();
        mPlayer.on().add(playerHandler);
        mFps = mPlayer.fps();
        QhElement.FPS = mFps;
        // Runs after the playlist exists, because fill filters are attached per clip of mPlayer.
        changeFillStyle();

        Logger2.debug("Editor", "mlt get playlist");
    }

    /**
     * Queued on the task thread; the first call also prepares the playlist, and later calls only
     * resume playback.
     */
    public void start() {
        QETaskController.getInstance().runOnly(new Runnable() {
            @Override
            public void run() {
                Logger2.debug("Editor", "ComposeRenderer.start()");
                if (mPlayer == null)
                    prepareAsync();
                if (mPlayer != null) {
                    SDLAudioManager.isMute = false;
                    mPlayer.play();
                } else {
                    Logger2.e("Editor", "mPlayer is null");
                }
            }
        });

    }

    public void pause() {
        QETaskController.getInstance().runOnly(new Runnable() {
            @Override
            public void run() {
                Logger2.debug("Editor", "ComposeRenderer.pause()");
                if (mPlayer != null) {
                    mPlayer.pause();
                }
            }
        });
    }

    /**
     * Queues teardown of the recorder, player and engine state on the task thread, then blocks the
     * caller until that task sets the shared flag.
     */
    public void release() {
        // One-element array so the anonymous task can write the flag that the waiting thread
        // reads.
        final boolean[] released = new boolean[1];
        QETaskController.getInstance().runOnly(new Runnable() {
            @Override
            public void run() {
                Logger2.debug("Editor", "ComposeRenderer.release()11111");
                if (recoder != null) {
                    recoder.quit();
                    recoder = null;
                }
                if (mPlayer != null) {
                    mPlayer.stop();
                    // The engine is joined after stop and before the playlist is deleted and
                    // cleared.
                    mEngine.join();
                    mPlayer.delete();
                    mPlayer = null;
                }
                if (mEngine != null) {
                    mEngine.reset();
                }
                Logger2.debug("Editor", "ComposeRenderer.release()2222");
                // The flag is set under the same lock as the wait below, and the while loop
                // rechecks it, so a notify sent before the caller waits, or a spurious wakeup, is
                // handled.
                synchronized (object) {
                    released[0] = true;
                    object.notifyAll();
                }
            }
        });

        // block until the release task has finished
        synchronized (object) {
            try {
                while (!released[0]) {
                    object.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        Logger2.debug("Editor", "ComposeRenderer.release() 33333");
    }

    /**
     * True only while the last recorded status is 10.
     */
    public boolean isComposing() {
        return currentState == 10;
    }

    /**
     * Cancels the encoder first, then runs the blocking release.
     */
    public void cancel() {
        if (recoder != null) {
            recoder.cancel();
        }
        release();
    }

    /**
     * Calls release, then deletes the engine; mEngine is not cleared afterwards.
     */
    public void destory() {
        if (mEngine != null) {
            release();
            mEngine.delete();
        }
    }

    // 处理画面裁剪
    private void changeFillStyle() {
        // Rebuilds per-clip fill filters: the first pass clears filters on every non-readonly
        // clip, and the second adds one fill filter to each non-readonly clip with non-zero media
        // size.
        if (mPlayer != null) {
            Logger2.debug("Editor", "Compose ChangeFileStyle");
            for (int i = 0; i < mPlayer.media_count(); i++) {
                if (!mPlayer.media(i).readonly()) {
                    mPlayer.clear_filters(mPlayer.media(i));
                }
            }
            for (int i = 0; i < mPlayer.media_count(); i++) {
                clip cl = mPlayer.media(i);
                if (cl.readonly() || cl.media_width() == 0 || cl.media_height() == 0)
                    continue;
                filter cf;
                // Clip display mode passes mode 2 and any other mode passes 1, both with origin
                // 0,0 and the clip's own media width and height.
                if (mVideoSettings.getDisplayMode() == QhDisplayMode.Clip) {
                    cf = effect.create_fill_filter(mEngine, 2, 0, 0,
                            cl.media_width(), cl.media_height());
                } else {
                    cf = effect.create_fill_filter(mEngine, 1, 0, 0,
                            cl.media_width(), cl.media_height());
                }
                mPlayer.add_filter(cl, cf);
            }
        }
    }
}
