/*
 * Runs one compose of the MainRunner playback into an output file. startRecord builds an
 * EncoderConfig from the video settings and the static codec-support flags, creates a Composite
 * encoder, registers its listener, then asks MainRunner to prepare; that callback initializes and
 * prepares the codec on the main thread. Listener events are all handed to the main looper. The
 * surface callback attaches a RenderView, starts the encoder and later starts playback through
 * compose_play. onFinish or cancel leads into release, which stops MainRunner and the encoder. The
 * encoder's onStop then reports to the QhComposerCallback and drops the config, encoder and view,
 * while the shared boolean flags pick which branch each step takes.
 */
package com.qihoo.qme_glue.encode;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.qihoo.qme_glue.CommonCallback;
import com.qihoo.qme_glue.MainRunner;
import com.qihoo.qme_glue.QhException;
import com.qihoo.qme_glue.QhVideoSettings;
import com.qihoo.qme_glue.RenderView;

public class CompositeEncoder {

    final String TAG = CompositeEncoder.class.getSimpleName();
    MainRunner mMainRunner;
    private QhVideoSettings mVideoSettings;
    EncoderConfig mConfig = null;
    RenderView mRenderView;
    private Runnable TimeOutRunnable;
    Composite mVideoEncoder;
    boolean hasPlayCompleted;
    boolean cancel_flag_;
    private boolean isStart;
    boolean isComposFailed;
    private boolean isComposing;
    QhComposerCallback mCallback;
    boolean muxerStart;

    /**
     * Static, so every instance shares them; they are read only in prepareConfigData, so they must
     * be set before startRecord to affect a run.
     */
    private static boolean mSupportCBR;
    private static boolean mSupportProfile;
    private static boolean mSupportLevel;

    public CompositeEncoder(MainRunner mainRunner, QhVideoSettings videoSettings) {
        mMainRunner = mainRunner;
        mVideoSettings = videoSettings;
    }

    public void setCallback(QhComposerCallback callback) {
        mCallback = callback;
    }

    /**
     * Clears every run flag so a new run inherits no cancel or failure state from the last one;
     * mRenderView is left as it is.
     */
    private void resetData() {
        hasPlayCompleted = false;
        cancel_flag_ = false;
        isStart = false;
        isComposing = false;
        isComposFailed = false;
        muxerStart = false;
        mMainRunner.removeView();
    }

    /**
     * The output path gets ".mp4" appended, so "/sdcard/out" becomes "/sdcard/out.mp4". Audio is
     * fixed at 2 channels, 64000 bps and 44100 Hz.
     */
    private void prepareConfigData() {
        mConfig.setOutputFile(mVideoSettings.getOutputFilePath() + ".mp4");
        mConfig.setVideoFrameRate((int) mVideoSettings.getFrameRate());
        mConfig.setVideoBitrate(mVideoSettings.getBitRate());
        mConfig.setVideoIFrame(3);
        mConfig.setVideoWidth(mVideoSettings.getResolutionWidth());
        mConfig.setVideoHeight(mVideoSettings.getResolutionHeight());
        mConfig.setSupportCBR(mSupportCBR);
        mConfig.setSupportProfile(mSupportProfile);
        mConfig.setSupportLevel(mSupportLevel);

        mConfig.setAudioChannelsNum(2);
        mConfig.setAudioBitrate(64 * 1000);
        mConfig.setAudioSampleRate(44100);
        mConfig.setHaveAV(true, true);
    }

    /**
     * Only 1 gives true; 0, -1 or any other value gives false.
     */
    public static void set_supportCBR(int support, String model) {
        mSupportCBR = support == 1 ? true : false;
    }

    public static void set_supportProfile(int support, String model) {
        mSupportProfile = support == 1 ? true : false;
    }

    public static void set_supportLevel(int support, String model) {
        mSupportLevel = support == 1 ? true : false;
    }

    public void startRecord() {
        // onStop sets mConfig to null after each run, so a finished run leads to a fresh config
        // here.
        if (mConfig == null)
            mConfig = new EncoderConfig();

        resetData();
        prepareConfigData();

        if (mVideoSettings != null) {
            isStart = true;
            // The listener is registered before encodePrepare, so it is in place before the codec
            // is initialized and prepared.
            mVideoEncoder = new Composite(mConfig);
            mVideoEncoder.mutexState(new EncodeListener() {
                @Override
                public void onSurfaceCreated(final Surface surface, final int width, final int height) {
                    // Once cancelled, a late surface neither attaches a view nor schedules
                    // playback.
                    if (cancel_flag_) {
                        return;
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The view is attached and the encoder started only while no view
                            // exists, but playback is scheduled on every pass.
                            if (mRenderView == null) {
                                mRenderView = new RenderView();
                                mRenderView.surfaceCreated(surface, null);
                                mRenderView.surfaceChanged(width, height, null);
                                mVideoEncoder.start();
                            }
                            // Playback starts one second after encoder start; the delay is posted
                            // to the main looper instead of blocking it.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!cancel_flag_) {
                                        compose_play();
                                    }
                                }
                            }, 1000);
                        }
                    });
                }

                @Override
                public void OnMuxerStart() {
                    muxerStart = true;
                    if (cancel_flag_) {
                    }
                }

                @Override
                public void OnError(final int code, final String info) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mMainRunner.check_point(TAG, "Compose OnError. code=" + code + "  info=" + info);
                            // Setting the failure flag first lets release get past its
                            // isComposing-or-failed guard even when playback never began.
                            isComposFailed = true;
                            cancel();
                            // Code 0 reports "start error" and any other code reports "error",
                            // both with error code 1.
                            if (code == 0) {
                                mCallback.onComposeError(new QhException(1, "start error"));
                            } else {
                                mCallback.onComposeError(new QhException(1, "error"));
                            }
                        }
                    });
                }

                @Override
                public void onStop(final int state) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (state == 0) {
                                hasPlayCompleted = true;
                            }
                            // State 0 counts as a normal end. A non-zero state reports "not start"
                            // even after a cancel, alongside the cancel log.
                            if (!cancel_flag_ && state == 0) {
                                mCallback.onComposeCompleted(mConfig.getOutputFile());
                            } else if (cancel_flag_) {
                                mMainRunner.check_point(TAG, "Compose cancel finish.");
                            }
                            if (state != 0) {
                                mMainRunner.check_point(TAG, "Compose stop error=" + state);
                                mCallback.onComposeError(new QhException(1, "not start"));
                            }
                            // Teardown waits for the encoder to report its stop, so the encoder is
                            // released only after it has finished.
                            if (mConfig != null) {
                                mConfig = null;
                            }
                            if (mVideoEncoder != null) {
                                mVideoEncoder.release();
                                mVideoEncoder = null;
                            }
                            if (mRenderView != null) {
                                mRenderView.surfaceDestroyed(null);
                                mRenderView = null;
                            }
                        }
                    });
                }
            });
            // Mode 1 is requested before composing; release later calls mode 0 with no callback.
            mMainRunner.encodePrepare(1, new CommonCallback() {
                @Override
                public void onResult(int errorCode) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mVideoEncoder.initCodec();
                            mVideoEncoder.prepareEncoder();
                        }
                    });
                }
            });
        }
    }

    public void onProgress(final int timestamp) {
        // Without a callback, progress is dropped.
        if (mCallback != null) {
            mCallback.onComposeProgress(timestamp);
        }
    }

    public void onFinish() {
        // Clearing the cancel flag makes release take the success branch and stop the encoder
        // without cancel.
        cancel_flag_ = false;
        release();
    }

    public void release() {
        // Both guard flags are cleared at the end, so a second call does nothing until another
        // compose starts or fails.
        if (isComposing || isComposFailed) {
            if (cancel_flag_) {
                mMainRunner.check_point(TAG, "Compose abort!");
                if (mRenderView != null) {
                    mRenderView.surfaceDestroyed(null);
                    mRenderView = null;
                }
            } else {
                mMainRunner.check_point(TAG, "Compose succeed!");
            }

            mMainRunner.stop();
            mMainRunner.encodePrepare(0, null);
            // The cancel flag is passed on to the encoder's stop.
            endRecord(cancel_flag_);
            isComposFailed = false;
            isComposing = false;
        }
    }

    private void endRecord(boolean cancel) {
        // isStart is cleared before stopping, so the encoder is stopped at most once per
        // startRecord.
        if (isStart) {
            if (mVideoEncoder != null) {
                mMainRunner.check_point(TAG, "Compose Record stop. begin");
                isStart = false;
                isComposing = false;
                mVideoEncoder.stop(cancel);
                mMainRunner.check_point(TAG, "Compose Record stop. end");
            }
        }
    }

    public void compose_play() {
        isComposing = true;
        // A positive end selects a ranged play, e.g. (2000, 5000) plays that span. An end of 0
        // plays from the start.
        if (mVideoSettings.getPlayRange_end() > 0) {
            mMainRunner.playFromTo(mVideoSettings.getPlayRange_start(),
                    mVideoSettings.getPlayRange_end());
        } else {
            mMainRunner.playFrom(0);
        }
        // The range is reset to (0, 0), so the next compose plays everything unless a range is set
        // again.
        mVideoSettings.setPlayRange(0, 0);
        mMainRunner.check_point(TAG, "Compose MainRunner play start");
    }

    public boolean cancel() {
        // Returns false once playback completed or before startRecord, and then nothing is
        // released.
        if (!hasPlayCompleted && isStart) {
            cancel_flag_ = true;
            release();
            return true;
        }
        return false;
    }

    public boolean isComposing() {
        return isComposing;
    }
}
