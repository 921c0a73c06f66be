/*
 * Connects the editor's preview surface, play/pause button and progress bar to a playback engine
 * taken from editor_context, and hands out one shared instance for the whole process. A tap on the
 * play frame reaches onClick, which calls dealPlay. dealPlay flips toggle_state_ and calls the
 * engine's play, playAll or pause. The engine reports back through mPreviewListener and
 * mChangePreivewCallback, which update currentState, the button icon and the progress bar, then
 * pass each event on to up to two outside listeners. Pending seek targets live in currentTime and
 * currentTime2 and are applied once the engine says the preview has loaded.
 */
package com.media.editor.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.animation.Animator;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.airbnb.lottie.LottieAnimationView;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.colorpicker.ColorPickerCursorView;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.FullScreenPlayHelper;
import com.media.editor.helper.PlayerHelper;
import com.media.editor.record.RecordSubtitleView;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.template.TemplatePlayControl;
import com.media.editor.view.SubtitleView;
import com.media.editor.view.SurfaceViewReferenceLine;
import com.media.editor.view.VideoSplitEditFL;
import com.qihoo.qme_glue.ChangePreviewCallback;
import com.qihoo.vue.internal.utils.ConvertDataUtils;

import common.MainThreadHandler;
import common.logger.Logger2;

import java.util.Vector;

/**
 * Implements IPlayerControl mostly by delegating to mPlayer, while keeping its own button and
 * state bookkeeping. It is also the click listener for the surface, the play frame and the
 * full-screen button.
 */
public final class PlayerLayoutControler implements IPlayerControl, View.OnClickListener {
    private static final String TAG = "PlayLayoutCtrl.Kevin";
    /**
     * getInstance and getInstanceSimple share this field. Whichever runs first decides whether the
     * engine is the full or the simple play control, and every later call of either getter returns
     * that same object.
     */
    private static PlayerLayoutControler instance = null;
    /**
     * Static switch read by play and playAll: when true they call dealStartPlay directly instead
     * of simulating a tap on the play frame.
     */
    public static boolean isSimpleEditMark = false;
    Activity mActivity;
    /**
     * The engine that does the actual playback. Only initPlayControl sets it, so an object built
     * with the View constructor keeps it null.
     */
    IPlayerControl mPlayer;
    /**
     * Every engine callback is forwarded first to this listener and then to mTmpExternListener.
     * The temporary one can be cleared on its own with removePreviewListenerTmp; resetPlayer
     * clears both.
     */
    OnPreviewListener mExternListener;
    OnPreviewListener mTmpExternListener;
    PreSurfaceView previewView;
    /**
     * Engine lifecycle as reported by the callbacks and by the play calls here. resume acts only
     * in PREPARED or PAUSED, and resetPlayer returns at once in END.
     */
    PLAY_STATE currentState = PLAY_STATE.IDLE;
    PlayerBarController pbController;
    ImageView previewBack;
    ChangePreviewCallback onPreCallback;
    public ColorPickerCursorView colorPickerCursorView;
    private View rootView;
    private RelativeLayout rlSurfaceView;
    private ImageView ivPlay, vip_tag, ivFullScreen;
    private FrameLayout iv_play_frame;
    private ImageView ivForeground, ivPause;
    private ViewGroup llPlayBar;
    private SubtitleView subtitleView;//添加字幕展示面板
    private RecordSubtitleView recordAiSubtitleView;
    private PlayerAISubtitleBmpView recordAiSubtitleImageView;
    private RelativeLayout rlVoiceToSubtitle;
    private SeekBar mediaSeekbar;

    /**
     * Colour last passed to setPlayerBgColor. The mark beside it lets recoverPlayerBgColor reapply
     * the colour once per set.
     */
    private int rlSurfaceViewColor_last;
    private boolean rlSurfaceViewColor_last_mark = false;
    /**
     * While true, both setPlayImageViewState overloads do nothing, so only
     * setPlayImageViewStateforDialogShow can change the play button.
     */
    private boolean stateforDialog = false;

    /**
     * 判断异步调用play方法是否执行过播放请求
     */
    boolean needStart; // if true , the mplay ill be started after the surface create and prepare

    /**
     * 标识准备播放的资源下标
     */
    private int mCurrentIndex = 0;

    /**
     * load完成后需要seek到的时间
     */
    long currentTime, currentTime2 = -1;
    /**
     * When true, progress updates go to setCurVideoCurProgress with videoStartTime instead of
     * setCurrentProgress with the clip index.
     */
    boolean isPlaySectionVideo = false;
    private SurfaceViewReferenceLine surfaceViewReferenceLine;
    /**
     * 记录控制器当前播放/暂停状态
     */
    int toggle_state_ = 0;
    /**
     * Set true on every tap of the play frame and never reset here. The delayed filter step in
     * onClick re-applies the filter point only while it is true.
     */
    public boolean isClickPlay = false;

    /**
     * Inflates the player layout with no parent, binds its views, then chooses and wires the
     * engine. The constructor is private, so only the two singleton getters call it.
     */
    private PlayerLayoutControler(Context activity, boolean isSimple) {
        Logger2.e("mtest", "PlayerLayoutControler context" + activity);
        rootView = LayoutInflater.from(activity).inflate(R.layout.player_layout, null);
        initView(rootView);
        initPlayControl(isSimple);
    }

    /**
     * Binds the views of an already inflated layout but skips initPlayControl, so mPlayer stays
     * null on this path.
     */
    public PlayerLayoutControler(View view) {
        initView(view);
    }

    /**
     * Lazily builds the shared instance from the application context with the full play control.
     * If getInstanceSimple ran first, its simple-control instance is returned instead.
     */
    public static PlayerLayoutControler getInstance() {
        if (instance == null) {
            CourseLogger.i("wjw02", "PlayerLayoutControler--getInstance->");
            instance = new PlayerLayoutControler(MediaApplication.getContext(), false);
        }
        return instance;
    }

    /**
     * Same as getInstance but creates the instance with the simple play control. It has no effect
     * once an instance already exists.
     */
    public static PlayerLayoutControler getInstanceSimple() {
        if (instance == null) {
            CourseLogger.i("wjw02", "PlayerLayoutControler--getInstanceSimple->");
            instance = new PlayerLayoutControler(MediaApplication.getContext(), true);
        }
        return instance;
    }

    /**
     * Casts to int before ConvertDataUtils converts milliseconds to a frame index, so a value
     * above Integer.MAX_VALUE wraps before it is converted.
     */
    private static long ms_to_frame(long milli_second) {
        return ConvertDataUtils.convertFrameIndex((int) milli_second);
    }

    /**
     * The engine choice is fixed here for the life of the singleton. The surface, the preview
     * listener and the change callback are attached before any playback call, so engine events
     * reach this class's callbacks.
     */
    private void initPlayControl(boolean isSimple) {
        Logger2.e("mtest", "PlayerLayoutControler--initPlayControl-simple->" + isSimple);
        if (isSimple) {
            mPlayer = editor_context.getSimplePlayControl();
        } else {
            mPlayer = editor_context.getPlayControl();
        }
        mPlayer.initSurfaceView(previewView);
        mPlayer.setOnPreviewListener(mPreviewListener);
        mPlayer.setChangePreviewListener(mChangePreivewCallback);
    }

    /**
     * hideAnim is loaded here once because setBackView reuses the same Animation object for every
     * fade-out of the cover image.
     */
    private void initView(View rootView) {
        mediaSeekbar = rootView.findViewById(R.id.media_seekbar);
        rlSurfaceView = rootView.findViewById(R.id.rlSurface);
        previewView = rootView.findViewById(R.id.surfaceview);
        previewBack = rootView.findViewById(R.id.surfaceviewBack);
        hideAnim = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.fade_out_500);
        rlParent = rootView.findViewById(R.id.rlParent);
        ivPlay = rootView.findViewById(R.id.ivPlay);
        ivPause = rootView.findViewById(R.id.ivPause);
        iv_play_frame = rootView.findViewById(R.id.iv_play_frame);
        ivFullScreen = rootView.findViewById(R.id.ivFullScreen);
        subtitleView = rootView.findViewById(R.id.subtitleView);
        recordAiSubtitleView = rootView.findViewById(R.id.record_ai_subtitle);
        recordAiSubtitleImageView = rootView.findViewById(R.id.iv_record_ai_subtitle_container);
        colorPickerCursorView = rootView.findViewById(R.id.colorPickerCursorView);
        surfaceViewReferenceLine = rootView.findViewById(R.id.referenceLine);

        llPlayBar = rootView.findViewById(R.id.play_control);
        rlVoiceToSubtitle = rootView.findViewById(R.id.rlVoiceToSubtitle);
        vip_tag = rootView.findViewById(R.id.vip_tag);

        // Links the subtitle view and its full-size touch layer in both directions so that each
        // can reach the other.
        SubtitleView.SubtitleViewTouchFull subtitleViewTouchFull = rootView.findViewById(R.id.SubtitleViewTouchFull_a);
        subtitleView.setSubtitleViewTouchFull(subtitleViewTouchFull);
        subtitleViewTouchFull.setSubtitleView(subtitleView);


        // The play bar's seekTo drops repeated values. Seeking to 3000 twice in a row sends only
        // the first call to PlayerLayoutControler.seekTo. currentPro is not reset when playback
        // moves the position, so the same value sent again later is still dropped.
        pbController = new PlayerBarController(llPlayBar) {
            long currentPro = 0;

            @Override
            public void seekTo(long progress) {
                if (this.currentPro == progress) {
                    return;
                }
                this.currentPro = progress;
                if (mPlayer != null) {
                    PlayerLayoutControler.this.seekTo(progress);
                    Logger2.e("mtest", "====seekto progress=" + progress);
                }
            }
        };


        // The three views share onClick, which acts only on the play frame and full-screen ids, so
        // a tap on the surface itself does nothing.
        previewView.setOnClickListener(this);
        iv_play_frame.setOnClickListener(this);
        ivFullScreen.setOnClickListener(this);

        subtitleView.setSurfaceViewReferenceLine(surfaceViewReferenceLine);
        ViewUtil.init(iv_play_frame.getContext());
    }

    /**
     * Empties the pending seek list and restores the defaults: currentTime goes to 0 and
     * currentTime2 to -1, which onPreviewLoaded reads as no second target.
     */
    public void clearSeekVector() {
        needSeekList.clear();
        currentTime = 0;
        currentTime2 = -1;
    }

    /**
     * Shorthand that always takes the animated path.
     */
    final void setPlayBtnStatus(boolean isPlay) {
        setPlayBtnStatus(isPlay, true);
    }

    /**
     * The template control always receives the new icon. With animate, the play/pause swap runs
     * only while the play bar is visible. Without animate, only a play request touches ivPlay,
     * setting it to the play image, and ivPause is left as it is.
     */
    public void setPlayBtnStatus(boolean isPlay, boolean animate) {
        if (isPlay) {
            TemplatePlayControl.setImageResource(R.drawable.pause);
        } else {
            TemplatePlayControl.setImageResource(R.drawable.btn_play);
        }
        if (animate) {
            if (llPlayBar.getVisibility() == View.VISIBLE) {
                initPlayAnim(isPlay);
            }
        } else {
            if (isPlay) {
                ivPlay.setImageResource(R.drawable.btn_play);
            }
        }
    }

    /**
     * 功能描述：切换播放按钮显示与隐藏
     */
    public void setPlayImageViewState(boolean visable) {
        // Ignored while a dialog holds the button. Otherwise a false argument disables the button
        // and makes it fully transparent (alpha 0).
        if (!stateforDialog) {
            dealPlayImageViewState(visable, false);
        }
    }

    /**
     * The second flag is passed on as showbtns, so a disabled button is dimmed to 0.3 instead of
     * hidden at 0.
     */
    public void setPlayImageViewState(boolean visable, boolean alpha) {
        if (!stateforDialog) {
            dealPlayImageViewState(visable, alpha);
        }
    }

    /**
     * 功能描述：dialog显示时对播放按钮进行控制
     */
    public void setPlayImageViewStateforDialogShow(boolean visable) {
        // true disables and hides the button and blocks the other two setters. false re-enables it
        // at full opacity and lets those setters work again.
        stateforDialog = visable;
        dealPlayImageViewState(!visable, false);
    }

    /**
     * Enables or disables the play frame and the template control together, without touching their
     * alpha.
     */
    public void setPlayEnable(boolean enable) {
        if (enable) {
            iv_play_frame.setEnabled(true);
            TemplatePlayControl.setEnabled(true);
        } else {
            iv_play_frame.setEnabled(false);
            TemplatePlayControl.setEnabled(false);
        }
    }

    /**
     * Clears needStart as well, so a later onPreviewPrepared does not restart playback that was
     * just paused.
     */
    public void dealStartPause() {
        CourseLogger.i("210907p-PlayerLayoutControler-dealStartPause-01-mCurrentIndex->" + mCurrentIndex);
        PlayerHelper.markPlayAction(true);
        needStart = false;
        setPlayBtnStatus(false);
        toggle_state_ = 0;
        currentState = PLAY_STATE.PAUSED;
        mPlayer.pause();
    }

    /**
     * needStart is set on the singleton returned by getInstance, not necessarily on this object.
     * An mCurrentIndex of -1 or below plays the whole timeline instead of one clip.
     */
    public void dealStartPlay() {
        CourseLogger.i("210907p-PlayerLayoutControler-dealStartPlay-01-mCurrentIndex->" + mCurrentIndex);
        PlayerHelper.markPlayAction(true);
        setPlayBtnStatus(true);
        toggle_state_ = 1;
        getInstance().needStart();
        if (mCurrentIndex > -1) {
            mPlayer.play(mCurrentIndex);
        } else {
            mPlayer.playAll();
        }
        mbPausingByDrag = false;
    }

    /**
     * 点击播放按钮时切换播放与暂停
     */
    public boolean dealPlay() {
        // Branches on toggle_state_ alone, not on the engine's isPlaying, so callers such as play
        // and playAll choose the branch by setting toggle_state_ first. It returns true only when
        // it starts playback; any toggle_state_ other than 0 or 1 does nothing and returns false.
        Logger2.e("mtest", "PlayerLayoutControler--dealPlay--mCurrentIndex->" + mCurrentIndex + "   toggle_state_: " + toggle_state_);
        PlayerHelper.markPlayAction(true);
        if (toggle_state_ == 0) {

            // Both branches change the icon without animation because the click itself gives the
            // feedback.
            setPlayBtnStatus(true, false);
            toggle_state_ = 1;
            getInstance().needStart();
            if (mCurrentIndex > -1) {
                mPlayer.play(mCurrentIndex);
            } else {
                mPlayer.playAll();
            }
            mbPausingByDrag = false;
            return true;
        } else if (toggle_state_ == 1) {
            Logger2.e("mtest", "dealPlay  toggle_state_ == 1");
            setPlayBtnStatus(false, false);
            toggle_state_ = 0;
            mPlayer.pause();
            // In full screen, after pausing, the engine is re-seeked to the position Fragment_Edit
            // reports, and that position becomes currentTime.
            if (FullScreenPlayHelper.isFullScreen()) {
                seekTo(Fragment_Edit.getPlayPosition());
            }
        }
        return false;
    }

    /**
     * 特殊部分播放：点击部分播放
     */
    public boolean dealPlayFromTo(long startSeekTime, long newEndSeekTime) {

        // Starts playback of a range. Unlike dealPlay it does not set needStart and does not check
        // toggle_state_. It always returns false.
        PlayerHelper.markPlayAction(true);
        setPlayBtnStatus(true);
        toggle_state_ = 1;

        mPlayer.playFromTo(startSeekTime, newEndSeekTime);
        mbPausingByDrag = false;
        return false;
    }

    /**
     * 切换播放按钮的可用状态与透明度
     */
    public void dealPlayImageViewState(boolean enable, boolean showbtns) {
        // Three alpha levels: enabled gives 1.0; disabled with showbtns gives 0.3; disabled
        // without it gives 0. The bar controller's left time label, when present, follows the same
        // alpha.
        iv_play_frame.setEnabled(enable);
        TemplatePlayControl.setEnabled(enable);
        if (enable) {
            iv_play_frame.setAlpha(1.0f);
            if (pbController != null) {
                if (pbController.getTvLeftTime() != null) {
                    pbController.getTvLeftTime().setAlpha(1.0f);
                }
            }
            TemplatePlayControl.setAlpha(1.0f);
        } else if (showbtns) {
            iv_play_frame.setAlpha(0.3f);
            if (pbController != null) {
                if (pbController.getTvLeftTime() != null) {
                    pbController.getTvLeftTime().setAlpha(0.3f);
                }
            }
            TemplatePlayControl.setAlpha(0.3f);
        } else {
            iv_play_frame.setAlpha(0.0f);
            if (pbController != null) {
                if (pbController.getTvLeftTime() != null) {
                    pbController.getTvLeftTime().setAlpha(0.0f);
                }
            }
            TemplatePlayControl.setAlpha(0.0f);
        }

    }

    /**
     * Same bookkeeping as dealStartPause, but it records STOPPED and calls the engine's stop.
     */
    public void dealStop() {
        PlayerHelper.markPlayAction(true);
        needStart = false;
        setPlayBtnStatus(false);
        toggle_state_ = 0;
        currentState = PLAY_STATE.STOPPED;
        mPlayer.stop();
    }

    /**
     * Detaches the shared root view by clearing every child of its current parent, not only this
     * view, so it can be added to a new container. Any other children of that parent are removed
     * too.
     */
    @Deprecated
    public View getView() {
        View v = rootView;
        ViewGroup p = (ViewGroup) v.getParent();
        if (p != null) {
            Logger2.e("mtest", "PerviewView has parent");
            p.removeAllViews();
        } else {
            Logger2.e("mtest", "PerviewView no parent can be added");
        }
        return v;
    }

    /**
     * Same detaching as getView, used for the split-screen layout. It logs only when there is no
     * parent.
     */
    public View getViewBySplitScreen() {
        View v = rootView;
        ViewGroup p = (ViewGroup) v.getParent();
        if (p != null) {
            p.removeAllViews();
        } else {
            Logger2.e(TAG, "PerviewView no parent can be added");
        }
        return v;
    }

    /**
     * Both sizes read 0 until the surface has been laid out.
     */
    public int getSurfaceViewHeight() {
        return previewView.getHeight();
    }

    public int getSurfaceViewWidth() {
        return previewView.getWidth();
    }

    /**
     * 重置所有状态
     */
    public void resetPlayer() {
        // A second call after END returns at once, so the reset runs only until something moves
        // currentState away from END (previewPrepare or an engine callback). The surface is
        // detached only when the state is not IDLE. mCurrentIndex of -1 makes a later
        // dealStartPlay play the whole timeline.
        Logger2.e("mtest", "PlayerLayoutControler--resetPlayer--01->");
        if (currentState == PLAY_STATE.END) {
            return;
        }
        needSeekList.clear();
        if (currentState != PLAY_STATE.IDLE) {
            Logger2.e("mtest", "====mPlayer release");
            mPlayer.removeSufaceView();
            currentState = PLAY_STATE.IDLE;
        }
        Logger2.e("mtest", "PlayerLayoutControler--resetPlayer--02->");
        pbController.reset();
        setPlayBtnStatus(false);
        toggle_state_ = 0;
        Logger2.e("mtest", "PlayerLayoutControler--resetPlayer--03->");
        mCurrentIndex = -1;
        mExternListener = null;
        mTmpExternListener = null;
        currentState = PLAY_STATE.END;
        Logger2.e("mtest", "====PLAYER===END==============");

    }

    /**
     * 如果当前控制器处于暂停状态将返回true
     */
    public boolean isPasue() {
        // Reflects toggle_state_, the button's view of things, rather than asking the engine.
        return toggle_state_ == 0;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void initSurfaceView(PreSurfaceView view) {
        mPlayer.initSurfaceView(view);
    }

    /**
     * Adds the time to the pending list and makes it the target onPreviewLoaded seeks to. The list
     * is emptied by clearSeekVector, reset and resetPlayer.
     */
    public void needSeek(long time) {
        Logger2.e("mtest", "needSeek:" + time);
        needSeekList.add(time);
        currentTime = time;
    }

    /**
     * Secondary target. onPreviewLoaded prefers it when it is set and differs from currentTime.
     * Any seekTo, or the end of a load or prepare, puts it back to -1.
     */
    public void needSeek2(long time) {
        Logger2.e("PlayLayoutCtrl.Kevin", "needSeek2:" + time);
        currentTime2 = time;
    }

    /**
     * Main-thread handler kept in a field so onPreviewLoaded can cancel the timed hide of the
     * loading indicator.
     */
    Handler mHandlerSafeHide = new Handler(Looper.getMainLooper());
    private ChangePreviewCallback mChangePreivewCallback = new ChangePreviewCallback() {
        @Override
        public void onPreviewLoading() {
            // Shows the loading indicator over mActivity and schedules a hide after 2000 ms, so
            // the indicator does not stay up when no loaded callback follows.
            EditorHelper.getInstance().showLoading(mActivity);
            mHandlerSafeHide.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EditorHelper.getInstance().hideLoading();
                }
            }, 2000);

            if (onPreCallback != null) {
                onPreCallback.onPreviewLoading();
            }
        }

        @Override
        public void onPreviewLoaded() {
            // Cancels the timed hide first. Seek choice: with currentTime 1200 and currentTime2
            // 5000 it seeks to 5000; with currentTime2 at -1 or equal to 1200 it seeks to 1200. No
            // seek happens in full screen.
            mHandlerSafeHide.removeCallbacksAndMessages(null);
            EditorHelper.getInstance().hideLoading();
            currentState = PLAY_STATE.PREPARED;
            if (!FullScreenPlayHelper.isFullScreen()) {
                if (currentTime2 != -1 && currentTime2 != currentTime) {
                    PlayerLayoutControler.this.seekTo(currentTime2);
                } else {
                    PlayerLayoutControler.this.seekTo(currentTime);
                }
            }
            currentTime2 = -1;
            toggle_state_ = 0;
            setPlayBtnStatus(false);
            setPlayImageViewState(true);
            if (onPreCallback != null) {
                onPreCallback.onPreviewLoaded();
            }
        }
    };
    private OnPreviewListener mPreviewListener = new OnPreviewListener() {

        @Override
        public void onPreviewPrepared(String tag) {
            // Marks the engine prepared. If a start was requested while preparing, it plays the
            // whole timeline.
            currentState = PLAY_STATE.PREPARED;
            currentTime2 = -1;
            if (needStart) {
                playAll();
                // Cleared after playAll because the dealStartPlay path sets needStart again
                // through getInstance().needStart().
                needStart = false;
            }
            // The button and toggle go back to paused here. onPreviewStarted switches them to
            // playing when the engine reports the start.
            toggle_state_ = 0;
            setPlayBtnStatus(false);
            if (mExternListener != null) {
                mExternListener.onPreviewPrepared(tag);
            }
            if (mTmpExternListener != null) {
                mTmpExternListener.onPreviewPrepared(tag);
            }
            hideForeground();
            setPlayImageViewState(true);
        }

        @Override
        public void onMltPrepared() {
            // Only forwards the event; no state changes here.
            if (mExternListener != null) {
                mExternListener.onMltPrepared();
            }
            if (mTmpExternListener != null) {
                mTmpExternListener.onMltPrepared();
            }
        }

        @Override
        public void onPreviewStarted() {
            // Starts the bar controller's fps measurement, which onPreviewUpdateProgress reads and
            // logs.
            pbController.fps_start();
            currentState = PLAY_STATE.STARTED;
            toggle_state_ = 1;
            setPlayBtnStatus(true);
            if (mExternListener != null) {
                mExternListener.onPreviewStarted();
            }
            if (mTmpExternListener != null) {
                mTmpExternListener.onPreviewStarted();
            }
        }

        @Override
        public void onPreviewError(int error_code) {
            Logger2.e("mtest", "  onPreviewError");
            // Only -7, -11 and -20 show a toast, with the code appended to the message text. Every
            // code, including those three, is forwarded to the listeners.
            if (error_code == -7) {
                ToastUtil.show(ResourceUtil.getString(R.string.video_format_not_support) + error_code);

            } else if (error_code == -11) {
                ToastUtil.show(ResourceUtil.getString(R.string.player_error) + error_code);
            } else if (error_code == -20) {
                ToastUtil.show(ResourceUtil.getString(R.string.video_param_error) + error_code);
            }
            if (mExternListener != null) {
                mExternListener.onPreviewError(error_code);
            }
            if (mTmpExternListener != null) {
                mTmpExternListener.onPreviewError(error_code);
            }
        }

        @Override
        public void onPreviewStoped() {
            Logger2.e("mtest", "  onPreviewStoped");
            // An engine-side stop also resets the button and toggle, so the next dealPlay starts
            // playback.
            currentState = PLAY_STATE.STOPPED;
            setPlayBtnStatus(false);
            toggle_state_ = 0;
            if (mExternListener != null) {
                mExternListener.onPreviewStoped();
            }
            if (mTmpExternListener != null) {
                mTmpExternListener.onPreviewStoped();
            }
        }

        @Override
        public void onPreviewPaused() {
            // Re-enables the play button at full opacity (unless a dialog holds it) before
            // recording the pause.
            setPlayImageViewState(true);
            currentState = PLAY_STATE.PAUSED;
            setPlayBtnStatus(false);
            toggle_state_ = 0;
            if (mExternListener != null) {
                mExternListener.onPreviewPaused();
            }
            if (mTmpExternListener != null) {
                mTmpExternListener.onPreviewPaused();
            }
        }

        @Override
        public void onPreviewUpdateProgress(int index, long progress) {

            // fps is logged only when the bar controller reports a positive value.
            double now_fps = pbController.get_fps();
            if (now_fps > 0) {
                Logger2.e(TAG, "now_fps=" + now_fps);
            }

            // Clamps to the total length: progress 10500 with duration 10000 becomes 10000, and
            // the listeners also receive the clamped value. Each getDuration call asks the engine
            // again.
            if (progress > getDuration()) {
                progress = getDuration();
            }
            if (pbController != null) {
                if (isPlaySectionVideo) {
                    pbController.setCurVideoCurProgress(progress, videoStartTime);
                } else {
                    pbController.setCurrentProgress(index, progress);
                }
            }
            if (mExternListener != null) {
                mExternListener.onPreviewUpdateProgress(index, progress);
            }

            if (mTmpExternListener != null) {
                mTmpExternListener.onPreviewUpdateProgress(index, progress);
            }

        }
    };

    public void hideForeground() {

    }

    public void showForeground() {

    }

    @Override
    public void refresh() {
        // Asks the engine to rebuild the preview. resetProject and setLogo rely on this to reload.
        mPlayer.refresh();
    }

    public void refreshBtnState() {
        // Syncs the icon with the engine's real playing state, with animation. toggle_state_ is
        // left unchanged.
        setPlayBtnStatus(mPlayer.isPlaying());
    }

    @Override
    public void reset(boolean z) {
        // Clears pending seeks and the seek targets and sets the button toggle to paused, but
        // leaves currentState as it was.
        Logger2.e("mtest", "  reset  ");
        needSeekList.clear();
        mPlayer.reset(z);
        toggle_state_ = 0;
        currentTime = 0;
        currentTime2 = -1;
    }

    @Override
    public void removeSufaceView() {
        // Detaches only when not already IDLE. The progress bar goes back to 0 in every case.
        if (currentState != PLAY_STATE.IDLE) {
            mPlayer.removeSufaceView();
            toggle_state_ = 0;
            currentState = PLAY_STATE.IDLE;
            currentTime = 0;
            currentTime2 = -1;
        }
        setSeekBarProgress(0);
    }

    @Override
    public void seekTo(final long progress) {
        // Negative positions are ignored. The position becomes currentTime, so a later reload
        // seeks back to it. The icon switches to play without animation, but toggle_state_ is not
        // changed.
        if (progress < 0) {
            return;
        }
        mPlayer.seekTo(progress);
        currentTime = progress;
        currentTime2 = -1;
        setPlayBtnStatus(false, false);
    }

    /**
     * 取消待执行的开始播放
     */
    public void needNoStart() {
        needStart = false;
    }

    /**
     * Read by onPreviewPrepared, which starts whole-timeline playback once the engine is ready.
     */
    public void needStart() {
        needStart = true;
    }

    public PLAY_STATE getCurState() {
        return currentState;
    }

    @Override
    public void setOnPreviewListener(OnPreviewListener l) {
        // Replaces the main listener, which the forwarding in mPreviewListener reads on every
        // callback.
        mExternListener = l;
    }

    public void setOnPreviewListenerTmp(OnPreviewListener l) {
        mTmpExternListener = l;
    }

    public void removePreviewListenerTmp() {
        mTmpExternListener = null;
    }

    /**
     * Requests a layout and posts one SurfaceViewLayoutEvent after the next global layout. The
     * listener removes itself, so each call posts exactly one event.
     */
    public void setSurfaceView(int width, int height) {
        previewView.requestLayout();
        previewView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                previewView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                EventBusHelper.post(new EventbusEvents.SurfaceViewLayoutEvent());
            }
        });
    }

    public void setSurfaceviewBack(boolean visable) {
        if (visable) {
            previewBack.setVisibility(View.VISIBLE);
        } else {
            previewBack.setVisibility(View.GONE);
        }
    }

    /**
     * Shared fade-out used by setBackView. Its listener is replaced on every hide.
     */
    private Animation hideAnim;

    /**
     * Shows the cover only when asked and the file exists, with default_cover as the loader's
     * placeholder. Otherwise, if the cover is showing, it fades out, then is hidden and its bitmap
     * cleared when the fade ends. A request to show a missing file therefore takes the hide
     * branch.
     */
    public void setBackView(boolean visable, final String bmp) {
        if (visable && FileUtil.isFileExist(bmp)) {
            ImageLoader.load(MediaApplication.getContext(), bmp, previewBack, R.drawable.default_cover);
            previewBack.setVisibility(View.VISIBLE);
        } else {
            if (previewBack.getVisibility() == View.VISIBLE) {
                previewBack.startAnimation(hideAnim);
                hideAnim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        previewBack.setVisibility(View.GONE);
                        previewBack.setImageBitmap(null);

                    }
                });
                previewBack.setAnimation(hideAnim);
            }
        }
    }

    /**
     * manualCountSize casts this to PlayerOutView, so the layout must use that class for rlParent.
     */
    public RelativeLayout rlParent;

    public void manualCountSize() {
        if (rlParent != null) {
            ((PlayerOutView) rlParent).manualCountSize();
        }

    }

    public ImageView getVip_tag() {
        return vip_tag;
    }

    /**
     * mark true lays the splitter over previewView by aligning it to all four of its edges, and
     * adds it only if it is not already a child; the margin value is only logged. mark false
     * removes the splitter and detaches newCropper from whatever parent it has. A null newCropper
     * throws inside the try and is printed.
     */
    public void set_videoSplitEdit_visible(VideoSplitEditFL videoSplitEditFL, ViewGroup newCropper, boolean mark) {
        CourseLogger.i("wjw02", "190527v-PlayerLayoutControler-set_videoSplitEdit_visible-mark->" + mark);
        RelativeLayout rl = rlParent;
        if (mark) {
            RelativeLayout.LayoutParams relparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            relparams.addRule(RelativeLayout.ALIGN_LEFT, previewView.getId());
            relparams.addRule(RelativeLayout.ALIGN_RIGHT, previewView.getId());
            relparams.addRule(RelativeLayout.ALIGN_TOP, previewView.getId());
            relparams.addRule(RelativeLayout.ALIGN_BOTTOM, previewView.getId());
            int margin = VideoSplitEditFL.handleSize / 2;//拖拽手柄一半
            CourseLogger.i("wjw02", "190527v-PlayerLayoutControler-set_videoSplitEdit_visible-margin->" + margin);
            videoSplitEditFL.setLayoutParams(relparams);

            if (rl.indexOfChild(videoSplitEditFL) == -1) {
                rl.addView(videoSplitEditFL);
            }
        } else {
            if (rl.indexOfChild(videoSplitEditFL) != -1) {
                rl.removeView(videoSplitEditFL);
            }
            try {
                ViewGroup v = ((ViewGroup) newCropper.getParent());
                if (v != null) {
                    if (v.indexOfChild(newCropper) != -1) {
                        v.removeView(newCropper);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Remembers the colour and arms recoverPlayerBgColor before painting the surface container.
     */
    public void setPlayerBgColor(int colorCode) {
        rlSurfaceViewColor_last = colorCode;
        rlSurfaceViewColor_last_mark = true;
        if (rootView != null) {
            rlSurfaceView.setBackgroundColor(colorCode);
        }
    }

    /**
     * Reapplies the colour last passed to setPlayerBgColor once. Further calls do nothing until
     * the colour is set again.
     */
    public void recoverPlayerBgColor() {
        if (rlSurfaceViewColor_last_mark) {
            rlSurfaceViewColor_last_mark = false;
            if (rootView != null) {
                rlSurfaceView.setBackgroundColor(rlSurfaceViewColor_last);
            }
        }
    }

    public void setCurrentPlayIndex(int currentPlayIndex) {
        mCurrentIndex = currentPlayIndex;
    }

    /**
     * Unlike setCurrentPlayIndex, this also marks the button as playing, so the next dealPlay
     * pauses.
     */
    public void setPlayIndex(int index) {
        mCurrentIndex = index;
        toggle_state_ = 1;
    }

    @Override
    public void setChangePreviewListener(ChangePreviewCallback callback) {
        onPreCallback = callback;
    }

    public RecordSubtitleView getRecordAiSubtitleView() {
        return recordAiSubtitleView;
    }

    public PlayerAISubtitleBmpView getRecordAiSubtitleImageView() {
        return recordAiSubtitleImageView;
    }

    public RelativeLayout getRlVoiceToSubtitle() {
        return rlVoiceToSubtitle;
    }

    public PlayerBarController getPlayerBarController() {
        return pbController;
    }

    public void setTimeVisible(boolean visible) {
        if (null != pbController) {
            pbController.setTimeVisible(visible);
        }
    }

    /**
     * Also moves the progress sticker's end time when a sticker exists.
     */
    public void setRightTime(int time) {
        if (pbController != null) {
            pbController.setRightTime(time);
        }
        if (editor_context.getInstance().progressSticker != null) {
            editor_context.getInstance().progressSticker.setProgressEndTime(time);
        }
    }

    public void setRightTime_temp(int time) {
    }

    /**
     * Returns the last seek target, not the engine's live position; position() gives that.
     */
    public long getCurrentTime() {
        return currentTime;
    }

    @Override
    public long getTotalDuration() {
        return getDuration();
    }

    /**
     * Delegates straight to the engine each time, with no caching.
     */
    public long getDuration() {
        return mPlayer.getTotalDuration();
    }

    @Override
    public long position() {
        return mPlayer.position();
    }

    @Override
    public void pause() {
        // Acts only when the button thinks playback is on, so calling it while toggle_state_ is 0
        // never reaches the engine.
        if (toggle_state_ == 1) {
            setPlayBtnStatus(false);
            toggle_state_ = 0;
            mPlayer.pause();
        }
    }

    public boolean mbPausingByDrag = false;

    /**
     * Pauses through pause() and then flags the pause as caused by dragging. dealStartPlay,
     * dealPlay, dealPlayFromTo and resume clear the flag.
     */
    public void pauseByTouch() {
        pause();
        mbPausingByDrag = true;
    }

    @Override
    public void resume() {
        // Resumes with playAll regardless of mCurrentIndex, and only from PREPARED or PAUSED.
        if (currentState == PLAY_STATE.PREPARED
                || currentState == PLAY_STATE.PAUSED) {
            setPlayBtnStatus(true);
            toggle_state_ = 1;
            mPlayer.playAll();
            mbPausingByDrag = false;
        }
    }

    @Override
    public void play(int index) {
        // A stored index of -1 or below later makes dealPlay and dealStartPlay call playAll
        // instead of play.
        mCurrentIndex = index;
        toggle_state_ = 0;

        if (isSimpleEditMark) {
            dealStartPlay();
        } else {
            // Goes through the click handler so the play button's toggle, tracking and delayed
            // filter steps all run; note dealPlay toggles, so the toggle_state_ of 0 set above
            // makes this click play.
            iv_play_frame.performClick();//走主预览点击流程
        }
    }

    @Override
    public void playAll() {
        // -1 selects whole-timeline playback. toggle_state_ 0 makes the simulated tap start
        // playback rather than pause it.
        mCurrentIndex = -1;
        toggle_state_ = 0;
        if (isSimpleEditMark) {
            dealStartPlay();
        } else {
            iv_play_frame.performClick();//走主预览点击流程
        }
    }

    @Override
    public void playFromTo(long startSeekTime, long newEndSeekTime) {
        // Sets the index to -1 and the toggle to playing before starting the range, so a following
        // dealPlay pauses.
        mCurrentIndex = -1;
        toggle_state_ = 1;
        dealPlayFromTo(startSeekTime, newEndSeekTime);
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public void start() {
        mPlayer.start();
    }

    @Override
    public void stop() {

    }

    @Override
    public void flip() {

    }

    @Override
    public void rotate() {

    }

    /**
     * Returns 0 when there is no bar controller.
     */
    public long getSeekBarProgress() {
        if (null != pbController) {
            return pbController.getSeekBarProgress();
        }
        return 0L;
    }

    public SubtitleView getSubtitleView() {
        return subtitleView;
    }

    public void setSubtitleViewEditable(boolean mark) {
        if (subtitleView != null) {
            subtitleView.setIsEditSubtitleSticker(mark);
        }

    }

    public void setSubtitleViewTouchEventRecieveMark(boolean mark) {
        if (subtitleView != null) {
            subtitleView.setTouchEventRecieveMark(mark);
        }
    }

    public void setSticker(Bitmap mBitmap) {

    }

    public void setSticker(Bitmap mBitmap, float StickerPosition_x, float StickerPosition_y, float sticker_top_margin, float sticker_left_margin) {

    }

    public boolean loadingIsShowing() {
        return false;
    }

    /**
     * Created on the first entry into scale/move mode and reused after that; removed from rlParent
     * on exit.
     */
    private PlayerScaleMoveView mPlayerScaleMoveView;
    /**
     * Overlay visibilities saved on entering scale/move mode and restored on leaving it. They
     * start at 0, which equals View.VISIBLE.
     */
    private int surfaceViewReferenceLine_visible, colorPickerCursorView_visible, subtitleView_visible;
    private long controlClickTime, videoEndTime;
    long videoStartTime;
    private int screenWidth;

    public void setPlayerControlBarVisible(MediaData mMediaData, boolean mark, Boolean isSureOrCannel) {
    }


    /**
     * mark false enters scale/move editing and mark true leaves it. The scale standard is the
     * integer mean of the preview size: 1080 by 1920 gives 1500. On leaving, a null isSureOrCannel
     * throws on unboxing when the scale view exists. Leaving before any entry restores all three
     * overlays to VISIBLE because the saved values are still 0.
     */
    public PlayerScaleMoveView setPlayerControlBarVisible(MediaData mMediaData, View tempMedia, View editTextTemp, boolean mark, Boolean isSureOrCannel) {
        if (mark) {
            llPlayBar.setVisibility(View.VISIBLE);
            rlSurfaceView.setOnClickListener(null);//移除点击监听
            rlSurfaceView.setEnabled(false);
            if (subtitleView_visible != View.GONE) {
                subtitleView.setVisibility(subtitleView_visible);
            }
            if (surfaceViewReferenceLine_visible != View.GONE) {
                surfaceViewReferenceLine.setVisibility(surfaceViewReferenceLine_visible);
            }
            if (colorPickerCursorView_visible != View.GONE) {
                colorPickerCursorView.setVisibility(colorPickerCursorView_visible);
            }
            if (mPlayerScaleMoveView != null) {
                if (isSureOrCannel) {
                    mPlayerScaleMoveView.dealSure();
                } else {
                    mPlayerScaleMoveView.dealCannel();
                }
                mPlayerScaleMoveView.removeSelf(rlParent);
            }
        } else {
            if (mPlayerScaleMoveView == null) {
                mPlayerScaleMoveView = new PlayerScaleMoveView(rootView.getContext(), previewView);
                RelativeLayout.LayoutParams relparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                mPlayerScaleMoveView.setLayoutParams(relparams);
            }
            mPlayerScaleMoveView.setTargetScaleStandard(mMediaData,
                    (previewView.getWidth() + PlayerLayoutControler.this.previewView.getHeight()) / 2, tempMedia, editTextTemp);
            mPlayerScaleMoveView.setVisibility(View.VISIBLE);
            llPlayBar.setVisibility(View.GONE);
            rlSurfaceView.setEnabled(true);
            // An empty listener on the enabled container swallows taps around the preview while
            // editing.
            rlSurfaceView.setOnClickListener(new View.OnClickListener() {//屏蔽旁边点击

                @Override
                public void onClick(View arg0) {

                }
            });
            // Visibilities must be saved before hiding, otherwise the restore on leaving would see
            // GONE and keep the overlays hidden.
            subtitleView_visible = subtitleView.getVisibility();
            surfaceViewReferenceLine_visible = surfaceViewReferenceLine.getVisibility();
            colorPickerCursorView_visible = colorPickerCursorView.getVisibility();
            if (subtitleView_visible != View.GONE) {
                subtitleView.setVisibility(View.GONE);
            }
            if (surfaceViewReferenceLine_visible != View.GONE) {
                surfaceViewReferenceLine.setVisibility(View.GONE);
            }
            if (colorPickerCursorView_visible != View.GONE) {
                colorPickerCursorView.setVisibility(View.GONE);
            }
            mPlayerScaleMoveView.addSelf(rlParent, previewView);
        }
        return mPlayerScaleMoveView;
    }

    /**
     * Hides and disables the seek bar together, so a hidden bar cannot take input.
     */
    public void setPlayerProgressBarsState(boolean visible) {
        if (visible) {
            mediaSeekbar.setVisibility(View.VISIBLE);
        } else {
            mediaSeekbar.setVisibility(View.GONE);
        }
        mediaSeekbar.setEnabled(visible);
    }

    public void setPreSurfaceViewVisible(Boolean visible) {
        if (visible) {
            previewView.setVisibility(View.VISIBLE);
        } else {
            previewView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // Event tracking happens only in image-text-to-video mode, and the event is chosen from
        // isPlaying before dealPlay toggles.
        int i = v.getId();
        if (i == R.id.iv_play_frame) {
            isClickPlay = true;
            if (imageTextToVideo) {
                if (isPlaying()) {
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_videoGenerator_pause_click");
                } else {
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_videoGenerator_play_click");
                }
            }
            dealPlay();
            // 400 ms later on the main thread: if filter ranges exist and a main filter position
            // (0 or more) is selected, that filter point is re-applied. The effect timeline click
            // hook then runs in every case.
            MainThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (CustomFilterEditManager.getInstance().getEdit_temp_all_filterrangetimelinebeen().size() > 0) {
                        if (CustomFilterEditManager.getInstance().editable_now_positionMainFilter >= 0) {
                            if (isClickPlay) {
                                CustomFilterEditManager.getInstance().applyFilterPoint(CustomFilterEditManager.getInstance().editable_now_positionMainFilter,
                                        CustomFilterEditManager.getInstance().temp_ysEffectsBean.getStateInformation(), false);
                            }
                        }
                    }
                    FilterPlayController.getInstance().on_mEffectTimeLineClicks(false);
                }
            }, 400);
        } else {
            if (i == R.id.ivFullScreen) {
                // Taps within 500 ms of the last accepted tap are dropped. Accepted at 1000 ms, a
                // tap at 1300 is ignored and one at 1600 is accepted, because ignored taps do not
                // move the timestamp.
                if (System.currentTimeMillis() - fullScreenClick <= 500) {
                    return;
                }
                fullScreenClick = System.currentTimeMillis();
                EventbusEvents.FullScreenClickEvent message = new EventbusEvents.FullScreenClickEvent();
                // Requests the opposite of the current full-screen state through the event bus
                // rather than switching here.
                message.fullScreen = !FullScreenPlayHelper.isFullScreen();
                EventBusHelper.post(message);
            }
        }
    }

    private long fullScreenClick = 0;

    /**
     * Hides the reference line with alpha 0 rather than changing its visibility. The touch flag
     * goes through getInstance, which is this same object when this is the singleton.
     */
    public void setJionSimple(boolean isSimple) {
        if (isSimple) {
            subtitleView.setVisibility(View.GONE);
            surfaceViewReferenceLine.setAlpha(0);
            PlayerLayoutControler.getInstance().setSubtitleViewTouchEventRecieveMark(false);
        } else {
            subtitleView.setVisibility(View.VISIBLE);
            surfaceViewReferenceLine.setAlpha(1);
            PlayerLayoutControler.getInstance().setSubtitleViewTouchEventRecieveMark(true);
        }
    }

    public PreSurfaceView get_previewView() {
        return previewView;
    }

    /**
     * Adds 2-pixel left and right padding around the surface; recoverRatioPlaySize sets it back to
     * zero.
     */
    public void changeRatioPlaySize() {
        if (null != rlSurfaceView) {
            int padL, padT, padR, padB;
            padL = 2;
            padT = 0;
            padR = 2;
            padB = 0;
            rlSurfaceView.setPadding(padL, padT, padR, padB);
        }
    }

    public void recoverRatioPlaySize() {
        if (null != rlSurfaceView) {
            rlSurfaceView.setPadding(0, 0, 0, 0);
        }
    }

    public void hideLoading() {
    }

    @Override
    public void previewPrepare(int index) {
        Logger2.e("mtest", "====previewPrepare mediaIndex:" + index);
        // Marked PREPARING before the engine call. onPreviewPrepared or onPreviewLoaded later
        // moves it to PREPARED.
        currentState = PLAY_STATE.PREPARING;
        mPlayer.previewPrepare(index);
    }

    /**
     * END is set only by resetPlayer and makes later resetPlayer calls return at once.
     */
    public static enum PLAY_STATE {
        IDLE, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, END,
    }


    /**
     * Always reports clip index 0 with the given progress.
     */
    public void setSeekBarProgress(int progress) {
        if (null != pbController) {
            pbController.setCurrentProgress(0, progress);
        }
    }

    /**
     * Pending seek times added by needSeek and emptied by the reset paths.
     */
    private Vector<Long> needSeekList = new Vector<Long>();

    /**
     * Used only as the host of the loading indicator in onPreviewLoading.
     */
    public void setActivity(Activity currentActivity) {
        mActivity = currentActivity;
    }

    public void setPlaySectionVideo(boolean isPlaySectionVideo) {
        this.isPlaySectionVideo = isPlaySectionVideo;
    }

    public void setVideoStartTime(long videoStartTime) {
        this.videoStartTime = videoStartTime;
    }

    /** End of the played range: the set end time, or the whole length when none is set. */
    public long getOutPoint() {
        // A value of 0 or below counts as unset: with videoEndTime -5 it returns getDuration().
        return videoEndTime > 0 ? videoEndTime : getDuration();
    }

    /** Reloads the project into the preview after its clips changed; listener hears the preview. */
    public void resetProject(OnPreviewListener listener) {
        // Replaces the main listener; the temporary listener keeps receiving events too.
        setOnPreviewListener(listener);
        refresh();
    }

    /** Whether the preview carries the watermark; without it the project's watermark is cleared. */
    public void setLogo(boolean show) {
        // true does nothing; only false clears the watermark and reloads the preview.
        if (!show) {
            editor_context.getInstance().clearWatermark();
            refresh();
        }
    }

    public void setVideoEndTime(long videoEndTime) {
        this.videoEndTime = videoEndTime;
    }

    private boolean imageTextToVideo;//为true时，预览区点击时上报
    /**
     * Last state shown by initLottie (oldState) and by initPlayAnim (oldStateAnim), used to skip a
     * repeated switch; setOldState writes both.
     */
    boolean oldState = true;
    boolean oldStateAnim = false;

    public void setImageTextToVideo(boolean imageTextToVideo) {
        this.imageTextToVideo = imageTextToVideo;
    }

    public void initPlayAnim(final boolean isPlay) {
        initPlayAnim(isPlay, ivPlay, ivPause);
    }

    Animation play_btn_toplay, play_btn_topause, pause_btn_toplay, pause_btn_topause;

    /**
     * Posted to the main looper, so any thread may call it. The shown state is read from ivPlay1's
     * visibility. Example: ivPlay1 visible and isPlay true forces oldStateAnim to false, so play
     * fades out, pause fades in and oldStateAnim becomes true. Calling again with true finds
     * ivPlay1 invisible, the values match, and nothing runs.
     */
    public void initPlayAnim(final boolean isPlay, final View ivPlay1, final View ivPause1) {
        Handler mHandler2 = new Handler(Looper.getMainLooper());
        mHandler2.post(new Runnable() {
            @Override
            public void run() {
                if (ivPlay1.getVisibility() == View.VISIBLE) {
                    if (isPlay) {
                        oldStateAnim = !isPlay;
                    }
                } else {
                    if (!isPlay) {
                        oldStateAnim = !isPlay;
                    }
                }
                if (oldStateAnim != isPlay) {
                    if (isPlay) {
                        // Each of the four animations is loaded once on first use and then reused.
                        if (null == play_btn_topause) {
                            play_btn_topause = AnimationUtils.loadAnimation(MediaApplication.getContext(), R.anim.play_btn_topause);
                        }
                        ivPlay1.startAnimation(play_btn_topause);
                        ivPlay1.setVisibility(View.INVISIBLE);
                        if (null == pause_btn_topause) {
                            pause_btn_topause = AnimationUtils.loadAnimation(MediaApplication.getContext(), R.anim.pause_btn_topause);
                        }
                        ivPause1.startAnimation(pause_btn_topause);
                        ivPause1.setVisibility(View.VISIBLE);
                    } else {
                        if (null == play_btn_toplay) {
                            play_btn_toplay = AnimationUtils.loadAnimation(MediaApplication.getContext(), R.anim.play_btn_toplay);
                        }
                        ivPlay1.startAnimation(play_btn_toplay);
                        ivPlay1.setVisibility(View.VISIBLE);
                        if (null == pause_btn_toplay) {
                            pause_btn_toplay = AnimationUtils.loadAnimation(MediaApplication.getContext(), R.anim.pause_btn_toplay);
                        }
                        ivPause1.startAnimation(pause_btn_toplay);
                        ivPause1.setVisibility(View.INVISIBLE);
                    }

                    oldStateAnim = isPlay;
                }
            }
        });
    }

    /**
     * The template page's playback callback, with whether the template's text and music play.
     */
    private TemplatePlayControl.TemplatePlayCallBack templateCreatePlayCallBack;
    private boolean templateTextEnabled;
    private boolean templateBgmEnabled;

    public void setTemplateCreatePlayCallBack(TemplatePlayControl.TemplatePlayCallBack callBack, boolean txtflag, boolean bgmFlag) {
        templateCreatePlayCallBack = callBack;
        templateTextEnabled = txtflag;
        templateBgmEnabled = bgmFlag;
    }

    /**
     * Same scheme as initPlayAnim, but the shown state is the view's tag: "pause" after a pause
     * request and "play" otherwise. When the view is null nothing plays, but oldState still moves
     * to the requested state.
     */
    public void initLottie(final boolean pause, final LottieAnimationView view) {

        Handler mHandler2 = new Handler(Looper.getMainLooper());
        mHandler2.post(new Runnable() {
            @Override
            public void run() {
                if (pause) {
                    if (view != null) {
                        if (!"pause".equals(view.getTag())) {
                            oldState = !pause;
                        }
                    }
                } else {
                    if (view != null) {
                        if ("pause".equals(view.getTag())) {
                            oldState = !pause;
                        }
                    }
                }

                if (oldState != pause) {
                    String lottieJson = "";
                    String viewTag = "";
                    if (pause) {
                        lottieJson = "lottie_play01.json";
                        viewTag = "pause";
                    } else {
                        lottieJson = "lottie_play02.json";
                        viewTag = "play";
                    }
                    Log.d("mtest", "lottieJson : " + lottieJson + "   pause: " + pause);
                    if (TextUtils.isEmpty(lottieJson)) return;
                    if (view != null) {
                        view.setImageAssetsFolder("images/");
                        view.setAnimation(lottieJson);
                        view.playAnimation();
                        view.setTag(viewTag);
                        // On end the listener stops and cancels the animation and removes all
                        // listeners, so listeners added by earlier calls do not pile up on the
                        // view.
                        view.addAnimatorListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (view != null) {
                                    view.pauseAnimation();
                                    view.cancelAnimation();
                                    view.removeAllAnimatorListeners();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    }
                    oldState = pause;
                }
            }
        });
    }

    /**
     * Writing both trackers means the next initPlayAnim or initLottie call with this same value is
     * skipped unless the visibility or tag check forces it.
     */
    public void setOldState(boolean oldState) {
        this.oldState = oldState;
        this.oldStateAnim = oldState;
    }

    public void showPlayControlLayout() {
        if (null != llPlayBar) {
            llPlayBar.setVisibility(View.VISIBLE);
        }
    }

    public void hidePlayControlLayout() {
        if (null != llPlayBar) {
            // INVISIBLE keeps the bar's space in the layout, and because setPlayBtnStatus animates
            // only while the bar is VISIBLE, the hidden bar also skips the button animation.
            llPlayBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Swaps the full-screen icon and lets the bar controller adjust its own layout for the same
     * mode.
     */
    public void showFullScreenLayout(boolean isFullScreen) {
        if (ivFullScreen != null) {
            ivFullScreen.setImageResource(isFullScreen ? R.drawable.ic_video_cancel_full_screen : R.drawable.ic_video_full_screen);
        }
        if (null != pbController) {
            pbController.showFullScreenLayout(isFullScreen);
        }
    }

}
