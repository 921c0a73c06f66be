/*
 * Lets the user choose which part of an audio clip plays by scrolling a slide strip; the scroll
 * offset, converted to time, becomes the clip's play offset. onViewCreated wires the scroll panel,
 * slide view and time ruler together, starts the audio edit in editor_context and registers a
 * preview listener with the shared PlayerLayoutControler. Any scroll pauses playback, and when
 * scrolling goes idle the new offset is written to the bean and MaterialManager. saveAndDismiss
 * commits the offset, finishes the edit and clears the listener.
 */
package com.media.editor.material.audio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.media.editor.R;
import com.media.editor.base.BaseEditFragment;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.view.OnSlideScrollListener;
import com.media.editor.view.SlideHorizontalScrollView;
import com.media.editor.view.frameslide.CutMusicSlideView;
import com.media.editor.view.frameslide.NewTimeSlideView;
import com.media.editor.widget.SlowScrollView;

import common.logger.Logger2;

public class AudioCutDialogFragment extends BaseEditFragment implements OnSlideScrollListener, SlowScrollView.ScrollStateListener {
    public static final String TAG = "AudioCutDialogFragment";

    private static final String DATA_KEY = "data";

    SlideHorizontalScrollView mSlidePanel;

    NewTimeSlideView mTimeView;
    CutMusicSlideView slideView;
    private int tabIndex;
    private EditTitleBarHolder titleBar;
    private LottieAnimationView playerControl;
    BaseAudioBean audioBean;
    long playOffsetTime = 0;
    Runnable mRunable;
    /**
     * Static, so the last seen player state is shared by all instances and outlives a dismissed
     * fragment.
     */
    static PlayerLayoutControler.PLAY_STATE oldState = PlayerLayoutControler.PLAY_STATE.IDLE;

    /**
     * Order: the edit is finished, then the offset is written and pushed to MaterialManager. The
     * temporary preview listener is cleared last, so the player stops calling into this dismissed
     * fragment.
     */
    final void saveAndDismiss() {
        editor_context.getInstance().finishAudioEdit(audioBean);
        audioBean.setPlayOffsetTime(playOffsetTime);
        MaterialManager.getInstance().updateAudioStart(audioBean);
        dismiss();
        PlayerLayoutControler.getInstance().setOldState(false);
        PlayerLayoutControler.getInstance().setOnPreviewListenerTmp(null);
    }

    private void updateSeekPoint() {
        if (slideView != null) {
            // Keeps the seek marker on the clip's current start time; runs on every scroll change.
            slideView.setSeekPos(audioBean.getStartTime());
        }
    }

    final void moveSeekPoint(long timePos) {
        if (slideView != null) {
            slideView.setSeekPos(timePos);
        }
    }

    /**
     * Toggles playback and redraws the playerControl animation with the new playing flag.
     */
    final void dealPlayer() {
        if (PlayerLayoutControler.getInstance().isPlaying()) {
            Logger2.e("mtest", " dealPlayer dealStartPause ");
            PlayerLayoutControler.getInstance().dealStartPause();
            PlayerLayoutControler.getInstance().initLottie(false, playerControl);
        } else {
            Logger2.e("mtest", " dealPlayer ");
            PlayerLayoutControler.getInstance().dealStartPlay();
            PlayerLayoutControler.getInstance().setOldState(false);
            PlayerLayoutControler.getInstance().initLottie(true, playerControl);
        }
    }

    final void dealPlayEnd(long curPos) {
        //如果在播放且播放超过结束位置
        if (PlayerLayoutControler.getInstance().isPlaying()) {
            // Pauses once playback reaches the chosen end; for example, with start 2000 and
            // duration 5000 it pauses at curPos 7000 or later.
            if (curPos >= (audioBean.getStartTime() + audioBean.getDuration())) {
                PlayerLayoutControler.getInstance().pause();
                PlayerLayoutControler.getInstance().initLottie(false, playerControl);
                Logger2.e("mtest", " dealPlayEnd  pause");
            }
        }
    }

    final void changePalyerState() {
        Logger2.e("mtest", "  changePalyerState ");
        PlayerLayoutControler.getInstance().setOldState(false);
        PlayerLayoutControler.getInstance().initLottie(PlayerLayoutControler.getInstance().isPlaying(), playerControl);
    }

    public static AudioCutDialogFragment newInstance(BaseAudioBean e) {
        AudioCutDialogFragment fragment = new AudioCutDialogFragment();
        // setAudioData also copies the bean's current play offset, which scrolling then updates.
        fragment.setAudioData(e);

        return fragment;
    }

    public void setRunnable(Runnable runnable) {
        this.mRunable = runnable;
    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        // Every key-up, whatever its keyCode, commits like the confirm button and consumes the
        // event.
        saveAndDismiss();
        dismiss();
        return true;
    }

    @Override
    public void setContainerId(int index) {
        this.tabIndex = index;
    }

    @Override
    public int getContainerId() {
        return tabIndex;
    }

    @Override
    public int getLayoutId() {
        return R.layout.audio_cut_dialog_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with setOldState(false) in saveAndDismiss, dealPlayer and changePalyerState.
        PlayerLayoutControler.getInstance().setOldState(true);

        titleBar = new EditTitleBarHolder(view);
        titleBar.setTitle(ResourceUtil.getString(R.string.jie_xuan));
        editor_context.getInstance().startAudioEdit(audioBean);
        titleBar.getCancelView().setOnClickListener(new CancelClickListener(this));
        titleBar.getConfirmView().setOnClickListener(new ConfirmClickListener(this));


        mSlidePanel = view.findViewById(R.id.slidepanel);
        slideView = view.findViewById(R.id.slideview);
        slideView.setSlideFrame(this);
        slideView.setHighlighted(true);

        mTimeView = view.findViewById(R.id.timeview);
        mTimeView.setDataController(slideView.getDataController());
        mTimeView.setSimpleMode(true);
        mSlidePanel.setScrollViewStateChange(this);
        mSlidePanel.addSlideView(slideView);
        mSlidePanel.addScrollListener(this);
        mSlidePanel.addTimeView(mTimeView);
        playerControl = view.findViewById(R.id.player_control);
        try {
            ImageLoader.loadImage(getContext(), "file:///android_asset/images/videoedit_common_play.png", playerControl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        playerControl.setOnClickListener(new AudioCutPlayerClick(this));

        mSlidePanel.getViewTreeObserver().addOnGlobalLayoutListener(new AudioCutLayoutListener(this));
        setPlayListener();
        // Scrolling to 1 and back to 0 makes the panel report a change even when it already sits
        // at 0, so the scroll callbacks run once at startup.
        mSlidePanel.scrollTo(1, 0);
        mSlidePanel.scrollTo(0, 0);
        // Starts the preview and the marker at the clip's start time.
        PlayerLayoutControler.getInstance().seekTo(audioBean.getStartTime());
        moveSeekPoint(audioBean.getStartTime());
    }

    public void setAudioData(BaseAudioBean entity) {
        this.audioBean = entity;
        playOffsetTime = this.audioBean.getPlayOffsetTime();
    }


    @Override
    public void onSlideScrollChanged(int scrollX, int viewWidth, int totalWidth) {
        // Any scroll pauses playback. The player seeks back to the clip start when the pause came
        // from dragging or nothing is playing.
        PlayerLayoutControler.getInstance().pauseByTouch();
        updateSeekPoint();
        if (PlayerLayoutControler.getInstance().mbPausingByDrag || !PlayerLayoutControler.getInstance().isPlaying()) {
            long curPos = audioBean.getStartTime();
            PlayerLayoutControler.getInstance().seekTo(curPos);
        }
        PlayerLayoutControler.getInstance().initLottie(false, playerControl);
    }

    @Override
    public void onScrollChanged(SlowScrollView.ScrollType scrollType) {
        // Only IDLE commits, so a fling writes one offset when it settles rather than one per
        // frame.
        if (scrollType == SlowScrollView.ScrollType.IDLE) {
            // The data controller maps pixels to time; for example, at a scale of 10 px per time
            // unit, an offset of 250 px gives 25.
            long timePos = slideView.getDataController().pixelsToTime(slideView.scrollOffset);
            // the offset saveAndDismiss writes back
            playOffsetTime = timePos;
            audioBean.setPlayOffsetTime(timePos);
            MaterialManager.getInstance().updateAudioStart(audioBean);
            PlayerLayoutControler.getInstance().seekTo(audioBean.getStartTime());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback is paused whenever this screen is destroyed, whether or not the edit was saved.
        if (PlayerLayoutControler.getInstance().isPlaying()) {
            PlayerLayoutControler.getInstance().pause();
        }
    }

    @Override
    public void onPointerDown(MotionEvent mMotionEvent) {

    }

    @Override
    public void onPointerMove(MotionEvent mMotionEvent) {

    }

    @Override
    public void onPointerUp(MotionEvent mMotionEvent) {

    }

    public void onPreviewStateChange() {
        // oldState is updated before posting, so repeated reports of the same state post nothing.
        // The post to the main looper makes the update run on the UI thread.
        if (oldState != PlayerLayoutControler.getInstance().getCurState()) {
            oldState = PlayerLayoutControler.getInstance().getCurState();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new AudioCutStateRunnable(this));
        }

    }

    /**
     * totalWide is the content width in pixels. For example, if visibleWidth were 1080 and
     * boundDivisor 2, totalWide 3000 would give width 4080, or the panel width if that is larger.
     */
    public void updateSlideWidth(int totalWide) {
        ViewGroup.LayoutParams layoutParams = slideView.getLayoutParams();
        // Width is the content width plus both edge margins (visibleWidth / boundDivisor each); it never drops
        // below the panel's measured width, so the strip always fills the panel.
        layoutParams.width = (totalWide + slideView.visibleWidth * 2 / CutMusicSlideView.boundDivisor);
        layoutParams.width = Math.max(layoutParams.width, mSlidePanel.getMeasuredWidth());
        if (slideView != null) {
            slideView.requestLayout();
        }
        if (mTimeView != null) {
            mTimeView.requestLayout();
        }

    }

    /**
     * Replaces whatever temporary preview listener PlayerLayoutControler held; saveAndDismiss sets
     * it back to null.
     */
    public void setPlayListener() {
        PlayerLayoutControler.getInstance().setOnPreviewListenerTmp(new AudioCutPreviewListener(this));
    }


}
