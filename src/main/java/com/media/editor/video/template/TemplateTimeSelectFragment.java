/*
 * Lets the user choose which fixed-length segment of one clip a template uses, by scrolling a
 * thumbnail strip under a shared preview player. When scrolling comes to rest, the clip is cropped
 * in the editor to start..start+mlDuration. The preview then seeks back to the clip's timeline
 * start once the engine reports that clip as updated. setData is expected to run before the view
 * is created, because onViewCreated reads the duration, the old volume, the frame data and the
 * manual-mode flag it stores. Cancel re-crops to the original start, confirm only closes, the
 * checkbox mutes the clip, and the manual button opens a scale/move editor on the current first
 * frame.
 */
package com.media.editor.video.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.R;
import com.media.editor.Course.CourseLogger;
import com.media.editor.fragment.ClipInfo;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.fragment.KeyEventListener;
import com.media.editor.helper.EditorHelper;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.OnPreviewListener;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.view.OnSlideScrollListener;
import com.media.editor.view.SlideHorizontalScrollView;
import com.media.editor.view.frameslide.CutMusicSlideView;
import com.media.editor.view.frameslide.NewTimeSlideView;
import com.media.editor.view.frameslide.TemplateTimeSelectSlideView;
import com.media.editor.widget.SlowScrollView;
import com.qihoo.qme.biz.Scene;
import com.qihoo.qme.biz.SceneManager;
import com.qihoo.qme_glue.MainRunner;
import com.qihoo.qme_glue.QhMediaInfo;
import com.qihoo.qme_glue.UIUpdateCallback;
import com.qihoo.qmev3.debug.QmeDebugHelper;

import java.util.TreeMap;

/**
 * Registered as the slide panel's scroll-state and scroll-offset listener, and as a key listener;
 * all touch hooks are left empty.
 */
public class TemplateTimeSelectFragment extends Fragment implements KeyEventListener, OnSlideScrollListener, SlowScrollView.ScrollStateListener {
    private static final String TAG = TemplateTimeSelectFragment.class.getSimpleName();
    /**
     * mSlideView draws the thumbnails, and its scroll offset is the selected start. mSlidePanel
     * scrolls it, and mTimeView draws a ruler using the same data controller.
     */
    TemplateTimeSelectSlideView mSlideView;
    SlideHorizontalScrollView mSlidePanel;
    NewTimeSlideView mTimeView;
    /**
     * Position of this clip in the whole preview timeline, in ms; every seek in this fragment
     * targets it.
     */
    long mStartTimeInPreview;
    /**
     * Main-thread handler, used for the delayed scroll to the clip's begin time after the first
     * layout.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;

    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        // Key downs are left unhandled, so they propagate.
        return false;
    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        // Every key up is treated as back, whatever the key code, and is consumed.
        dealBack();
        return true;
    }

    /**
     * Shows the loading indicator on the hosting activity; the clip-update callback registered by
     * dealBack hides it through endWait.
     */
    private void beginWait() {
        QmeDebugHelper.trace();
        EditorHelper.getInstance().showLoading(this.getActivity());
    }

    final void changePalyerState() {
        // The icon shows pause while playing and play otherwise, so it offers the opposite action.
        if (PlayerLayoutControler.getInstance().isPlaying()) {
            playerImageView.setImageResource(R.drawable.inflexion_pause);
        } else {
            playerImageView.setImageResource(R.drawable.inflexion_play);
        }
    }

    /**
     * Turns the strip's scroll offset into a start time and applies the crop on both mMediaData
     * and the editor. For example, an offset mapping to 3000 ms with mlDuration 5000 crops
     * 3000..8000. The play button stays disabled until the engine reports OnClipUpdate for this
     * clip's id; then it seeks, clears the callback and re-enables. Setting the callback replaces
     * any earlier UI update callback.
     */
    private void handleScrollChanged() {
        long dstartTimeInClip = mSlideView.getDataController().pixelsToTime(mSlideView.scrollOffset);
        mMediaData.beginCropTime = dstartTimeInClip;
        mMediaData.endCropTime = dstartTimeInClip + mlDuration;
        EditorController.getInstance().cropClip(mIndex, dstartTimeInClip, dstartTimeInClip + mlDuration);
        // Cropping changes the total duration, so the right-hand time label is refreshed.
        PlayerLayoutControler plController = PlayerLayoutControler.getInstance();
        if (plController != null) {
            plController.setRightTime((int) plController.getDuration());
        }
        playerImageView.setEnabled(false);
        editor_context.getInstance().setUIUpdateCallback(new UIUpdateCallback() {
            @Override
            public void onMltUpdateCallBack(int messageId, int value, int arg) {
                if (MainRunner.CallBackType.getByType(messageId) == MainRunner.CallBackType.OnClipUpdate) {
                    // The clip id is a string, so the numeric value is compared as text.
                    if (mMediaData.getId().equals("" + value)) {
                        PlayerLayoutControler.getInstance().seekTo(mStartTimeInPreview);
                        // The callback unregisters itself so later updates of other clips are not
                        // handled here.
                        editor_context.getInstance().setUIUpdateCallback(null);
                        playerImageView.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * Puts the shared player view inside this fragment's preview container, resets its seek bar
     * and time, hides the AI subtitle controls and locks subtitle editing. Runs on view creation
     * and each time the fragment is shown again; hiding removes the player view.
     */
    private void initPreviewView() {
        QmeDebugHelper.trace();
        plController = PlayerLayoutControler.getInstance();

        rlPrePlay.addView(plController.getView());

        plController.setRightTime((int) plController.getDuration());
        plController.setSeekBarProgress(0);
        plController.setCurrentPlayIndex(-1);
        plController.getRecordAiSubtitleImageView().setVisibility(View.GONE);
        plController.getRecordAiSubtitleView().setVisibility(View.GONE);
        plController.setSubtitleViewEditable(false);
        editor_context.getInstance().check_point(TAG, "ENTER EXPORT");
        // The scene is switched to EXPORT while this screen is showing.
        SceneManager.getInstance().setScene(Scene.EXPORT);
    }

    final void moveSeekPoint(long timeMillis) {
    }

    private void toPlay() {
        PlayerLayoutControler.getInstance().dealStartPlay();
    }

    ImageView playerImageView;
    /**
     * Clip volume captured in setData; only decides the checkbox's initial state and is never
     * written back.
     */
    private int mOldVolum;

    private PlayerLayoutControler plController;

    private RelativeLayout rlPrePlay;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Cancel: re-crops the clip to the begin time saved in setData, keeping the same length, and
     * shows loading until the engine reports that clip updated. The callback then seeks back to
     * the clip start and hides loading. The fragment is popped right away rather than after the
     * update arrives.
     */
    public void dealBack() {
        beginWait();
        EditorController.getInstance().cropClip(mIndex, mOldBeginTime, mOldBeginTime + mlDuration);
        editor_context.getInstance().setUIUpdateCallback(new UIUpdateCallback() {
            @Override
            public void onMltUpdateCallBack(int messageId, int value, int arg) {
                if (MainRunner.CallBackType.getByType(messageId) == MainRunner.CallBackType.OnClipUpdate) {
                    if (mMediaData.getId().equals("" + value)) {
                        PlayerLayoutControler.getInstance().seekTo(mStartTimeInPreview);
                        editor_context.getInstance().setUIUpdateCallback(null);
                        endWait();
                    }
                }
            }
        });
        // Popping needs a host activity, so a detached fragment only issues the crop.
        if (getActivity() != null) {
            FragmentNavigator.popFragment(this);
        }
    }

    private CheckBox cbCloseAudio;
    private TextView tvCloseAudio;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private boolean isInitCLoseAudio;
    private ViewGroup rootView;
    private TemplateScaleMoveFragment.ShadowView mShadowView;
    private ImageView scale_in;
    private ImageView scale_out;
    private ChangeFaceOutRelative mScaleOutFrame;
    private TemplateData templateData;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; all wiring happens in onViewCreated.
        View v = inflater.inflate(R.layout.template_time_select_fragment, container, false);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the temporary preview listener installed by setPlayListener so the player stops
        // calling into this fragment.
        PlayerLayoutControler.getInstance().removePreviewListenerTmp();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        CourseLogger.i("wjw02", "TemplateScaleMoveFragment-onHiddenChanged-hidden->" + hidden);
        // plController is assigned in initPreviewView, which onViewCreated always calls, so it is
        // set before any hide happens.
        if (!hidden) {
            initPreviewView();
        } else {
            // When hidden, playback pauses and the shared player view is detached so another
            // screen can host it.
            plController.pause();
            rlPrePlay.removeAllViews();
            plController.hidePlayControlLayout();
        }
    }

    @Override
    public void onPause() {
        CourseLogger.i("wjw02", "TemplateScaleMoveFragment-onPause->");
        super.onPause();
    }

    @Override
    public void onPointerDown(MotionEvent ev) {

    }

    @Override
    public void onPointerMove(MotionEvent ev) {

    }

    @Override
    public void onPointerUp(MotionEvent ev) {

    }

    public void onPreviewStateChange() {
        // oldState is static, so the last seen state is shared by every instance. The icon is
        // refreshed only when the state differs from it, and the refresh is posted to the main
        // looper so it runs on the UI thread whichever thread calls this.
        if (oldState != PlayerLayoutControler.getInstance().getCurState()) {
            oldState = PlayerLayoutControler.getInstance().getCurState();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    changePalyerState();
                }
            });
        }
    }

    @Override
    public void onResume() {
        CourseLogger.i("wjw02", "TemplateScaleMoveFragment-onResume->");
        super.onResume();
    }

    @Override
    public void onScrollChanged(SlowScrollView.ScrollType type) {
        // The crop and the engine round trip happen only once scrolling settles at IDLE, not for
        // every scroll step.
        if (type == SlowScrollView.ScrollType.IDLE) {
            handleScrollChanged();
        }
    }

    @Override
    public void onSlideScrollChanged(int scrollX, int oldScrollX, int maxScrollX) {
        // Any movement of the strip pauses playback, so the preview does not run while a new start
        // is picked.
        PlayerLayoutControler.getInstance().pauseByTouch();
    }

    @Override
    public void onStop() {
        CourseLogger.i("wjw02", "TemplateScaleMoveFragment-onStop->");
        super.onStop();
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        rootView = (ViewGroup) v;
        // Tapping the root background confirms, the same as the confirm button.
        rootView.setOnClickListener(v1 -> dealSure());
        mContext = v.getContext();
        TextView titleTv = rootView.findViewById(R.id.edit_tvTitle);
        titleTv.setText(ResourceUtil.getString(R.string.choose_video_duration));
        // The header shows the required segment length, mlDuration, formatted as time.
        String rightText = TimeFormatUtil.format(mlDuration);
        TextView rightTv = rootView.findViewById(R.id.notice_title_tv);
        rightTv.setText(rightText);
        rootView.findViewById(R.id.edit_ivCancel).setOnClickListener(v1 -> dealBack());
        rootView.findViewById(R.id.edit_ivConfirm).setOnClickListener(v12 -> dealSure());
        rootView.findViewById(R.id.scale_manual).setOnClickListener(v13 -> dealManual());
        cbCloseAudio = (CheckBox) v.findViewById(R.id.cb_close_audio);
        // Mute toggle: checked writes volume 0 to the editor's clip at mIndex, and unchecked
        // writes 100, not the volume held before.
        checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Without setData there is no clip to change, so toggles do nothing.
                if (mMediaData == null) {
                    return;
                }
                // Any exception from the clip-list lookup or the volume update is printed and
                // ignored; the checkbox keeps its new state.
                try {
                    if (isChecked) {
                        editor_context.getInstance().getClipList().get(mIndex).volume = 0;
                        editor_context.getInstance().updateClipVolume(mIndex);
                    } else {
                        editor_context.getInstance().getClipList().get(mIndex).volume = 100;
                        editor_context.getInstance().updateClipVolume(mIndex);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The listener is attached before the initial setChecked, so a checked start also writes
        // volume 0. setChecked(false) on an unchecked box does not call the listener.
        cbCloseAudio.setOnCheckedChangeListener(checkedChangeListener);
        // A positive old volume starts unchecked; zero or less starts checked, as muted.
        if (mOldVolum > 0) {
            cbCloseAudio.setChecked(false);
        } else {
            cbCloseAudio.setChecked(true);
        }
        rlPrePlay = (RelativeLayout) v.findViewById(R.id.rl_pre_layout);
        initPreviewView();
        mSlidePanel = (SlideHorizontalScrollView) v.findViewById(R.id.slidepanel);
        mSlideView = v.findViewById(R.id.slideview);
        mSlideView.setSlideFrame(this);
        mTimeView = v.findViewById(R.id.timeview);
        // Sharing the data controller keeps the ruler and the thumbnails on the same pixel-to-time
        // scale.
        mTimeView.setDataController(mSlideView.getDataController());
        mTimeView.setSimpleMode(true);
        mSlidePanel.setScrollViewStateChange(this);
        mSlidePanel.addSlideView(mSlideView);
        mSlidePanel.addScrollListener(this);
        mSlidePanel.addTimeView(mTimeView);
        playerImageView = (ImageView) v.findViewById(R.id.player_control);
        playerImageView.setOnClickListener(v14 -> dealPlayer());
        // Widths are known only after layout, so sizing runs in a one-shot global-layout listener
        // that removes itself on its first call.
        mSlidePanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mSlideView.init(getContext());
                mSlidePanel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // slideWidth is static and only set when still 0, so the first measured panel
                // width is reused by every later instance.
                if (TemplateTimeSelectSlideView.slideWidth == 0) {
                    TemplateTimeSelectSlideView.slideWidth = mSlidePanel.getMeasuredWidth();
                    mSlideView.getDataController().setScreenWidth(
                            TemplateTimeSelectSlideView.slideWidth);
                }
                mSlideView.syncFragmentWidth();
                mSlideView.invalidate();
                mTimeView.invalidate();
                // When setData ran before the view existed, the frame data is applied here now
                // that sizes are known. The scroll to mMediaData.beginTime, converted to pixels,
                // is posted 50 ms later rather than done inside this callback.
                if (mClipInfo != null) {
                    TreeMap<Integer, ClipInfo> clipInfos = new TreeMap<>();
                    clipInfos.put(0, mClipInfo);
                    if (mSlideView != null) {
                        mSlideView.setFrameData(clipInfos);
                        mSlideView.syncFragmentWidth();
                        mSlideView.invalidate();
                        mHandler.postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        long scrollWidth = mSlideView.getDataController().toPixels(mMediaData.beginTime);
                                        mSlidePanel.scrollTo((int) scrollWidth, 0);
                                    }
                                }, 50);
                    }
                }
            }
        });
        setPlayListener();
        // scrollTo only notifies listeners when the position changes, so moving to 1 and back to 0
        // makes sure a scroll change is reported even at offset 0.
        mSlidePanel.scrollTo(1, 0);
        mSlidePanel.scrollTo(0, 0);
        PlayerLayoutControler.getInstance().seekTo(mStartTimeInPreview);
        // The manual scale/move entry is hidden when setData disabled it; it defaults to visible.
        if (!ableScaleMoveMark) {
            rootView.findViewById(R.id.scale_manual).setVisibility(View.GONE);
        }
    }

    /**
     * Fixed length of the segment to select, in ms; the crop end is always the start plus this.
     */
    private long mlDuration;

    /**
     * Null data returns at once and keeps any earlier state. The old volume comes from the
     * editor's clip at index when one exists, otherwise from the passed data. Builds the single
     * ClipInfo that feeds the thumbnail strip.
     */
    public void setData(MediaData data, long duration, int index, TemplateData data1, boolean ableScaleMoveMark) {
        if (data == null) {
            return;
        }
        templateData = data1;
        this.ableScaleMoveMark = ableScaleMoveMark;
        mIndex = index;
        mStartTimeInPreview = editor_context.getInstance().getClipStartTime(index);
        MediaData oldMediaData = editor_context.getInstance().getClip(index);
        mlDuration = duration;
        mMediaData = data;
        if (oldMediaData != null) {
            mOldVolum = oldMediaData.volume;
        } else {
            mOldVolum = mMediaData.volume;
        }
        // Several later assignments copy earlier clipInfo fields, so reordering changes values.
        // For example, durationMs takes frameTime (0), and sourceStart takes coverTime (the
        // media's originalDuration).
        ClipInfo newClipInfo = new ClipInfo();
        ClipInfo clipInfo = newClipInfo;
        clipInfo.isFlipped = false;
        clipInfo.rotation = 0;
        clipInfo.videoHeight = mMediaData.frame_height;
        clipInfo.videoWidth = mMediaData.frame_width;

        clipInfo.cropX = clipInfo.videoHeight;
        clipInfo.rotation = 0;
        clipInfo.thumbPath = mMediaData.path;
        clipInfo.frameTime = 0;
        clipInfo.coverTime = mMediaData.originalDuration;
        clipInfo.durationMs = clipInfo.frameTime;
        clipInfo.sourceStart = clipInfo.coverTime;
        clipInfo.sourceEnd = mMediaData.beginTime;
        clipInfo.timelinePosition = mMediaData.endTime;
        clipInfo.coverPath = mMediaData.path;
        // Kept so cancel can restore the crop start.
        mOldBeginTime = mMediaData.beginTime;
        // With frameTime 0, this holds whenever originalDuration is positive; getInstanceSimple
        // can return null, which is checked.
        if (clipInfo.coverTime - clipInfo.frameTime > 0) {
            PlayerLayoutControler plController = PlayerLayoutControler.getInstanceSimple();
            if (plController != null) {
                plController.setRightTime((int) plController.getDuration());
            }
        }
        // Thumbnail size: 250 high keeping the aspect ratio, 175x175 when the height is unknown
        int clipWidth;
        int clipHeight;
        if (clipInfo.videoHeight != 0) {
            clipHeight = 250;
            // Integer division truncates: a 1920x1080 frame gives 250*1920/1080 = 444, so the
            // thumbnail is 444x250.
            clipWidth = 250 * clipInfo.videoWidth / clipInfo.videoHeight;
        } else {
            clipWidth = 175;
            clipHeight = 175;
        }
        // videoWidth and videoHeight are overwritten with the thumbnail size, so the source frame
        // size is no longer held in clipInfo after this point.
        clipInfo.videoWidth = clipWidth;
        clipInfo.videoHeight = clipHeight;
        // The bitmap arrives asynchronously; coverBitmap stays unset until the loader calls back.
        ImageLoader.loadBitmap(mContext, clipInfo.thumbPath, new ImageLoader.OnResourceReadyListener() {
            @Override
            public void onResourceReady(Bitmap resource) {
                clipInfo.coverBitmap = resource;
            }
        });
        mClipInfo = clipInfo;
        TreeMap<Integer, ClipInfo> clipInfos = new TreeMap<>();
        clipInfos.put(0, mClipInfo);
        // Without a view yet, the slide view is null and the global-layout listener applies
        // mClipInfo later.
        if (mSlideView != null) {
            mSlideView.setFrameData(clipInfos);
            mSlideView.syncFragmentWidth();
            mSlideView.invalidate();
        }
    }

    ClipInfo mClipInfo;
    private long mOldBeginTime = 0;

    /**
     * Installs the one temporary preview listener, removed in onDestroy. The playing flag records
     * a start so a following pause can rewind to the clip start.
     */
    public void setPlayListener() {
        PlayerLayoutControler.getInstance().setOnPreviewListenerTmp(new OnPreviewListener() {
            @Override
            public void onMltPrepared() {
            }

            @Override
            public void onPreviewError(int station) {
                onPreviewStateChange();
            }

            @Override
            public void onPreviewPaused() {
                onPreviewStateChange();
                // A pause after playback started, including the automatic one from dealPlayEnd,
                // jumps back to the clip's start so replay begins at the segment.
                if (playing) {
                    PlayerLayoutControler.getInstance().seekTo(mStartTimeInPreview);
                }
                playing = false;
            }

            @Override
            public void onPreviewPrepared(String s) {
                onPreviewStateChange();
                // Once the preview is prepared, it is placed at this clip's start.
                PlayerLayoutControler.getInstance().seekTo(mStartTimeInPreview);
            }

            @Override
            public void onPreviewStarted() {
                playing = true;
                onPreviewStateChange();
            }

            @Override
            public void onPreviewStoped() {
                onPreviewStateChange();
                playing = false;
            }

            @Override
            public void onPreviewUpdateProgress(int index, long position) {
                // Progress is checked only while playing, and the end check is posted to the main
                // thread.
                if (PlayerLayoutControler.getInstance().isPlaying()) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            dealPlayEnd(position);
                        }
                    });
                }
            }
        });
    }

    public void setSlideViewWidth(int width) {
        ViewGroup.LayoutParams lp = mSlideView.getLayoutParams();
        // The slide view is made wider than its content by twice the slide width divided by
        // boundDivisor, so the first and last frames can be scrolled to the panel edges; it is
        // never narrower than the panel.
        lp.width = width + TemplateTimeSelectSlideView.slideWidth * 2 / CutMusicSlideView.boundDivisor;
        lp.width = Math.max(lp.width, mSlidePanel.getMeasuredWidth());
        if (mSlideView != null) {
            mSlideView.requestLayout();
        }
        if (mTimeView != null) {
            mTimeView.requestLayout();
        }
    }

    MediaData mMediaData;
    int mIndex;
    boolean playing = false;
    /**
     * Last observed player state, static and so shared across instances; starts at IDLE.
     */
    static PlayerLayoutControler.PLAY_STATE oldState = PlayerLayoutControler.PLAY_STATE.IDLE;
    private boolean ableScaleMoveMark = true;

    /**
     * Pauses once the position is within 125 ms of this clip's end in the preview. For example, a
     * start of 10000 with a real duration of 5000 pauses at positions of 14875 or later, and
     * onPreviewPaused then seeks back to 10000.
     */
    final void dealPlayEnd(long curTIme) {
        if (PlayerLayoutControler.getInstance().isPlaying()) {
            if (curTIme >= mStartTimeInPreview + mMediaData.getRealDuration() - 125.0) {
                PlayerLayoutControler.getInstance().pause();
            }
        }
    }

    final void dealPlayer() {
        // Toggles playback: pauses when playing, otherwise starts.
        if (PlayerLayoutControler.getInstance().isPlaying()) {
            PlayerLayoutControler.getInstance().dealStartPause();
        } else {
            toPlay();
        }
    }

    /**
     * Confirm only closes; the crop last applied by handleScrollChanged stays in effect.
     */
    final void dealSure() {
        if (getActivity() != null) {
            FragmentNavigator.popFragment(this);
        }
    }

    final void dealManual() {
        android.media.MediaMetadataRetriever media = null;
        Bitmap information = null;
        try {
            // getFrameAtTime takes microseconds, so the ms crop start is multiplied by 1000. Any
            // exception leaves the bitmap null, which leads to the toast below.
            media = new android.media.MediaMetadataRetriever();
            media.setDataSource(mMediaData.path);
            information = media.getFrameAtTime(mMediaData.beginCropTime * 1000);
            media.release();
        } catch (Exception e) {

        }
        QhMediaInfo qhMediaInfo = new QhMediaInfo(mMediaData.path);
        if (information == null) {
            ToastUtil.showToast(ResourceUtil.getString(R.string.frame_gain_fail));
            return;
        }
        TemplateScaleMoveFragment templateScaleMoveFragment = new TemplateScaleMoveFragment();
        TemplateScaleMoveDataUnit dataUnit = new TemplateScaleMoveDataUnit(mMediaData);
        // The scale/move editor gets a wrapper around mMediaData, the grabbed frame and the
        // media's direction value.
        templateScaleMoveFragment.setData(dataUnit, information, qhMediaInfo.getDirect());
        FragmentNavigator.showFragment(templateScaleMoveFragment, 0, 0, 0, 0);
        CourseLogger.i("wjw02", "Fragment_Packaging-startScaleMoveEdit-99->");
    }

    /**
     * Hides the loading indicator shown by beginWait; called from dealBack's clip-update callback.
     */
    final void endWait() {
        QmeDebugHelper.trace();
        EditorHelper.getInstance().hideLoading();
    }
}
