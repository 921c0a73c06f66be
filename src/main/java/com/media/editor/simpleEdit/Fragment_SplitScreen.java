/*
 * Runs a split-screen editor in which two or three media cells share one preview frame, laid out
 * by the templates in outlineTypes. The user picks a template, and OnAddResList fills the cells
 * from a media picker. Selecting a cell enters single-cell editing: the seek bar locks, the other
 * cells freeze on a cover frame, and the cell's clip window is saved back by saveCurSplitData.
 * Playback recomputes the timeline as the longest video among the cells. Export runs doNext, then
 * generateCoverBitmaps/buildCaptureBitmap and doComposeFinal, with delayed runnables on mHandler
 * linking the steps. Watermark removal is gated on login, profile and credit state.
 */
package com.media.editor.simpleEdit;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.ContentFrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.dialog.DialogManager;
import com.media.editor.dialog.OnDialogEventListener;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.AddResListener;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.fragment.Fragment_SelectRes;
import com.media.editor.fragment.Fragment_Sort;
import com.media.editor.fragment.Fragment_packaging_water_mark;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.fragment.KeyEventListener;
import com.media.editor.fragment.MediaResFragment;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.IncentiveCreditHelper;
import com.media.editor.homepage.credit.CreditWaterMarkHelper;
import com.media.editor.login.LoginManager;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.audio.music_new.Fragment_Music;
import com.media.editor.material.audio.record.AbandonableRunnable;
import com.media.editor.material.fragment.FragmentVideoBeautify;
import com.media.editor.material.view.NoScrollViewPager;
import com.media.editor.publish.FragmentCompose;
import com.media.editor.scan.MediaBean;
import com.media.editor.scan.MediaScanCache;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.simpleEdit.split.Fragment_MusicFrame;
import com.media.editor.simpleEdit.split.Fragment_SplitFrame;
import com.media.editor.simpleEdit.split.LineView;
import com.media.editor.simpleEdit.split.ScaleRatioAdapter;
import com.media.editor.simpleEdit.split.SplitDragView;
import com.media.editor.simpleEdit.split.SplitFrameLayout;
import com.media.editor.simpleEdit.split.SplitGuideView;
import com.media.editor.simpleEdit.split.SplitItemViewFrame;
import com.media.editor.simpleEdit.split.SplitPagerAdapter;
import com.media.editor.simpleEdit.split.SplitRegion;
import com.media.editor.simpleEdit.split.SplitTemplate;
import com.media.editor.simpleEdit.split.TouchAnbleConstraint;
import com.media.editor.simpleEdit.split.VideoMusicPagerAdapter;
import com.media.editor.uiInterface.FlowLogToFile;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.DeviceInfo2;
import com.media.editor.util.IncentiveVideoChannelTypeEnum;
import com.media.editor.util.PreferenceUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.OnPreviewListener;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.VideoSettingController;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.template.TemplatePlayControl;
import com.media.editor.view.SurfaceOutRelative;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.qihoo.qme.biz.Scene;
import com.qihoo.qme.biz.SceneManager;
import com.qihoo.qmev3.debug.QmeDebugHelper;
import com.qihoo.qmev3.deferred.Deferred;
import com.qihoo.qmev3.deferred.Schedule;
import com.solradex.wukongtv.event.WKTVLoginEvents;
import com.solradex.wukongtv.account.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.media.editor.eventbus.EventBusHelper;
import lombok.SneakyThrows;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment_SplitScreen extends Fragment implements OnDialogEventListener, AddResListener, KeyEventListener, OnPreviewListener {
    private static final String TAG = Fragment_SplitScreen.class.getName();
    /**
     * Static, so it is shared by every instance; it is handed to needSeek whenever the preview is
     * rebuilt on resume or unhide.
     */
    private static long lastSeekPosition;
    public static int defaultSplitCount = 3;
    public static float bottomBarHeightRatio;
    public static int exchangeBarHeight;
    /**
     * Range of the bottom seek bar. Being a float keeps onPreviewProgress's ratio in floating
     * point, and 2000 steps over a 10 s timeline is about 5 ms per step.
     */
    public static float seekbarMax = 2000f;
    /** The smallest size in pixels a cell may be dragged down to. */
    public static final int HEIGHT_DIFFER = 100;
    private View bottomVideoView;
    CommonBottomDialog commonBottomDialogUtil;
    CreditWaterMarkHelper creditWaterMarkHelper;
    private int iconPadding;
    private int cornerRadius;
    private SurfaceOutRelative previewContainer;
    private Fragment_Music musicFragment;
    private Drawable voiceOffIcon;
    private Drawable voiceOnIcon;
    private int lineWidth;
    TextView currentTimeText;
    private TextView totalTimeText;
    private Fragment_Sort sortFragment;
    private Drawable unselectedIndicator;
    private Drawable selectedIndicator;
    private SmartTabLayout scaleTabLayout;
    private View topTabLayout;
    private TextView outlineText;
    private TextView scaleText;
    private View videoEditTabLayout;
    private TextView videoEditText;
    private TextView musicEditText;
    private ViewPager topViewPager;
    SplitPagerAdapter topPagerAdapter;
    SplitFrameLayout splitFrameLayout;
    /**
     * Cell waiting for replacement media. replaceSplitRes sets it, and OnAddResList in single mode
     * fills it and then clears it back to null.
     */
    private SplitSingleData replaceTarget;
    /**
     * Cell that is selected for editing. Most preview, button and duration code reads it directly,
     * so a cell must be set here before those paths run.
     */
    SplitSingleData curSplitData;
    public TouchAnbleConstraint previewConstraint;
    public ConstraintLayout.LayoutParams previewLayoutParams;
    private LineView splitLineView;
    /**
     * 48dp, set in onViewCreated; showReplacePanel starts the panel content this far below its
     * resting bottom margin.
     */
    int exchangeHeight;
    FrameLayout exchangeLayout;
    View exchangeBigBg;
    private View exchangeCloseView;
    View exchangeContent;
    private MediaData mediaData;
    View bgEditView;
    private TextView replaceText;
    private TextView exchangeText;
    private TextView loopText;
    private View muteLayout;
    private Drawable replaceIcon;
    private Drawable exchangeIcon;
    private Drawable loopOffIcon;
    private Drawable loopOnIcon;
    /**
     * At most one show/hide slide runs at a time, because cancelPanelAnimator cancels and drops
     * the previous animator before a new one is made.
     */
    private ValueAnimator panelAnimator;
    private long totalDuration;
    /**
     * Delayed task armed by scheduleCapture. cancelCapture abandons it once the preview reports
     * prepared or started.
     */
    private AbandonableRunnable pendingCaptureTask;
    /**
     * Last preview position in ms from onPreviewProgress. seekToCurrentTime returns to it, and
     * generateCoverBitmaps adds it to each cell's play offset to pick the cover frame.
     */
    private long currentTimestamp;
    /**
     * Tells OnAddResList whether the picked media fills every empty cell (all) or replaces one
     * cell (single).
     */
    private AddResType addResType;
    private NextType nextType;
    FrameLayout.LayoutParams exchangeContentParams;
    private View playSetShadowBg;
    private NoScrollViewPager videoMusicPager;
    private SmartTabLayout videoMusicTabLayout;
    private View videoMusicLine;
    Fragment_SplitFrame splitFrameFragment;
    private Fragment_MusicFrame musicFrameFragment;
    /**
     * Margins for the player controls, worked out at the end of onViewCreated: max is 457dp, shown
     * is 0, and hidden is 457dp - 284dp = 173dp.
     */
    private int bottomMarginMax;
    private int bottomMarginShown;
    private int bottomMarginHidden;
    RelativeLayout.LayoutParams controlLayoutParams;
    View playerControlJoint;
    LottieAnimationView playLottieView;
    SplitGuideView guideView;
    /**
     * Composed image of all cells for one compose. doNext clears it, and buildCaptureBitmap builds
     * it only while it is null.
     */
    private Bitmap captureBitmap;
    public SplitTemplate currentOutline;
    ContentFrameLayout contentFrameLayout;
    private LinearLayout buttonLayout;
    private TextView muteText;
    private TextView muteMusicText;
    private ValueAnimator musicAnimator;
    IncentiveCreditHelper incentiveCreditShowHelper;
    boolean isWatermarkVideoCloudOpen;
    View login_dis_water;
    Context mContext;
    private boolean mQuit;
    private TextView nextText;
    public PlayerLayoutControler plController;
    private ProgressBar progressBar;
    private View rootView;
    private SeekBar seekbar;
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * 30 * 60 * 1000 = 1,800,000 ms. Still pictures get this as their duration when they are
     * added.
     */
    private final long maxDuration = 30 * 60 * 1000L;
    /**
     * 15,000 ms; this becomes the timeline length when no cell holds a video.
     */
    private final long minDuration = 15 * 1000L;
    private ArrayList<MediaResFragment.ResourceItem> resInfoList = new ArrayList<>();
    private List<MediaBean> mediaBeanList = new ArrayList<>();
    /**
     * The three cell objects built in onViewCreated. A template uses its first num entries; the
     * rest are hidden.
     */
    List<SplitSingleData> splitDataList = new ArrayList<>();
    /**
     * Active cells reordered by their getIndex value, rebuilt by layoutSplitDrag; drag views look
     * up neighbours here by index.
     */
    private List<SplitSingleData> sortedSplitDataList = new ArrayList<>();
    /**
     * Cells shown by the current template, in splitDataList order; most loops in this class walk
     * this list.
     */
    List<SplitSingleData> activeSplitDataList = new ArrayList<>();
    /**
     * The two drag bars found in onViewCreated. layoutSplitDrag hands them out in order to a
     * cell's neighbour sets.
     */
    private List<SplitDragView> dragViewList = new ArrayList<>();
    private boolean isPrepared = false;
    boolean isSeekingByUser = false;
    /**
     * Timeline length in ms that the seek bar and the media clip crop use.
     */
    long totalTime = 0;
    /**
     * Start of the music and of the later clip on the shared timeline, set by setTimeOffset as
     * max(offset, 0).
     */
    public long lTimeStart = 0;
    public long musicDuration = 0;
    /**
     * Raised by setTimeOffset once the two clips have been shifted against each other.
     */
    public boolean isTimeChanged = false;
    private boolean hasAddedWaterMark = false;
    boolean isRemoveWaterMarkSuc = false;
    private boolean isLoginRemoveWatermark = false;
    boolean isClickWatermark = false;
    private boolean isWatermarkCreditSignUse = true;
    public SplitTemplate[] outlineTypes;
    CreditWaterMarkHelper.CreditInfoCallback creditInfo = new WaterMarkRemoveCallback(this);
    /**
     * -1 is 0xFFFFFFFF, opaque white, used for buttons that are not selected.
     */
    private int normalTextColor = -1;
    /**
     * Opaque red used for a selected mute or loop button.
     */
    private int selectedTextColor = 0xFFFA323C;
    public boolean isReplacePanelShown = false;
    /**
     * Flipped by togglePause; set true by resumeOtherSplits and false by pauseOtherSplits.
     */
    private boolean isAllPaused = false;
    /**
     * Removed from mHandler in resumeOtherSplits so that a pending play-state update does not fire
     * after the other cells resume.
     */
    AbandonableRunnable playStateTask = new SplitScreenDelayedTask(this);
    private boolean test_mark = false;
    private int lastProgress = -1;
    private boolean isVideoEditMode = false;
    /**
     * Makes ensureStopped pause only on its first call.
     */
    private boolean isStopPending = false;
    /**
     * Empty cells collected by addAllRes in visiting order; picked media item i goes to entry i.
     */
    private List<SplitSingleData> addAllCandidates = new ArrayList<>();
    private boolean isSampleAdded = false;
    boolean isPlaying = false;
    private final boolean isAutoPlay = true;
    /**
     * Delay in ms before the refresh after play is pressed; scheduleCapture adds 2100 ms to it.
     */
    private int prepareDelay = 500;
    /**
     * While true the seek bar is disabled and held at 0, and the time label reads 0.
     */
    private boolean isSeekbarLocked = false;
    /**
     * Counts progress callbacks since the last reset; onPreviewProgress re-syncs the play state
     * for the first six only.
     */
    private int progressCounter = 0;
    /**
     * Posted by doNext with a 3500 ms delay and removed by buildCaptureBitmap once the composed
     * bitmap exists.
     */
    private Runnable captureTimeoutTask = new CaptureTimeoutRunnable(this);
    /**
     * Guards doComposeFinal so it proceeds once per compose; doNext clears it.
     */
    private boolean isComposing = false;
    /**
     * Last state shown by the play button animation. It starts as true, so a first
     * playPauseAnimation(true) plays nothing.
     */
    private boolean oldState = true;

    /**
     * Builds the split templates per instance. Each SplitRegion here is also set as a cell view's
     * tag in setOutlineLayout, and dealExchange copies regions into those same objects, so swaps
     * change these template entries in place. In each neighbour pair such as {{0}, {1, 2}}, the
     * first array lists the cell indexes on one side of a divider and the second the other side.
     * These indexes go into sortedSplitDataList. No region lists more than two neighbour sets,
     * which matches the two drag views.
     */
    public Fragment_SplitScreen() {
        // Split layouts: line positions for the divider view and the region of each cell with its drag neighbours
        outlineTypes = new SplitTemplate[]{
                new SplitTemplate(2, R.drawable.home_function_split_3_1, false,
                        new float[]{0.0F, 0.33F, 1.0F, 0.33F, 0.0F, 0.66F, 1.0F, 0.66F},
                        new SplitRegion[]{
                                new SplitRegion(0.0F, 0.0F, 1.0F, 0.3333F, null, new int[][]{{0}, {1}}, null, null),
                                new SplitRegion(0.0F, 0.3333F, 1.0F, 0.3333F, new int[][]{{0}, {1}}, new int[][]{{1}, {2}}, null, null),
                                new SplitRegion(0.0F, 0.6661F, 1.0F, 0.3333F, new int[][]{{1}, {2}}, null, null, null)}),
                new SplitTemplate(3, R.drawable.home_function_split_3_2, true,
                        new float[]{0.33F, 0.0F, 0.33F, 1.0F, 0.66F, 0.0F, 0.66F, 1.0F},
                        new SplitRegion[]{
                                new SplitRegion(0.0F, 0.0F, 0.3333F, 1.0F, null, null, null, new int[][]{{0}, {1}}),
                                new SplitRegion(0.3333F, 0.0F, 0.3333F, 1.0F, null, null, new int[][]{{0}, {1}}, new int[][]{{1}, {2}}),
                                new SplitRegion(0.6661F, 0.0F, 0.3333F, 1.0F, null, null, new int[][]{{1}, {2}}, null)}),
                new SplitTemplate(0, R.drawable.home_function_split_2_1, false,
                        new float[]{0.0F, 0.5F, 1.0F, 0.5F},
                        new SplitRegion[]{
                                new SplitRegion(0.0F, 0.0F, 1.0F, 0.5F, null, new int[][]{{0}, {1}}, null, null),
                                new SplitRegion(0.0F, 0.5F, 1.0F, 0.5F, new int[][]{{0}, {1}}, null, null, null)}),
                new SplitTemplate(1, R.drawable.home_function_split_2_2, true,
                        new float[]{0.5F, 0.0F, 0.5F, 1.0F},
                        new SplitRegion[]{
                                new SplitRegion(0.0F, 0.0F, 0.5F, 1.0F, null, null, null, new int[][]{{0}, {1}}),
                                new SplitRegion(0.5F, 0.0F, 0.5F, 1.0F, null, null, new int[][]{{0}, {1}}, null)}),
                new SplitTemplate(4, R.drawable.home_function_split_3_3, true,
                        new float[]{0.0F, 0.5F, 1.0F, 0.5F, 0.5F, 0.0F, 0.5F, 0.5F},
                        new SplitRegion[]{
                                new SplitRegion(0.0F, 0.0F, 0.5F, 0.5F, null, new int[][]{{0, 1}, {2}}, null, new int[][]{{0}, {1}}),
                                new SplitRegion(0.5F, 0.0F, 0.5F, 0.5F, null, new int[][]{{0, 1}, {2}}, new int[][]{{0}, {1}}, null),
                                new SplitRegion(0.0F, 0.5F, 1.0F, 0.5F, new int[][]{{0, 1}, {2}}, null, null, null)}),
                new SplitTemplate(5, R.drawable.home_function_split_3_4, true,
                        new float[]{0.0F, 0.5F, 1.0F, 0.5F, 0.5F, 1.0F, 0.5F, 0.5F},
                        new SplitRegion[]{
                                new SplitRegion(0.0F, 0.0F, 1.0F, 0.5F, null, new int[][]{{0}, {1, 2}}, null, null),
                                new SplitRegion(0.0F, 0.5F, 0.5F, 0.5F, new int[][]{{0}, {1, 2}}, null, null, new int[][]{{1}, {2}}),
                                new SplitRegion(0.5F, 0.5F, 0.5F, 0.5F, new int[][]{{0}, {1, 2}}, null, new int[][]{{1}, {2}}, null)}),
                new SplitTemplate(6, R.drawable.home_function_split_3_5, true,
                        new float[]{0.0F, 0.5F, 0.5F, 0.5F, 0.5F, 0.0F, 0.5F, 1.0F},
                        new SplitRegion[]{
                                new SplitRegion(0.0F, 0.0F, 0.5F, 0.5F, null, new int[][]{{0}, {1}}, null, new int[][]{{0, 1}, {2}}),
                                new SplitRegion(0.0F, 0.5F, 0.5F, 0.5F, new int[][]{{0}, {1}}, null, null, new int[][]{{0, 1}, {2}}),
                                new SplitRegion(0.5F, 0.0F, 0.5F, 1.0F, null, null, new int[][]{{0, 1}, {2}}, null)}),
                new SplitTemplate(7, R.drawable.home_function_split_3_6, true,
                        new float[]{0.5F, 0.5F, 1.0F, 0.5F, 0.5F, 0.0F, 0.5F, 1.0F},
                        new SplitRegion[]{
                                new SplitRegion(0.0F, 0.0F, 0.5F, 1.0F, null, null, null, new int[][]{{0}, {1, 2}}),
                                new SplitRegion(0.5F, 0.0F, 0.5F, 0.5F, null, new int[][]{{1}, {2}}, new int[][]{{0}, {1, 2}}, null),
                                new SplitRegion(0.5F, 0.5F, 0.5F, 0.5F, new int[][]{{1}, {2}}, null, new int[][]{{0}, {1, 2}}, null)})
        };
    }

    /**
     * Highlights the outline tab (index 0) or the scale tab (index 1) and moves the top pager to
     * that page.
     */
    final void selectTopTab(int index, boolean smoothScroll) {
        // The indicator drawables are built once and shared with selectVideoEditTab, whichever of
        // the two runs first.
        if (selectedIndicator == null) {
            // 2dp serves both as the height of the 59dp-wide underline and as top padding for both
            // labels.
            int textPaddingTop = ViewUtil.dip2px(mContext, 2.0F);
            selectedIndicator = ViewUtil.getCornerDrawable(0xFF0087FF, 0);
            selectedIndicator.setBounds(0, 0, ViewUtil.dip2px(mContext, 59.0F), textPaddingTop);
            unselectedIndicator = ViewUtil.getCornerDrawable(0x000087FF, 0);
            unselectedIndicator.setBounds(0, 0, ViewUtil.dip2px(mContext, 59.0F), textPaddingTop);
            outlineText.setPadding(0, textPaddingTop, 0, 0);
            scaleText.setPadding(0, textPaddingTop, 0, 0);
        }
        // The selected label becomes opaque white with the blue underline; the other gets 60%
        // white (0x99) and a transparent underline of the same size.
        if (index == 0) {
            outlineText.setTextColor(0xFFFFFFFF);
            outlineText.setCompoundDrawables(null, null, null, selectedIndicator);
            scaleText.setTextColor(0x99FFFFFF);
            scaleText.setCompoundDrawables(null, null, null, unselectedIndicator);
        } else if (index == 1) {
            scaleText.setTextColor(0xFFFFFFFF);
            scaleText.setCompoundDrawables(null, null, null, selectedIndicator);
            outlineText.setTextColor(0x99FFFFFF);
            outlineText.setCompoundDrawables(null, null, null, unselectedIndicator);
        } else {
            // Any other index changes neither the labels nor the pager.
            return;
        }
        topViewPager.setCurrentItem(index, smoothScroll);
    }

    private void updateBottomTab(int index, boolean smoothScroll) {
    }

    /**
     * Switches the bottom pager between cell editing (page 0) and music (page 1).
     */
    final void selectVideoEditTab(int index, boolean fromUser) {
        if (selectedIndicator == null) {
            int textPaddingTop = ViewUtil.dip2px(mContext, 2.0F);
            selectedIndicator = ViewUtil.getCornerDrawable(0xFF0087FF, 0);
            selectedIndicator.setBounds(0, 0, ViewUtil.dip2px(mContext, 59.0F), textPaddingTop);
            unselectedIndicator = ViewUtil.getCornerDrawable(0x000087FF, 0);
            unselectedIndicator.setBounds(0, 0, ViewUtil.dip2px(mContext, 59.0F), textPaddingTop);
        }
        // The music page gets the stickers of all active cells plus the current music window
        // (lTimeStart, musicDuration), so it can line the track up against them. The cell buttons
        // are hidden.
        if (index == 1) {
            videoMusicPager.setCurrentItem(1, true);
            musicFrameFragment.refreshSlide();
            List<PIPVideoSticker> pipVideoStickerList = new ArrayList<>();
            for (SplitSingleData hSplitSingleData : activeSplitDataList) {
                pipVideoStickerList.add(hSplitSingleData.pipSticker);
            }
            musicFrameFragment.setStickers(pipVideoStickerList, lTimeStart, musicDuration);
            buttonLayout.setVisibility(View.GONE);
            if (!MediaApplication.isStatDisabled()) {
                EventTracker.onEvent(getContext(), "qhme_split_screen_music_tab_click");
            }
        } else {
            // Back on the video page, the cell buttons come back and the front shadow is
            // re-applied for the current edit mode.
            videoMusicPager.setCurrentItem(0, true);
            buttonLayout.setVisibility(View.VISIBLE);
            setMusicPanelMode(isVideoEditMode);
        }
    }

    /**
     * Takes drag bar number index, turns it 90 degrees and binds the cells on each side of one
     * divider. corners[0] and corners[1] are indexes into sortedSplitDataList, so layoutSplitDrag
     * must rebuild that list first.
     */
    private SplitDragView buildVerticalDragView(int index, SplitRegion viewArea, int[][] corners) {
        SplitDragView dragView = dragViewList.get(index);
        dragView.setRotation(90.0F);
        dragView.setVisibility(View.VISIBLE);
        dragView.requestLayout();
        List<SplitSingleData> splitListA = new ArrayList<>();
        for (int j = 0; j < corners[0].length; j++) {
            splitListA.add(sortedSplitDataList.get(corners[0][j]));
        }
        List<SplitSingleData> splitListB = new ArrayList<>();
        for (int j = 0; j < corners[1].length; j++) {
            splitListB.add(sortedSplitDataList.get(corners[1][j]));
        }
        dragView.setSplitData(true, null, splitListA, null, splitListB);
        return dragView;
    }

    /**
     * Stores the step shown on the top-right button and sets its label: add, next step or export.
     * dealNext acts on the stored value.
     */
    private void setNextType(NextType type) {
        nextType = type;
        if (nextType == NextType.add) {
            nextText.setText(ResourceUtil.getStringResource(R.string.add));
        } else if (nextType == NextType.next) {
            nextText.setText(ResourceUtil.getStringResource(R.string.next_step));
        } else if (nextType == NextType.generate) {
            nextText.setText(ResourceUtil.getStringResource(R.string.export));
        }
    }

    /**
     * Swaps two cells by exchanging their index and their region, then lays both out again. The
     * whole swap runs inside beginWait/endWait.
     */
    private void dealExchange(SplitSingleData first, SplitSingleData second) {
        CourseLogger.info("trace02", "Fragment_SplitScreen-dealExchange-01->");
        beginWait();
        // The index decides a cell's slot in sortedSplitDataList, so it moves along with the
        // region.
        int index = first.getIndex();
        first.setIndex(second.getIndex());
        second.setIndex(index);
        SplitRegion firstRegion = (SplitRegion) first.getSplitItemView().getTag();
        SplitRegion secondRegion = (SplitRegion) second.getSplitItemView().getTag();
        // A snapshot of the first region is needed because copyFrom overwrites it before the
        // second region is filled. Without the copy, both would end up with the second region.
        SplitRegion firstCopy = new SplitRegion(firstRegion);
        firstRegion.copyFrom(secondRegion);
        secondRegion.copyFrom(firstCopy);
        // The frame re-reads the region tags before each cell refreshes its own layout and
        // preview.
        splitFrameLayout.updateChildLayout();
        first.refreshLayout();
        second.refreshLayout();
        PlayerLayoutControler.getInstance().refresh();
        second.refreshPreview(false, "dealExchange_new");
        first.refreshPreview(false, "dealExchange_new");
        // Whichever of the two was selected before the swap is selected again, so its state is
        // re-applied at its new position.
        if (first.selected) {
            first.setSelectState(true);
        } else if (second.selected) {
            second.setSelectState(true);
        }
        endWait();
    }

    /**
     * Clears the watermark in the editor context, then resets playback 200 ms later on the main
     * thread.
     */
    final void removeWaterMark() {
        editor_context.getInstance().clearWatermark();
        new Handler(Looper.getMainLooper()).postDelayed(new PlaybackResetTask(this), 200L);
    }

    /**
     * Pauses only once; later calls do nothing because isStopPending stays true.
     */
    private void ensureStopped() {
        if (!isStopPending) {
            isStopPending = true;
            pausePlayback();
        }
    }

    /**
     * Tears the editor down: detaches the preview, clears editor clips and flow log, removes this
     * fragment and drops the template play callback.
     */
    final void releaseEditor() {
        CourseLogger.info("trace02", "Fragment_SplitScreen-dealBack--01->");
        PlayerLayoutControler.getInstance().setJionSimple(false);
        if (previewContainer != null) {
            previewContainer.removeAllViews();
            previewContainer.setVisibility(View.GONE);
        }
        editor_context.getInstance().clearAll();
        FlowLogToFile.getInstance().releaseFile(true);
        FragmentNavigator.remove(this);
        TemplatePlayControl.setITemplatePlayControl(null);
        // Drops every runnable still pending on mHandler, so delayed refresh, capture and timeout
        // tasks cannot fire after removal.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Stops the running panel slide so it cannot keep driving the panel views while the next one
     * starts.
     */
    private void cancelPanelAnimator() {
        if (panelAnimator != null) {
            panelAnimator.cancel();
            panelAnimator = null;
        }
    }

    /**
     * Starts the outline animation on every other cell that holds media, so they are marked while
     * the replace panel is open.
     */
    private void pauseOtherSplits() {
        isAllPaused = false;
        for (SplitSingleData hSplitSingleData : activeSplitDataList) {
            if (hSplitSingleData != null && curSplitData != null && hSplitSingleData.mediaBean != null && !hSplitSingleData.equals(curSplitData)) {
                hSplitSingleData.showOutLineAnim();
            }
        }
    }

    /**
     * Stops the outline animation on the other cells and drops any pending play-state task.
     */
    private void resumeOtherSplits() {
        isAllPaused = true;
        mHandler.removeCallbacks(playStateTask);
        for (SplitSingleData hSplitSingleData : activeSplitDataList) {
            if (hSplitSingleData != null && curSplitData != null && hSplitSingleData.mediaBean != null && !hSplitSingleData.equals(curSplitData)) {
                hSplitSingleData.hideOutLineAnim();
            }
        }
    }

    /**
     * Flips isAllPaused and pushes the new value to each other cell with media. If a cell's
     * setExchangeVisible returns false, resumeOtherSplits runs, which also sets isAllPaused back
     * to true.
     */
    final void togglePause() {
        isAllPaused ^= true;
        for (SplitSingleData hSplitSingleData : activeSplitDataList) {
            if (hSplitSingleData != null && curSplitData != null && hSplitSingleData.mediaBean != null && !hSplitSingleData.equals(curSplitData)
                    && !hSplitSingleData.setExchangeVisible(isAllPaused)) {
                resumeOtherSplits();
            }
        }
    }

    /**
     * Wires every button and the top pager to listener objects, each holding this fragment.
     */
    private void bindListeners() {
        topViewPager.addOnPageChangeListener(new PageChangeListener(this));
        exchangeLayout.setOnClickListener(new EmptyClickListener(this));
        exchangeCloseView.setOnClickListener(new CloseClickListener(this));
        rootView.findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        nextText.setOnClickListener(new NextClickListener(this));
        outlineText.setOnClickListener(new OutlineTextClickListener(this));
        scaleText.setOnClickListener(new ScaleTextClickListener(this));
        playSetShadowBg.setOnClickListener(new PlaySetClickListener(this));
        playLottieView.setOnClickListener(new PlayClickListener(this));
        videoEditText.setOnClickListener(new VideoEditTabClickListener(this));
        musicEditText.setOnClickListener(new MusicEditTabClickListener(this));
        muteText.setOnClickListener(new MuteClickListener(this));
        replaceText.setOnClickListener(new ReplaceClickListener(this));
        exchangeText.setOnClickListener(new ExchangeClickListener(this));
        loopText.setOnClickListener(new LoopClickListener(this));
    }

    /**
     * Shows the drag guide on first use only. The preference defaults to true and is written as
     * false after the guide appears.
     */
    private void showSplitGuide() {
        if ((Boolean) PreferenceUtil.getPreference(getContext(), "show_video_split_guide", Boolean.valueOf(true))) {
            guideView.setVisibility(View.VISIBLE);
            guideView.setClickable(true);
            // The guide view handles its own clicks.
            guideView.setOnClickListener(guideView);
            guideView.setDragInfo(!currentOutline.enabled, rootView.findViewById(R.id.drag_a));
            if (splitFrameFragment.getPanelView() != null) {
                ViewTreeObserver observer = splitFrameFragment.getPanelView().getViewTreeObserver();
                if (observer != null) {
                    // The guide is positioned once the split panel has been laid out; the listener
                    // receives the observer so it can use it later.
                    observer.addOnGlobalLayoutListener(new TopPositionLayoutListener(this, observer));
                }
            }
            PreferenceUtil.putPreference(getContext(), "show_video_split_guide", Boolean.valueOf(false));
        }
    }

    /**
     * Adds a single generated background clip once, as the base the split cells sit on, then
     * applies the current ratio and reads back the editor's first clip.
     */
    private void addBackgroundMedia() {
        if (isSampleAdded) {
            return;
        }
        // Set before any work, so a second call returns at once even if the steps below fail.
        isSampleAdded = true;
        String backgroundPath = FlowLogToFile.getInstance().createSplitBackground();
        MediaBean item = new MediaBean();
        item.type = 1;
        item.videoPath = backgroundPath;
        item.path = backgroundPath;
        // A 2x2, 10 s item marked split_bg, filled with the background file path from
        // FlowLogToFile.
        item.duration = 10 * 1000L;
        item.width = 2;
        item.height = 2;
        item.split_bg = true;
        MediaResFragment.ResourceItem data = new MediaResFragment.ResourceItem();
        data.mediaBean = item;
        List<MediaBean> mediaBeanList = new ArrayList<>();
        ArrayList<MediaResFragment.ResourceItem> resInfoList = new ArrayList<>();
        mediaBeanList.clear();
        resInfoList.clear();
        mediaBeanList.add(item);
        resInfoList.add(data);
        sortFragment.setData(mediaBeanList, resInfoList, false, false);
        // Re-applies the ratio and size currently held in ScaleRatioAdapter, and sets the same
        // ratio on the preview constraint.
        setResolution(ScaleRatioAdapter.defaultRatio, ScaleRatioAdapter.targetWidth, ScaleRatioAdapter.targetHeight, "addBgMedia");
        previewLayoutParams.dimensionRatio = ScaleRatioAdapter.defaultRatio;
        previewConstraint.requestLayout();
        // If the clip list is empty the get throws, and mediaData keeps its old value.
        try {
            List<MediaData> mediaDataList = EditorController.getSimpleInstance().getClipList();
            mediaData = mediaDataList.get(0);
            CourseLogger.info("trace02", "Fragment_SplitScreen-onViewCreated-mediaDataList.size()->" + mediaDataList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Timeline length: the longest sticker duration among active cells whose media is not type 1.
     * For example, a picture, an 8000 ms video and a 12000 ms video give 12000. With no video at
     * all it gives minDuration, 15000.
     */
    private long computeMaxDuration() {
        long max = 0;
        boolean hasVideo = false;
        for (int i = 0; i < activeSplitDataList.size(); i++) {
            if (activeSplitDataList.get(i).mediaBean != null && activeSplitDataList.get(i).mediaBean.type != 1) {
                long thisDuration = activeSplitDataList.get(i).pipSticker.getDuration();
                if (max < thisDuration) {
                    max = thisDuration;
                }
                hasVideo = true;
            }
        }
        if (!hasVideo) {
            max = minDuration;
        }
        return max;
    }

    /**
     * Recomputes the timeline. Only when the length changes does it re-crop the clip and resize
     * the music. Every cell's sticker is always stamped with the length and its loop mode pushed
     * to the editor.
     */
    private void updateTotalDuration() {
        long newTotalTime = computeMaxDuration();
        if (newTotalTime != totalTime) {
            totalTime = newTotalTime;
            setMediaDuration(totalTime);
            updateMusicPosition(totalTime, true);
        }
        for (SplitSingleData hSplitSingleData : activeSplitDataList) {
            if (hSplitSingleData.pipSticker != null) {
                hSplitSingleData.pipSticker.total_time = totalTime;
                editor_context.getInstance().setPipInOutLoopMode(new PIPVideoSticker[]{hSplitSingleData.pipSticker});
            }
        }
    }

    /**
     * Sends copies of the media and resource lists to the sort fragment. The walk is driven by
     * resInfoList's size, so mediaBeanList must be at least as long.
     */
    private void refreshSortList() {
        if (sortFragment == null) {
            return;
        }
        List<MediaBean> mediaBeanList2 = new ArrayList<>();
        ArrayList<MediaResFragment.ResourceItem> resInfoList2 = new ArrayList<>();
        mediaBeanList2.clear();
        resInfoList2.clear();
        for (int i = 0; i < resInfoList.size(); i++) {
            mediaBeanList2.add(mediaBeanList.get(i));
            resInfoList2.add(resInfoList.get(i));
        }
        sortFragment.setData(mediaBeanList2, resInfoList2, false, false);
    }

    final void togglePlayback() {
        switchPlayback();
    }

    /**
     * Toggles playback. Pausing also re-enters single-cell editing for the current cell. Starting
     * recomputes durations, unlocks the seek bar, saves the current cell and seeks to 0, then
     * refreshes after prepareDelay and arms the capture task.
     */
    private void switchPlayback() {
        // Resetting the counter lets onPreviewProgress re-sync the play button for the next six
        // callbacks.
        progressCounter = 0;
        if (isPlaying) {
            pausePlayback();
            pauseCurrentSplit();
        } else {
            updateTotalDuration();
            setSeekbarLocked(false);
            stopSplitPreview();
            // 500 ms later, after the seek and cell save above.
            mHandler.postDelayed(new SplitScreenRefreshRunnable(this), prepareDelay);
            scheduleCapture();
        }
    }

    /**
     * Marks playback stopped, pauses the shared player and turns the play animation and front
     * shadow to match.
     */
    final void pausePlayback() {
        isPlaying = false;
        PlayerLayoutControler.getInstance().dealStartPause();
        playPauseAnimation(false);
        if (splitFrameFragment != null) {
            splitFrameFragment.setFrontShadowVisible(false);
        }
    }

    /**
     * Mirror of pausePlayback: marks playing, starts the player, plays the play animation and
     * shows the front shadow.
     */
    final void startPlayback() {
        isPlaying = true;
        PlayerLayoutControler.getInstance().dealStartPlay();
        playPauseAnimation(true);
        if (splitFrameFragment != null) {
            splitFrameFragment.setFrontShadowVisible(true);
        }
    }

    /**
     * Keeps the player and the play button in line with the current play state.
     */
    void syncPlayState() {
        if (isPlaying) {
            PlayerLayoutControler.getInstance().dealStartPlay();
        } else {
            PlayerLayoutControler.getInstance().dealStartPause();
        }
        playPauseAnimation(isPlaying);
    }

    /**
     * Shows the wait dialog and arms a guarded task for prepareDelay + 2100 = 2600 ms. The task is
     * cancelled if the preview reports prepared or started before then.
     */
    private void scheduleCapture() {
        EditorHelper.getInstance().showPipDialog((Activity) mContext);
        pendingCaptureTask = new SplitScreenGuardedRunnable(this);
        mHandler.postDelayed(pendingCaptureTask, prepareDelay + 2100);
    }

    /**
     * Marks the task abandoned as well as removing it from the queue, then closes the wait dialog
     * opened by scheduleCapture. Does nothing when no task is armed.
     */
    final void cancelCapture() {
        if (pendingCaptureTask != null) {
            pendingCaptureTask.abandon = true;
            mHandler.removeCallbacks(pendingCaptureTask);
            pendingCaptureTask = null;
            EditorHelper.getInstance().dismissPipDialog();
        }
    }

    /**
     * Takes one cover frame per active cell with a sticker, then composes them.
     */
    @SneakyThrows
    private void generateCoverBitmaps() {
        CourseLogger.info("trace02", "190531spp-Fragment_SplitScreen-getCoverBmpWithAndroid-01->");
        for (SplitSingleData hSplitSingleData : activeSplitDataList) {
            if (hSplitSingleData.pipSticker != null) {
                // Type 1 media is decoded as a still bitmap from its path. Other media gives a
                // frame from MediaMetadataRetriever.
                if (hSplitSingleData.mediaBean.type == 1) {
                    hSplitSingleData.previewBitmap = ViewUtil.decodeBitmap(hSplitSingleData.mediaBean.path);
                    CourseLogger.info("trace02", "190531spp-Fragment_SplitScreen-getCoverBmpWithAndroid-pic-each->");
                } else {
                    // The frame time is in ms: the cell's play offset plus the preview position,
                    // for example 2000 + 3000 = 5000.
                    long frameTime = hSplitSingleData.pipSticker.getPlayOffsetTime() + currentTimestamp;
                    try {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(hSplitSingleData.mediaBean.path);
                        long videoDuration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        // Clamps past-the-end times to the last millisecond; a 4000 ms video asked
                        // for 5000 gives 3999.
                        if (frameTime > videoDuration) {
                            frameTime = videoDuration - 1L;
                        }
                        // getFrameAtTime takes microseconds, so 5000 ms becomes 5,000,000.
                        hSplitSingleData.previewBitmap = retriever.getFrameAtTime(frameTime * 1000L);
                        retriever.release();
                        CourseLogger.info("trace02", "190531spp-Fragment_SplitScreen-getCoverBmpWithAndroid-video-each->");
                    } catch (IllegalArgumentException | java.io.IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Built once every cell has its frame for this compose; once captureBitmap is set,
        // buildCaptureBitmap does nothing, so the composed image is built and handed on at most
        // once per compose. A failed attempt is caught here.
        try {
            buildCaptureBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws every cell's cover into one bitmap laid out like the split screen.
     */
    private void buildCaptureBitmap() {
        // Once the composed bitmap exists, later calls do nothing.
        if (captureBitmap == null) {
            CourseLogger.info("trace02", "190531sppFragment_SplitScreen-capture_callback-done-next--capture_bmp_bg>" + captureBitmap);
            for (SplitSingleData hSplitSingleData : activeSplitDataList) {
                // The cover view shows the frame first, so its size and screen position below
                // reflect where the frame sits.
                hSplitSingleData.coverImage.setImageBitmap(hSplitSingleData.previewBitmap);
                ViewGroup parent = (ViewGroup) hSplitSingleData.coverImage.getParent();
                // Each cell's layer is the size of the cover's parent. The frame is stretched into
                // the cover's rectangle, offset by the cover's screen position minus the parent's.
                Bitmap bitmap = Bitmap.createBitmap(parent.getWidth(), parent.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                Rect src = new Rect(0, 0, hSplitSingleData.previewBitmap.getWidth(), hSplitSingleData.previewBitmap.getHeight());
                int[] imageLocation = new int[2];
                hSplitSingleData.coverImage.getLocationOnScreen(imageLocation);
                int[] parentLocation = new int[2];
                parent.getLocationOnScreen(parentLocation);
                // For example, a cover at screen x 40 inside a parent at x 10 is drawn from x 30.
                int left = imageLocation[0] - parentLocation[0];
                int top = imageLocation[1] - parentLocation[1];
                Rect dst = new Rect(left, top, hSplitSingleData.coverImage.getWidth() + left, hSplitSingleData.coverImage.getHeight() + top);
                canvas.drawBitmap(hSplitSingleData.previewBitmap, src, dst, null);
                hSplitSingleData.composedBitmap = bitmap;
            }
            // The final canvas is the size of the frame holding the cell views, read from the
            // first active cell, so the list must not be empty.
            View parent = (View) activeSplitDataList.get(0).getSplitItemView().getParent();
            Bitmap bitmap = Bitmap.createBitmap(parent.getWidth(), parent.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(0xFF000000);
            for (SplitSingleData hSplitSingleData : activeSplitDataList) {
                SplitRegion region = (SplitRegion) hSplitSingleData.getSplitItemView().getTag();
                // Each layer is placed at its region's fraction of the canvas: left 0.5 on a
                // 720-wide canvas puts the layer at x 360.
                canvas.drawBitmap(hSplitSingleData.composedBitmap, region.left * bitmap.getWidth(), region.top * bitmap.getHeight(), null);
            }
            captureBitmap = bitmap;
            // The timeout posted by doNext is no longer needed once the image is ready.
            mHandler.removeCallbacks(captureTimeoutTask);
            doComposeFinal("capture_callback-done");
            CourseLogger.info("trace02", "190531sppFragment_SplitScreen-capture_callback-done-next-98-");
        }
    }

    /**
     * Opens the replace/exchange panel: it starts transparent with the content pushed
     * exchangeHeight below its place, then animates over 240 ms while the other cells are marked.
     */
    final void showReplacePanel() {
        isReplacePanelShown = true;
        cancelPanelAnimator();
        exchangeBigBg.setAlpha(0.0F);
        exchangeContentParams.bottomMargin = -exchangeHeight;
        exchangeLayout.setVisibility(View.VISIBLE);
        panelAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        panelAnimator.addUpdateListener(new AlphaAnimatorUpdater(this));
        panelAnimator.addListener(new EmptyAnimatorListener(this));
        panelAnimator.setDuration(240L);
        panelAnimator.start();
        pauseOtherSplits();
    }

    /**
     * Closes the panel, starting from full opacity and bottom margin 0, animating over 240 ms and
     * un-marking the other cells.
     */
    final void hideReplacePanel() {
        isReplacePanelShown = false;
        cancelPanelAnimator();
        exchangeBigBg.setAlpha(1.0F);
        exchangeContentParams.bottomMargin = 0;
        exchangeLayout.setVisibility(View.VISIBLE);
        panelAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        panelAnimator.addUpdateListener(new UpdateListener(this));
        panelAnimator.addListener(new HideAnimatorListener(this));
        panelAnimator.setDuration(240L);
        panelAnimator.start();
        resumeOtherSplits();
    }

    /**
     * Removes the frozen cover from every active cell.
     */
    private void hideCoverBitmaps() {
        for (SplitSingleData hSplitSingleData : activeSplitDataList) {
            hSplitSingleData.setFrontEditPic(false, 0L, "hideCoverBmp");
        }
    }

    /**
     * Decides whether output should carry a watermark and posts the result to the main thread.
     */
    private void addWaterMark() {
        boolean needWatermark;
        // No watermark only when all hold: login-no-watermark notice on, user logged in, profile
        // complete, no phone binding needed, and the remove button already hidden.
        if (CloudConfig.isLoginNowaterNotify(getContext()) && UserManager.getInstance(getContext()).isLoggedIn()
                && !LoginManager.getInstance().isProfileIncomplete(getActivity()) && !CloudConfig.needBindPhone(getActivity())
                && login_dis_water.getVisibility() == View.GONE) {
            needWatermark = false;
        } else {
            needWatermark = true;
        }
        if (needWatermark) {
            Fragment_packaging_water_mark.showWatermark(getActivity());
        }
        // With the cloud incentive open and no watermark needed, the watermark view is shown, yet
        // false is still posted.
        if (isWatermarkVideoCloudOpen && !needWatermark) {
            Fragment_packaging_water_mark.showWatermark(getActivity());
            needWatermark = false;
        }
        mHandler.post(new AddWatermarkRunnable(this, needWatermark));
    }

    /**
     * Same as buildVerticalDragView, except the bar is left unrotated and the cells go into the
     * other two slots of setSplitData.
     */
    private SplitDragView buildHorizontalDragView(int index, SplitRegion viewArea, int[][] corners) {
        SplitDragView dragView = dragViewList.get(index);
        dragView.setRotation(0.0F);
        dragView.setVisibility(View.VISIBLE);
        dragView.requestLayout();
        List<SplitSingleData> splitListA = new ArrayList<>();
        for (int j = 0; j < corners[0].length; j++) {
            splitListA.add(sortedSplitDataList.get(corners[0][j]));
        }
        List<SplitSingleData> splitListB = new ArrayList<>();
        for (int j = 0; j < corners[1].length; j++) {
            splitListB.add(sortedSplitDataList.get(corners[1][j]));
        }
        dragView.setSplitData(false, splitListA, null, splitListB, null);
        return dragView;
    }

    /**
     * Longest video duration among the cells other than the current one, starting from the given value.
     */
    private long computeEffectiveDuration(long hTotalTime2) {
        // Example: the current cell is passed in at 5000 and another video runs 12000, giving
        // 12000. If every cell is a picture the result is minDuration.
        boolean hasVideo = false;
        for (int i = 0; i < activeSplitDataList.size(); i++) {
            if (activeSplitDataList.get(i).mediaBean != null && activeSplitDataList.get(i).mediaBean.type != 1 && activeSplitDataList.get(i) != curSplitData) {
                long duration = activeSplitDataList.get(i).pipSticker.getDuration();
                if (hTotalTime2 < duration) {
                    hTotalTime2 = duration;
                }
                hasVideo = true;
            }
        }
        // A video in the current cell counts as video even though its length was supplied by the
        // caller.
        if (curSplitData.mediaBean != null) {
            if (curSplitData.mediaBean.type != 1) {
                hasVideo = true;
            }
        }
        if (!hasVideo) {
            hTotalTime2 = minDuration;
        }
        return hTotalTime2;
    }

    /**
     * Shows the blocking wait dialog through EditorHelper; endWait hides it.
     */
    private void beginWait() {
        QmeDebugHelper.trace();
        EditorHelper.getInstance().showDialogInChildThread(getActivity());
    }

    /**
     * Stores the length on the cached clip when there is one, and always crops clip 0 to [0,
     * length].
     */
    private void setMediaDuration(long totalDuration2) {
        if (mediaData != null) {
            mediaData.duratioin = totalDuration2;
        }
        EditorController.getInstance().cropClip(0, 0L, totalDuration2);
    }

    /**
     * Handles the remove-watermark button: a logged-in user with phone and profile complete hides
     * it and runs the removal. Otherwise the user is sent to bind, profile or login first.
     */
    final void clickRemoveWatermark() {
        try {
            if (!MediaApplication.isStatDisabled()) {
                HashMap<String, String> c_map = new HashMap<>();
                c_map.put("type", "1");
                EventTracker.onEvent(getContext(), "qhme_delete_watermark", c_map);
            }
            LoginManager.setLoginFrom(TAG, true);
            // Phone binding is checked before profile completeness, so a user needing both sees
            // only the bind dialog.
            if (UserManager.getInstance(getContext()).isLoggedIn()) {
                if (CloudConfig.needBindPhone(mContext)) {
                    LoginManager.getInstance().showBindDialog(getActivity(),
                            ResourceUtil.getStringResource(R.string.you_could_remove_watermark_after_band_phone));
                } else if (LoginManager.getInstance().isProfileIncomplete(mContext)) {
                    LoginManager.getInstance().showChangeAvatar(getActivity(),
                            ResourceUtil.getStringResource(R.string.view_watermark_remove));
                    ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.complete_person_date_privilege_watermark));
                } else {
                    login_dis_water.setVisibility(View.GONE);
                    updateLoginWatermark(login_dis_water, true);
                }
            } else {
                // Remembered so the login and profile events can replay the click once login
                // succeeds.
                isLoginRemoveWatermark = true;
                LoginManager.getInstance().login(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the cell button bar (mute, replace, exchange, loop) and gives each icon its bounds.
     * The bar starts hidden until a cell is edited.
     */
    private void initBottomVideoBar(View view) {
        bottomVideoView = View.inflate(view.getContext(), R.layout.fragment_split_bottom_video, null);
        buttonLayout = (LinearLayout) bottomVideoView.findViewById(R.id.buttonLayout);
        muteText = (TextView) bottomVideoView.findViewById(R.id.mute);
        replaceText = (TextView) bottomVideoView.findViewById(R.id.replace);
        exchangeText = (TextView) bottomVideoView.findViewById(R.id.exchange);
        loopText = (TextView) bottomVideoView.findViewById(R.id.loop);
        muteLayout = bottomVideoView.findViewById(R.id.mute_layout);
        int iconSize = ViewUtil.dip2px(mContext, 23.0F);
        voiceOffIcon = ViewUtil.getDrawable(mContext.getResources(), R.drawable.home_function_split_voice_off);
        // Bounds are 23dp square shifted down by iconPadding (2dp): left 0, top 2dp, right 23dp,
        // bottom 25dp.
        voiceOffIcon.setBounds(0, iconPadding, iconSize, iconSize + iconPadding);
        voiceOnIcon = ViewUtil.getDrawable(mContext.getResources(), R.drawable.home_function_split_voice_on);
        voiceOnIcon.setBounds(0, iconPadding, iconSize, iconSize + iconPadding);
        muteText.setCompoundDrawables(null, voiceOffIcon, null, null);
        replaceIcon = ViewUtil.getDrawable(mContext.getResources(), R.drawable.home_function_split_replace);
        replaceIcon.setBounds(0, iconPadding, iconSize, iconSize + iconPadding);
        replaceText.setCompoundDrawables(null, replaceIcon, null, null);
        exchangeIcon = ViewUtil.getDrawable(mContext.getResources(), R.drawable.home_function_split_exchange);
        exchangeIcon.setBounds(0, iconPadding, iconSize, iconSize + iconPadding);
        exchangeText.setCompoundDrawables(null, exchangeIcon, null, null);
        loopOffIcon = ViewUtil.getDrawable(mContext.getResources(), R.drawable.home_function_split_loop_off);
        loopOffIcon.setBounds(0, iconPadding, iconSize, iconSize + iconPadding);
        loopOnIcon = ViewUtil.getDrawable(mContext.getResources(), R.drawable.home_function_split_loop_on);
        loopOnIcon.setBounds(0, iconPadding, iconSize, iconSize + iconPadding);
        loopText.setCompoundDrawables(null, loopOffIcon, null, null);
        buttonLayout.setVisibility(View.GONE);
    }

    /**
     * Builds the bottom pager with the cell-edit and music fragments. It reads cells 0 and 1, so
     * at least two active cells must exist when it runs.
     */
    private void initVideoMusicPager(View rootView) {
        SplitSingleData mediaSplit = activeSplitDataList.get(0);
        SplitSingleData musicSplit = activeSplitDataList.get(1);
        FragmentManager fragmentManager = getChildFragmentManager();
        splitFrameFragment = new Fragment_SplitFrame();
        splitFrameFragment.init(this, mediaSplit, bottomVideoView);
        musicFrameFragment = new Fragment_MusicFrame();
        musicFrameFragment.setSplitScreen(this);
        VideoMusicPagerAdapter adapter = new VideoMusicPagerAdapter(rootView.getContext(), fragmentManager, splitFrameFragment, musicFrameFragment);
        videoMusicPager = (NoScrollViewPager) rootView.findViewById(R.id.video_music_vp);
        videoMusicPager.setNoScroll(true);
        // Kept invisible on the music page and not touchable until media is added; OnAddResList
        // later makes it visible and touchable.
        videoMusicPager.setAlpha(0.0F);
        videoMusicPager.setAdapter(adapter);
        videoMusicPager.setCurrentItem(1);
        videoMusicLine = rootView.findViewById(R.id.line_vp);
        videoMusicTabLayout = (SmartTabLayout) rootView.findViewById(R.id.video_music_Select);
        videoMusicTabLayout.setViewPager(videoMusicPager);
        videoMusicTabLayout.setVisibility(View.GONE);
        videoMusicPager.setTouchAble(false);
    }

    /**
     * Back handling: after a paid watermark removal the user confirms losing the credit; otherwise
     * an exit dialog is shown.
     */
    final void dealBack() {
        if (isRemoveWaterMarkSuc) {
            if (creditWaterMarkHelper != null) {
                creditWaterMarkHelper.confirmCreditLoss(this, new CreditLossCallback(this));
            }
        } else {
            // The dialog is built on first use and reused afterwards.
            if (commonBottomDialogUtil == null) {
                commonBottomDialogUtil = new CommonBottomDialog(getContext())
                        .setTitle(ResourceUtil.getStringResource(R.string.makesure_exit_editor))
                        .setPositive(new ConfirmDismissClickListener(this),
                                ResourceUtil.getStringResource(R.string.exist),
                                "#ff3B89DB")
                        .setNegative(new DialogDismissClickListener(this),
                                ResourceUtil.getStringResource(R.string.cancel),
                                "");
            }
            commonBottomDialogUtil.showDialog();
        }
    }

    /**
     * Acts on the button's current step: add opens the picker over every empty cell from cell 0,
     * generate pauses and opens the output dialog. The next step does nothing here.
     */
    final void dealNext() {
        CourseLogger.info("trace02", "Fragment_SplitScreen-dealNext-curNextType->" + nextType);
        if (nextType == NextType.add) {
            try {
                if (!MediaApplication.isStatDisabled()) {
                    HashMap<String, String> c_map = new HashMap<>();
                    c_map.put("type", "right_top");
                    EventTracker.onEvent(mContext, "qhme_splitscreen_add_type", c_map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            addAllRes(nextText, 0, null, null);
        } else if (nextType == NextType.generate) {
            pausePlayback();
            stopSplitPreview();
            DialogManager.getInstance().show(getActivity());
            if (!MediaApplication.isStatDisabled()) {
                EventTracker.onEvent(mContext, "qhme_splitscreen_output_click");
            }
        }
    }

    /**
     * Hides the wait dialog shown by beginWait.
     */
    final void endWait() {
        QmeDebugHelper.trace();
        EditorHelper.getInstance().hideDialogInChildThread();
    }

    /**
     * Shows or hides the preview container; nothing happens before the container exists.
     */
    private void hasVideoMaterial(boolean has) {
        CourseLogger.info("trace02", "SimpleEditActivity--hasVideoMaterial--hasVideoMaterial-->" + has);
        if (previewContainer == null) return;
        if (has) {
            previewContainer.setVisibility(View.VISIBLE);
        } else {
            previewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches the shared preview player to the container, sizes it to the current resolution and
     * prepares it behind the wait dialog. The deferred chain runs a reset on the engine queue and
     * then ends the wait on the UI thread.
     */
    private void initPreviewView() {
        CourseLogger.info("trace02", "Fragment_SplitScreen-d-initPreviewView-01-rlPrePlay->" + previewContainer
                + "-VideoSettingController.getInstance().getResolutionWidth()->" + VideoSettingController.getInstance().getResolutionWidth()
                + "-VideoSettingController.getInstance().getResolutionHeight()->" + VideoSettingController.getInstance().getResolutionHeight());
        if (previewContainer == null) return;
        plController = PlayerLayoutControler.getInstanceSimple();
        View preView = plController.getView();
        previewContainer.addView(preView);
        preView.requestLayout();
        plController.manualCountSize();
        plController.setSurfaceView(VideoSettingController.getInstance().getResolutionWidth(), VideoSettingController.getInstance().getResolutionHeight());
        plController.setRightTime_temp((int) plController.getDuration());
        plController.setSeekBarProgress(0);
        plController.setCurrentPlayIndex(-1);
        // The wait opened here is closed by the deferred UI step below and by
        // onPreviewPreparedImpl.
        beginWait();
        plController.previewPrepare(-1);
        Deferred.submit(Schedule.QME_TASK, new SplitScreenDeferredResetCallback(this)).then(Schedule.UI, new SplitScreenEndWaitCallback(this)).start(null);
        plController.setOnPreviewListener(this);
        plController.setSubtitleViewEditable(true);
        plController.setPlayerBgColor(0xFF0C0C0D);
        // The editor scene switches to SKETCH for the whole preview session.
        SceneManager.getInstance().setScene(Scene.SKETCH);
        CourseLogger.info("trace02", "Fragment_SplitScreen-d-initPreviewView-99-rlPrePlay->" + previewContainer);
    }

    /**
     * A disabled loop button is dimmed to 30% opacity.
     */
    private void setLoopEnabled(boolean isLoop) {
        if (isLoop) {
            loopText.setEnabled(true);
            loopText.setAlpha(1.0F);
        } else {
            loopText.setEnabled(false);
            loopText.setAlpha(0.3f);
        }
    }

    /**
     * A selected mute button shows the voice-on icon in red; otherwise the voice-off icon in
     * white.
     */
    final void setMuteState(boolean selected) {
        if (selected) {
            muteText.setCompoundDrawables(null, voiceOnIcon, null, null);
            muteText.setTextColor(selectedTextColor);
        } else {
            muteText.setCompoundDrawables(null, voiceOffIcon, null, null);
            muteText.setTextColor(normalTextColor);
        }
    }

    /**
     * Inverted on purpose of its input: false shows the loop-on icon in red with the close label,
     * true shows the loop-off icon in white with the start label. Callers pass getLoopRemain.
     */
    final void setLoopState(boolean selected) {
        if (!selected) {
            loopText.setCompoundDrawables(null, loopOnIcon, null, null);
            loopText.setTextColor(selectedTextColor);
            loopText.setText(ResourceUtil.getStringResource(R.string.close_looper));
        } else {
            loopText.setCompoundDrawables(null, loopOffIcon, null, null);
            loopText.setTextColor(normalTextColor);
            loopText.setText(ResourceUtil.getStringResource(R.string.start_looper));
        }
    }

    /**
     * Records the mode. The front shadow is shown only in video-edit mode while the cell buttons
     * are visible; otherwise it is hidden.
     */
    final void setMusicPanelMode(boolean isVideoEdit) {
        this.isVideoEditMode = isVideoEdit;
        if (isVideoEdit) {
            if (buttonLayout.getVisibility() != View.GONE) {
                if (splitFrameFragment != null) {
                    splitFrameFragment.setFrontShadowVisible(true);
                }
            }
        } else {
            if (splitFrameFragment != null) {
                splitFrameFragment.setFrontShadowVisible(false);
            }
        }
    }

    /**
     * The current cell shows its live video, while every other cell with a sticker freezes on the
     * frame at its play offset.
     */
    private void setCoverBitmapsToOthers(boolean skip) {
        CourseLogger.info("trace02", "Fragment_SplitScreen-setCoverBmpToOtherScreen-skip->" + skip);
        for (SplitSingleData hSplitSingleData : activeSplitDataList) {
            if (curSplitData == hSplitSingleData) {
                hSplitSingleData.setFrontEditPic(false, 0L, "setCoverBmpToOtherScreen");
                continue;
            }
            if (hSplitSingleData.pipSticker != null) {
                CourseLogger.info("trace02", "Fragment_SplitScreen-setCoverBmpToOtherScreen-hSplitSingleData.sticker.getPlayOffsetTime()->" + hSplitSingleData.pipSticker.getPlayOffsetTime());
                hSplitSingleData.setFrontEditPic(true, hSplitSingleData.pipSticker.getPlayOffsetTime(), "setCoverBmpToOtherScreen");
            }
        }
    }

    /**
     * Editable mode pushes the controls down to the hidden margin, fades them out, blocks touches
     * on the preview and hides cell and drag-bar decorations. The other mode restores all of
     * these.
     */
    private void setSplitEditable(boolean isEditable) {
        if (isEditable) {
            controlLayoutParams.bottomMargin = bottomMarginHidden;
            playerControlJoint.setAlpha(0.0F);
            playerControlJoint.requestLayout();
            previewConstraint.setTouchAnble(false);
            for (SplitSingleData hSplitSingleData : activeSplitDataList) {
                hSplitSingleData.setItemsVisible(false);
            }
            for (SplitDragView hSplitDragView : dragViewList) {
                hSplitDragView.setImageAlpha(0);
            }
        } else {
            controlLayoutParams.bottomMargin = bottomMarginShown;
            playerControlJoint.setAlpha(1.0F);
            playerControlJoint.requestLayout();
            previewConstraint.setTouchAnble(true);
            for (SplitSingleData hSplitSingleData : activeSplitDataList) {
                hSplitSingleData.setItemsVisible(true);
            }
            for (SplitDragView hSplitDragView : dragViewList) {
                hSplitDragView.setImageAlpha(255);
            }
        }
    }

    /**
     * Plays the play or pause Lottie animation only when the state actually changes.
     */
    private void playPauseAnimation(boolean mark) {
        if (this.oldState != mark) {
            String lottie_url;
            if (mark) {
                lottie_url = "lottie_play01.json";
            } else {
                lottie_url = "lottie_play02.json";
            }
            if (TextUtils.isEmpty(lottie_url)) {
                return;
            }
            if (playLottieView != null) {
                playLottieView.setImageAssetsFolder("images/");
                playLottieView.setAnimation(lottie_url);
                playLottieView.playAnimation();
                playLottieView.addAnimatorListener(new PlayAnimatorListener(this));
            }
            this.oldState = mark;
        }
    }

    /**
     * Places every cell in the engine and opens the compose screen with the composed cover, then
     * logs usage counts. Only the first call after doNext proceeds.
     */
    final void doComposeFinal(String mark) {
        CourseLogger.info("trace02", "190531sppFragment_SplitScreen-doNextFinal-01-doNextFinal_mark->" + isComposing + "-mark->" + mark);
        if (isComposing) {
            return;
        }
        // Set before the cover work below. When captureBitmap is null, generateCoverBitmaps calls
        // buildCaptureBitmap, which calls back here, finds the flag set and returns; captureBitmap
        // is filled before setBeautifyInfo reads it.
        isComposing = true;
        for (SplitSingleData hSplitSingleData : activeSplitDataList) {
            hSplitSingleData.placeInEngine();
        }
        // The output path is reset so the compose screen starts without a target file.
        VideoSettingController.getInstance().setOutputFilePath("");
        FragmentCompose fragmentCompose = FragmentCompose.newInstance(FragmentCompose.FROM_MAIN_SINGLE, FragmentCompose.TEMPLATE_TYPE_3, "");
        if (captureBitmap == null) {
            generateCoverBitmaps();
        }
        fragmentCompose.setBeautifyInfo(FragmentVideoBeautify.FromTypeEnum.VIDEO_SPLIT, captureBitmap);
        BaseFragment.showFragmentWithContext(mContext, fragmentCompose);
        DialogManager.getInstance().dismissDialog();
        endWait();
        try {
            if (musicFrameFragment.getCurrentAudio() != null && !MediaApplication.isStatDisabled()) {
                EventTracker.onEvent(getContext(), "qhme_split_screen_compose_exist_music");
            }
            if (!MediaApplication.isStatDisabled()) {
                HashMap<String, String> c_map = new HashMap<>();
                c_map.put("type", previewLayoutParams.dimensionRatio);
                EventTracker.onEvent(mContext, "qhme_splitscreen_scaleframe_apply", c_map);
            }
            // Cells with type 1 media count as images. Each video cell counts as a video, and its
            // sticker adds to loop (loop flag off), mute (volume 0) and adjust (layout changed)
            // counts.
            int mute = 0;
            int VideoNum = 0;
            int ImageNum = 0;
            int Loop = 0;
            int adjustNum = 0;
            for (SplitSingleData hSplitSingleData : activeSplitDataList) {
                if (hSplitSingleData.mediaBean != null) {
                    if (hSplitSingleData.mediaBean.type == 1) {
                        ImageNum++;
                        continue;
                    }
                    VideoNum++;
                    if (hSplitSingleData.pipSticker != null) {
                        if (!hSplitSingleData.pipSticker.getLoopRemain()) {
                            Loop++;
                        }
                        if (hSplitSingleData.pipSticker.getVolume() == 0) {
                            mute++;
                        }
                        if (hSplitSingleData.layoutDirty) {
                            adjustNum++;
                        }
                    }
                }
            }
            if (!MediaApplication.isStatDisabled()) {
                HashMap<String, String> c_map = new HashMap<>();
                c_map.put("type", "" + mute);
                EventTracker.onEvent(mContext, "qhme_splitscreen_mute", c_map);
                HashMap<String, String> c_img = new HashMap<>();
                c_img.put("type", "" + ImageNum);
                EventTracker.onEvent(mContext, "qhme_splitscreen_output_image_num", c_img);
                HashMap<String, String> c_vid = new HashMap<>();
                c_vid.put("type", "" + VideoNum);
                EventTracker.onEvent(mContext, "qhme_splitscreen_output_video_num", c_vid);
                HashMap<String, String> c_loop = new HashMap<>();
                c_loop.put("type", "" + Loop);
                EventTracker.onEvent(mContext, "qhme_splitscreen_output_loop_num", c_loop);
                HashMap<String, String> c_adjust = new HashMap<>();
                c_adjust.put("type", "" + adjustNum);
                EventTracker.onEvent(mContext, "qhme_splitscreen_output_adjust_num", c_adjust);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the wait dialog once the preview is set up again.
     */
    private void onPreviewPreparedImpl() {
        EditorHelper.getInstance().hideDialogInChildThread();
    }

    /**
     * Resets and releases the player and empties the container. The controller reference is
     * dropped, so initPreviewView must run before it is used again.
     */
    private void removePreviewView() {
        CourseLogger.info("trace02", "Fragment_SplitScreen-d-removePreviewView-01-rlPrePlay->" + previewContainer);
        if (plController != null) {
            plController.showForeground();
            plController.resetPlayer();
            plController = null;
        }
        if (previewContainer != null) {
            previewContainer.removeAllViews();
        }
    }

    /**
     * Rebuilds the preview after a resume or unhide.
     */
    private void resetPreviewView() {
        CourseLogger.info("trace02", "Fragment_SplitScreen-d-resetPreviewView-01-rlPrePlay->" + previewContainer);
        initPreviewView();
        onPreviewPreparedImpl();
    }

    /**
     * Re-evaluates the login watermark button when refresh is true. In credit mode it asks for a
     * credit exchange; otherwise it hides the button and clears the watermark at once.
     */
    final void updateLoginWatermark(View view, boolean refresh) {
        if (!refresh) {
            return;
        }
        try {
            boolean canRemove;
            // Removal is allowed only with the notice on, the user logged in, no phone binding
            // needed, a complete profile, and the button not visible.
            if (CloudConfig.isLoginNowaterNotify(getContext()) && UserManager.getInstance(getContext()).isLoggedIn()
                    && !CloudConfig.needBindPhone(getActivity()) && !LoginManager.getInstance().isProfileIncomplete(getActivity())
                    && view.getVisibility() != View.VISIBLE) {
                canRemove = true;
            } else {
                canRemove = false;
            }
            if (isWatermarkCreditSignUse) {
                if (CloudConfig.isLoginNowaterNotify(getContext())) {
                    view.setVisibility(View.VISIBLE);
                }
                if (canRemove && creditWaterMarkHelper != null) {
                    creditWaterMarkHelper.requestExchange(creditInfo);
                }
            } else if (canRemove) {
                view.setVisibility(View.GONE);
                removeWaterMark();
            } else if (CloudConfig.isLoginNowaterNotify(getContext())) {
                view.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picker callback. In all mode it fills the cells chosen by addAllRes in order and switches
     * the UI from template picking to cell editing. In single mode it fills replaceTarget. Both
     * then update the next button and the timeline.
     */
    @Override
    public void OnAddResList(List<MediaBean> reslist, ArrayList<MediaResFragment.ResourceItem> resInfoList) {
        // An empty or null pick changes nothing.
        if (reslist != null && reslist.size() > 0) {
            addBackgroundMedia();
            CourseLogger.info("trace02", "Fragment_SplitScreen-OnAddResList-reslist.size()->" + reslist.size());
            // Divider lines are hidden once media is present, and the player controls appear.
            if (splitLineView.getVisibility() != View.INVISIBLE) {
                splitLineView.setVisibility(View.INVISIBLE);
            }
            if (playerControlJoint.getVisibility() != View.VISIBLE) {
                playerControlJoint.setVisibility(View.VISIBLE);
            }
            boolean changeBg;
            if (addResType == AddResType.all) {
                // Pictures get maxDuration (1,800,000 ms). computeMaxDuration skips type 1 anyway,
                // so they never stretch the timeline.
                for (int i = 0; i < reslist.size(); i++) {
                    if (reslist.get(i).type == 1) {
                        reslist.get(i).duration = maxDuration;
                    }
                }
                // Pick i goes to candidate i, so the pick count must not exceed the candidates;
                // the picker was limited to that many.
                for (int i = 0; i < reslist.size(); i++) {
                    addAllCandidates.get(i).setMediaBean(reslist.get(i));
                }
                for (int i = 0; i < activeSplitDataList.size(); i++) {
                    activeSplitDataList.get(i).setSelectState(false);
                }
                // Selection is cleared on every cell and then set on the first filled candidate.
                addAllCandidates.get(0).setSelectState(true);
                setNextType(NextType.generate);
                selectVideoEditTab(0, true);
                topViewPager.setVisibility(View.GONE);
                topTabLayout.setVisibility(View.GONE);
                scaleTabLayout.setVisibility(View.GONE);
                videoEditTabLayout.setVisibility(View.VISIBLE);
                videoMusicPager.setAlpha(1.0F);
                videoMusicPager.setTouchAble(true);
                videoMusicTabLayout.setVisibility(View.VISIBLE);
                videoMusicLine.setVisibility(View.VISIBLE);
                showSplitGuide();
                try {
                    if (!MediaApplication.isStatDisabled()) {
                        HashMap<String, String> c_map = new HashMap<>();
                        c_map.put("type", "" + currentOutline.type);
                        EventTracker.onEvent(mContext, "qhme_splitscreen_outline_apply", c_map);
                        HashMap<String, String> c_map2 = new HashMap<>();
                        c_map2.put("type", "" + reslist.size());
                        EventTracker.onEvent(mContext, "qhme_splitscreen_add_item_num", c_map2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The watermark is added only on the first full add.
                if (!hasAddedWaterMark) {
                    addWaterMark();
                    hasAddedWaterMark = true;
                }
                changeBg = true;
            } else if (addResType != AddResType.single) {
                changeBg = false;
            } else {
                if (replaceTarget != null) {
                    MediaBean bean = reslist.get(0);
                    resInfoList.get(0).mediaBean = bean;
                    if (bean.type == 1) {
                        bean.duration = maxDuration;
                    }
                    replaceTarget.setMediaBean(reslist.get(0));
                    // All cells are deselected and the frame's window is marked invalid, so the
                    // replaced cell starts with no saved window; then it is selected.
                    releaseAllSplitData();
                    splitFrameFragment.setSelDuration(Fragment_SplitFrame.INVALID_DURATION, "replace");
                    replaceTarget.setSelectState(true);
                    replaceTarget = null;
                    if (!MediaApplication.isStatDisabled()) {
                        EventTracker.onEvent(mContext, "qhme_splitscreen_replace_succeed");
                    }
                }
                changeBg = true;
            }
            // Example: a three-cell template with two filled cells leaves the button at 20%
            // opacity and disabled until the third is filled.
            int selectedCount = 0;
            for (SplitSingleData hSplitSingleData : activeSplitDataList) {
                if (hSplitSingleData.mediaBean != null) {
                    selectedCount++;
                }
            }
            if (selectedCount < currentOutline.num) {
                nextText.setAlpha(0.2f);
                nextText.setEnabled(false);
            } else {
                nextText.setAlpha(1.0F);
                nextText.setEnabled(true);
            }
            try {
                // The first clip is cached only after a real add, and only when it is not already
                // known.
                if (changeBg && mediaData == null) {
                    List<MediaData> mediaDataList = EditorController.getSimpleInstance().getClipList();
                    mediaData = mediaDataList.get(0);
                    CourseLogger.info("trace02", "Fragment_SplitScreen-onViewCreated-mediaDataList.size()->" + mediaDataList.size());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // totalTime is set here directly, so the updateTotalDuration below sees no change and
            // only stamps each sticker and pushes its loop mode.
            if (mediaData != null) {
                totalTime = computeMaxDuration();
                setMediaDuration(totalTime);
                updateMusicPosition(totalTime, true);
                CourseLogger.info("trace02", "Fragment_SplitScreen-OnAddResList-total_during->" + totalTime);
            }
            updateTotalDuration();
        }
    }

    /**
     * Every key-down is consumed; the work happens on key-up.
     */
    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        CourseLogger.info("trace02", "Fragment_SplitScreen--OnKeyDown--01->");
        return true;
    }

    /**
     * Back is handled by dealBack and reported with false; any other key returns true.
     */
    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        CourseLogger.info("trace02", "Fragment_SplitScreen-OnKeyUp--01->");
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            dealBack();
            return false;
        }
        return true;
    }

    /**
     * Opens a one-item picker for one cell and remembers that cell in replaceTarget; OnAddResList
     * applies the pick.
     */
    public void replaceSplitRes(int type, SplitSingleData splitSingleData, Runnable successRun, Runnable failRun) {
        replaceTarget = splitSingleData;
        addResType = AddResType.single;
        // The picker's shared selection state and scan cache are cleared so no earlier pick
        // carries over.
        Fragment_SelectRes.mediaItemMap.clear();
        Fragment_SelectRes.setSelectedItems(null);
        MediaScanCache.clear();
        Fragment_Select selectFragment = Fragment_Select.newInstance(true, 1, 1, 1, false);
        selectFragment.setForceMultiSelect(true);
        selectFragment.setAddResListener(this);
        FragmentNavigator.add(selectFragment, 0, 0, 0, 0);
        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.please_select_replaced_res));
    }

    /**
     * Switches editing to a cell: the previous cell's window is saved first, then the buttons,
     * time limit and preview are set up for the new one.
     */
    public void setCurSplitData(SplitSingleData hSplitSingleData) {
        CourseLogger.info("trace02", "Fragment_SplitScreen-setCurSplitDataButtonState-01->");
        if (curSplitData != null) {
            saveCurSplitData(curSplitData);
        }
        splitFrameFragment.onDragStateChanged(false);
        curSplitData = hSplitSingleData;
        // Type 1 media has no mute, loop or time editing, and its button bar sits 70dp up instead
        // of 32dp.
        if (curSplitData.getMediaBean().type == 1) {
            ((RelativeLayout.LayoutParams) buttonLayout.getLayoutParams()).bottomMargin = ViewUtil.dip2px(mContext, 70.0F);
            muteText.setVisibility(View.GONE);
            loopText.setVisibility(View.GONE);
            splitFrameFragment.setTimeEditVisible(false);
        } else {
            ((RelativeLayout.LayoutParams) buttonLayout.getLayoutParams()).bottomMargin = ViewUtil.dip2px(mContext, 32.0F);
            muteText.setVisibility(View.VISIBLE);
            loopText.setVisibility(View.VISIBLE);
            splitFrameFragment.setTimeEditVisible(true);
        }
        buttonLayout.requestLayout();
        setMusicPanelMode(false);
        setMuteState(curSplitData.isMute());
        setLoopState(curSplitData.getLoopRemain());
        // The window length is read before prepareSplitPreview, which resets the sticker range to
        // the full clip. Read afterwards it would be the full length.
        long durationOffset = curSplitData.pipSticker.getDuration();
        prepareSplitPreview();
        pausePlayback();
        splitFrameFragment.setDragMark(false, "setCurSplitData");
        if (curSplitData != null && curSplitData.pipSticker != null) {
            // A video limits the timeline by its own window; a picture uses the overall length and
            // clears the frozen covers.
            if (curSplitData.mediaBean.type != 1) {
                setTimeLimit(durationOffset);
            } else {
                setTimeLimit(computeMaxDuration());
                hideCoverBitmaps();
            }
        }
        // A reset of the time display is posted to run 8 ms later, after the setup above.
        mHandler.postDelayed(new ResetTimeTask(this), 8L);
    }

    /**
     * Records the template and lays the cells out with it.
     */
    public void setOutlineType(SplitTemplate outlineType) {
        currentOutline = outlineType;
        setOutlineLayout(outlineType);
    }

    /**
     * Opens a multi-pick for every empty cell. The cells are visited from pos with wrap-around, so
     * pick order matches that visiting order.
     */
    public void addAllRes(Object from, int pos, Runnable successRun, Runnable failRun) {
        addAllCandidates.clear();
        // Walk the cells starting at pos and wrapping around once, collecting the empty ones
        for (int i = pos; i < activeSplitDataList.size(); ) {
            SplitSingleData hSplitSingleData = activeSplitDataList.get(i);
            if (!hSplitSingleData.hasMedia()) {
                addAllCandidates.add(hSplitSingleData);
            }
            i++;
            // With three cells and pos 1, the visits are 1, 2, 0, and the loop stops on returning
            // to 1. If pos is not below the cell count, nothing is visited and max is 0.
            if (i == activeSplitDataList.size()) {
                i = 0;
            }
            if (i == pos) {
                break;
            }
        }
        int max = addAllCandidates.size();
        CourseLogger.info("trace02", "Fragment_SplitScreen-dealAddAllRes-max->" + max);
        addResType = AddResType.all;
        MediaScanCache.clear();
        // The picker allows up to max items, one per empty cell found.
        Fragment_Select selectFragment = Fragment_Select.newInstance(true, 1, 1, max, false);
        selectFragment.setForceMultiSelect(true);
        selectFragment.setEntryType(15);
        selectFragment.setAddResListener(this);
        FragmentNavigator.add(selectFragment, 0, 0, 0, 0);
        if (!MediaApplication.isStatDisabled()) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_splitscreen_add_items_entry");
        }
    }

    /**
     * Writes the ratio and size to ScaleRatioAdapter and to the video settings, then copies the
     * resulting resolution into Fragment_SimpleEdit's shared preview size and aspect.
     */
    public void setResolution(String ratio, int w, int h, String from) {
        CourseLogger.info("trace02", "Fragment_SplitScreen-setResolution-ResolutionWidth_->" + w + "-ResolutionHeight_->" + h + "-from->" + from);
        ScaleRatioAdapter.defaultRatio = ratio;
        ScaleRatioAdapter.targetWidth = w;
        ScaleRatioAdapter.targetHeight = h;
        VideoSettingController.getInstance().setResolution(w, h);
        Fragment_SimpleEdit.previewWidth = VideoSettingController.getInstance().getResolutionWidth();
        Fragment_SimpleEdit.previewHeight = VideoSettingController.getInstance().getResolutionHeight();
        Fragment_SimpleEdit.previewAspect = Fragment_SimpleEdit.previewWidth / Fragment_SimpleEdit.previewHeight;
    }

    /**
     * Acts only while playing, in which case switchPlayback takes its pause branch.
     */
    public void restartIfPlaying() {
        if (isPlaying) {
            switchPlayback();
        }
    }

    /**
     * True while single-cell editing holds the seek bar locked.
     */
    public boolean isVideoEditing() {
        return isSeekbarLocked;
    }

    public void seekToCurrentTime() {
        PlayerLayoutControler.getInstance().seekTo(currentTimestamp);
    }

    /**
     * Deselects every active cell.
     */
    public void releaseAllSplitData() {
        for (int i = 0; i < activeSplitDataList.size(); i++) {
            activeSplitDataList.get(i).setSelectState(false);
        }
    }

    /**
     * Passes each cell the template's orientation flag and its display aspect: region width over
     * height times the preview aspect, so a 1.0 x 0.5 region gets twice the preview aspect.
     */
    public void applyOutlineSizes() {
        for (int i = 0; i < activeSplitDataList.size(); i++) {
            SplitSingleData hSplitSingleData = activeSplitDataList.get(i);
            hSplitSingleData.setAddOrientation(currentOutline.enabled);
            hSplitSingleData.setWHPerShow(currentOutline.regions[i].width / currentOutline.regions[i].height * Fragment_SimpleEdit.previewAspect);
        }
    }

    /**
     * Moves the current music, if any, to [lTimeStart, lTimeStart + musicDuration] and pushes it
     * to the editor.
     */
    public void updateMusicRange() {
        BaseAudioBean baudio = musicFrameFragment.getCurrentAudio();
        if (baudio != null) {
            baudio.setStartTime(lTimeStart);
            baudio.setEndTime(lTimeStart + musicDuration);
            editor_context.getInstance().updateMusic(baudio);
        }
    }

    /**
     * Enters single-cell preview: the other cells freeze, and the current sticker is opened to its
     * whole clip so the frame strip can show the saved window.
     */
    public void prepareSplitPreview() {
        if (curSplitData.mediaBean != null && curSplitData.mediaBean.type != 1) {
            setSeekbarLocked(true);
        }
        setCoverBitmapsToOthers(true);
        // The saved window length and offset are read before the sticker is reset to 0 and its
        // full original length.
        long durationOffset = curSplitData.pipSticker.getDuration();
        long startTime = curSplitData.pipSticker.getPlayOffsetTime();
        curSplitData.pipSticker.setStartTime(0L);
        curSplitData.pipSticker.setPlayOffsetTime(0L);
        curSplitData.pipSticker.setRange(0L, curSplitData.pipSticker.getOrgDuration());
        updateStickerTime(curSplitData.pipSticker);
        splitFrameFragment.setAxisData(curSplitData, durationOffset, startTime);
        PlayerLayoutControler.getInstance().seekTo(startTime);
        // The seek is repeated 20 ms later with the same start time after the sticker update
        // settles.
        mHandler.postDelayed(new SplitScreenSeekRunnable(this, startTime), 20L);
    }

    /**
     * Leaves single-cell preview: saves the current window, rewinds the player to 0 and unfreezes
     * the covers.
     */
    public void stopSplitPreview() {
        if (splitFrameFragment.isDragMarked()) {
            splitFrameFragment.setDragMark(false, "play");
        }
        saveCurSplitData(curSplitData);
        PlayerLayoutControler.getInstance().seekTo(0L);
        hideCoverBitmaps();
    }

    public SplitTemplate getCurrentOutline() {
        return currentOutline;
    }

    /**
     * Re-enters editing for the same cell after a pause, locking the seek bar for video and
     * freezing the others; setCurSplitData then saves and reloads that cell.
     */
    public void pauseCurrentSplit() {
        if (curSplitData.mediaBean != null && curSplitData.mediaBean.type != 1) {
            setSeekbarLocked(true);
        }
        curSplitData.select();
        setMusicPanelMode(false);
        setCoverBitmapsToOthers(true);
        setCurSplitData(curSplitData);
    }

    public SplitSingleData getCurSplitData() {
        return curSplitData;
    }

    /**
     * Unfreezes only the current cell.
     */
    public void hideCurCoverBitmap() {
        CourseLogger.info("trace02", "Fragment_SplitScreen-onPreviewUpdateProgress_main-hideCurCoverBmp");
        curSplitData.setFrontEditPic(false, 0L, "hideCurCoverBmp");
    }

    /**
     * Opens the music picker with the cells' stickers and music window. Both editor sides are
     * released behind the wait dialog first.
     */
    public void skipToMusic() {
        CourseLogger.info("trace02", "Fragment_Edit-skipToMusicNative-01->");
        MaterialManager.getInstance().clear();
        if (musicFragment == null) {
            musicFragment = new Fragment_Music();
        }
        musicFragment.setMode(Fragment_Music.MODE_DEFAULT);
        List<PIPVideoSticker> pipVideoStickerList = new ArrayList<>();
        for (SplitSingleData hSplitSingleData : activeSplitDataList) {
            pipVideoStickerList.add(hSplitSingleData.pipSticker);
        }
        musicFragment.setStickerData(pipVideoStickerList, lTimeStart, musicDuration);
        musicFragment.setSplitScreen(this);
        musicFragment.setMusicCallback(new MusicSelectCallback(this));
        editor_context.getInstance().check_point(TAG, "music_select next begin...");
        beginWait();
        editor_context.getInstance().getVideoEditor().sayBye(true);
        editor_context.getInstance().getVideoEditor().sayBye(false);
        endWait();
        FragmentNavigator.add(musicFragment, 0, 0, 0, 0);
    }

    /**
     * Shows the first num cells with that template's regions as view tags and hides the rest, then
     * rebuilds the divider, cell sizes and frame layout.
     */
    protected void setOutlineLayout(SplitTemplate outlineType) {
        activeSplitDataList.clear();
        for (int i = 0; i < splitDataList.size(); i++) {
            SplitSingleData hSplitSingleData = splitDataList.get(i);
            // Cells keep their splitDataList order, so a two-cell template always uses cells 0 and
            // 1.
            if (i < outlineType.num) {
                hSplitSingleData.getSplitItemView().setTag(outlineType.regions[i]);
                hSplitSingleData.getSplitItemView().setVisibility(View.VISIBLE);
                activeSplitDataList.add(hSplitSingleData);
            } else {
                hSplitSingleData.getSplitItemView().setVisibility(View.GONE);
            }
        }
        // The divider view draws the template's line coordinates.
        splitLineView.setLineType(outlineType.ratios);
        applyOutlineSizes();
        CourseLogger.info("trace02", "Fragment_SplitScreen-setOutLine_frameLayout-mOutLineData.landscape->" + outlineType.enabled);
        splitFrameLayout.updateChildLayout();
        splitFrameLayout.requestLayout();
        splitFrameLayout.invalidate();
        if (!MediaApplication.isStatDisabled()) {
            HashMap<String, String> c_map = new HashMap<>();
            c_map.put("type", "" + outlineType.type);
            EventTracker.onEvent(mContext, "qhme_splitscreen_outline_click", c_map);
        }
    }

    /**
     * While the replace panel is open, a tap on another cell swaps it with the current one and
     * closes the panel. A tap on the current cell only shows a toast. Returns false when the panel
     * is closed, so the tap is not handled here.
     */
    public boolean exchangeWith(SplitSingleData hSplitSingleData) {
        if (!isReplacePanelShown) {
            return false;
        }
        if (hSplitSingleData == curSplitData) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.couldnot_replace_yourself));
            return true;
        }
        hideReplacePanel();
        dealExchange(hSplitSingleData, curSplitData);
        return true;
    }

    /**
     * Shifts the two clips against each other. For offset 2000 with lengths 10000 and 6000, A runs
     * 0–10000 and B 2000–8000. For offset -3000, A runs 3000–13000 and B 0–6000.
     */
    public void setTimeOffset(long offset) {
        SplitSingleData hSplitSingleDataA = activeSplitDataList.get(0);
        SplitSingleData hSplitSingleDataB = activeSplitDataList.get(1);
        long durationA = hSplitSingleDataA.pipSticker.getOrgDuration();
        long durationB = hSplitSingleDataB.pipSticker.getOrgDuration();
        if (offset >= 0L) {
            hSplitSingleDataA.pipSticker.setStartTime(0L);
            hSplitSingleDataA.pipSticker.setEndTime(durationA);
            hSplitSingleDataB.pipSticker.setStartTime(offset - 0L);
            hSplitSingleDataB.pipSticker.setEndTime(offset - 0L + durationB);
        } else {
            hSplitSingleDataA.pipSticker.setStartTime(0L - offset);
            hSplitSingleDataA.pipSticker.setEndTime(0L - offset + durationA);
            hSplitSingleDataB.pipSticker.setStartTime(0L);
            hSplitSingleDataB.pipSticker.setEndTime(durationB);
        }
        // The music starts with the later clip: 2000 in the first example, 0 in the second.
        lTimeStart = Math.max(offset, 0L);
        PlayerLayoutControler.getInstance().needSeek(lTimeStart);
        List<PIPVideoSticker> pipVideoStickerList = new ArrayList<>();
        pipVideoStickerList.add(hSplitSingleDataA.pipSticker);
        pipVideoStickerList.add(hSplitSingleDataB.pipSticker);
        BaseAudioBean baudio = musicFrameFragment.getCurrentAudio();
        if (baudio != null) {
            baudio.setStartTime(lTimeStart);
            baudio.setEndTime(lTimeStart + musicDuration);
        }
        editor_context.getInstance().updateAllStickers(pipVideoStickerList, baudio);
        isTimeChanged = true;
    }

    /**
     * Stores the length and shows it formatted in the total-time label.
     */
    public void updateTotalTime(long duration) {
        CourseLogger.info("trace02", "Fragment_SplitScreen-updateTotalTime-duration->" + duration);
        totalDuration = duration;
        totalTimeText.setText(TimeFormatUtil.formatMillis(Long.valueOf(duration)));
    }

    /**
     * Sets the shown total from computeEffectiveDuration. Looping is allowed only when this cell
     * is shorter than the total: 5000 against 12000 enables it, while the longest cell (12000
     * against 12000) disables it.
     */
    public void setTimeLimit(long durationOffset) {
        long hTotalTime2 = computeEffectiveDuration(durationOffset);
        updateTotalTime(hTotalTime2);
        if (durationOffset >= hTotalTime2) {
            setLoopEnabled(false);
        } else {
            setLoopEnabled(true);
        }
    }

    /**
     * Lays out the drag bars around the given cell from its region's neighbour lists.
     */
    public void layoutSplitDrag(SplitSingleData hSplitSingleData) {
        SplitItemViewFrame itemViewFrame = hSplitSingleData.getSplitItemView();
        SplitRegion viewArea = (SplitRegion) itemViewFrame.getTag();
        sortedSplitDataList.clear();
        SplitSingleData[] sortedArray = new SplitSingleData[activeSplitDataList.size()];
        for (SplitSingleData hSplitSingleDataLoop : activeSplitDataList) {
            // Every cell's drag views are cleared first, so only the given cell ends up with bars
            // attached.
            hSplitSingleDataLoop.getSplitItemView().setDragViews(false, null, null, null, null);
            // The array is filled by getIndex, so indexes must run 0..size-1 without repeats.
            sortedArray[hSplitSingleDataLoop.getIndex()] = hSplitSingleDataLoop;
        }
        int dragIndex = 0;
        for (int i = 0; i < sortedArray.length; i++) {
            sortedSplitDataList.add(sortedArray[i]);
        }
        // All bars are hidden, then the builders below turn on just the ones this region needs.
        for (int i = 0; i < dragViewList.size(); i++) {
            dragViewList.get(i).setVisibility(View.GONE);
        }
        SplitDragView hSplitDragViewA = null, hSplitDragViewB = null, hSplitDragViewC = null, hSplitDragViewD = null;
        // Neighbour sets A and B take vertical bars, C and D horizontal ones, handed out from bar
        // 0 upward.
        if (viewArea.cornersA != null && viewArea.cornersA.length > 0) {
            hSplitDragViewA = buildVerticalDragView(dragIndex, viewArea, viewArea.cornersA);
            dragIndex++;
        }
        if (viewArea.cornersB != null && viewArea.cornersB.length > 0) {
            hSplitDragViewB = buildVerticalDragView(dragIndex, viewArea, viewArea.cornersB);
            dragIndex++;
        }
        if (viewArea.cornersC != null && viewArea.cornersC.length > 0) {
            hSplitDragViewC = buildHorizontalDragView(dragIndex, viewArea, viewArea.cornersC);
            dragIndex++;
        }
        if (viewArea.cornersD != null && viewArea.cornersD.length > 0) {
            hSplitDragViewD = buildHorizontalDragView(dragIndex, viewArea, viewArea.cornersD);
        }
        // The cell receives its bars in slot order A, B, C, D, with null where its region has no
        // neighbour there.
        itemViewFrame.setDragViews(true, hSplitDragViewA, hSplitDragViewB, hSplitDragViewC, hSplitDragViewD);
        splitFrameLayout.updateChildLayout();
        splitFrameLayout.requestLayout();
        splitFrameLayout.invalidate();
    }

    /**
     * Writes the frame's selected window back into the cell's sticker: start 0, range up to the
     * selected length, and the slide position as play offset. An invalid length leaves the sticker
     * unchanged.
     */
    public void saveCurSplitData(SplitSingleData hSplitSingleData) {
        long selDuration = splitFrameFragment.getSelDuration();
        if (selDuration == Fragment_SplitFrame.INVALID_DURATION) {
            return;
        }
        if (hSplitSingleData.pipSticker != null) {
            hSplitSingleData.pipSticker.setStartTime(0L);
            hSplitSingleData.pipSticker.setRange(0L, splitFrameFragment.getSelDuration());
            hSplitSingleData.pipSticker.setPlayOffsetTime(splitFrameFragment.getSlideCurTime());
            updateStickerTime(curSplitData.pipSticker);
        }
    }

    /**
     * Starts a compose: resets the one-shot guards, saves the current cell and arms
     * captureTimeoutTask for 3500 ms; buildCaptureBitmap removes the timeout when it finishes
     * first.
     */
    @Override
    public void doNext(boolean goOn) {
        CourseLogger.info("trace02", "Fragment_SplitScreen-doNext-01->");
        // Clearing both lets doComposeFinal and buildCaptureBitmap run once more for this compose.
        isComposing = false;
        captureBitmap = null;
        beginWait();
        setMusicPanelMode(true);
        saveCurSplitData(curSplitData);
        try {
            CourseLogger.info("trace02", "190531spp-Fragment_SplitScreen-doNext-done->");
            CourseLogger.info("trace02", "190531spp-Fragment_SplitScreen-capture_callback-done-start-00-time-" + System.currentTimeMillis());
            CourseLogger.info("trace02", "190531spp-Fragment_SplitScreen-doNext-done-2->");
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.removeCallbacks(captureTimeoutTask);
            doComposeFinal("Exception");
            CourseLogger.info("trace02", "190531spp-Fragment_SplitScreen-doNext-done-3->");
            return;
        }
        mHandler.postDelayed(captureTimeoutTask, 3500L);
        CourseLogger.info("trace02", "190531spp-Fragment_SplitScreen-doNext-done-99->");
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Recomputes the timeline and re-crops on change, stamps every sticker with it, and pushes the
     * given sticker's loop mode to the editor.
     */
    public void updateStickerTime(PIPVideoSticker hPIPVideoSticker) {
        hPIPVideoSticker.setLoopRemain(hPIPVideoSticker.getLoopRemain());
        long max = computeMaxDuration();
        if (max != totalTime) {
            totalTime = max;
            setMediaDuration(totalTime);
            updateMusicPosition(totalTime, true);
        }
        for (SplitSingleData hSplitSingleData : activeSplitDataList) {
            if (hSplitSingleData.pipSticker != null) {
                hSplitSingleData.pipSticker.total_time = totalTime;
            }
        }
        editor_context.getInstance().setPipInOutLoopMode(new PIPVideoSticker[]{hPIPVideoSticker});
    }

    /**
     * Enables or disables the seek bar (locked while a single cell is being edited).
     */
    public void setSeekbarLocked(boolean locked) {
        CourseLogger.info("trace02", "Fragment_SplitScreen-setVideoEditMode-mark->" + locked);
        isSeekbarLocked = locked;
        if (isSeekbarLocked) {
            seekbar.setEnabled(false);
        } else {
            seekbar.setEnabled(true);
        }
        seekbar.setProgress(0);
    }

    /**
     * Always resizes the music frame. A changed length also becomes musicDuration and the shown
     * total.
     */
    public void updateMusicPosition(long musicDuration2, boolean musicChanged) {
        musicFrameFragment.updateSelDuration(musicDuration2, musicChanged);
        if (musicChanged) {
            this.musicDuration = musicDuration2;
            updateTotalTime(musicDuration2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_split_screen, container, false);
    }

    /**
     * Clears pending runnables and editor, flow log and event bus state so the next editor session
     * starts from scratch.
     */
    @Override
    public void onDestroy() {
        PlayerLayoutControler.isSimpleEditMark = false;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        FragmentNavigator.remove(this);
        EditorController.getInstance().clearAll();
        FlowLogToFile.getInstance().releaseFile(true);
        EventBusHelper.unregister(this);
        editor_context.getInstance().setSimpleEdit(false);
        editor_context.getInstance().setSplitScreen(false);
        editor_context.getInstance().setTemplateId("");
        editor_context.getInstance().setMusicId("");
        editor_context.getInstance().resetEditState();
        super.onDestroy();
    }

    /**
     * Pauses the player on request and clears isPlaying, without running the other pause steps.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.PausePreviewEvent event) {
        if (event != null) {
            if (plController != null && plController.isPlaying()) {
                plController.pause();
                isPlaying = false;
            }
        }
    }

    /**
     * After a profile change that now allows removal: if login was started from the remove button
     * in credit mode, the click is replayed; otherwise the button is hidden and removal runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.ProfileChangedEvent event) {
        if (event != null && !isWatermarkVideoCloudOpen && CloudConfig.isLoginNowaterNotify(getContext())
                && UserManager.getInstance(getContext()).isLoggedIn() && !CloudConfig.needBindPhone(getActivity())
                && !LoginManager.getInstance().isProfileIncomplete(getActivity())) {
            if (isLoginRemoveWatermark && isWatermarkCreditSignUse) {
                isLoginRemoveWatermark = false;
                if (login_dis_water != null) {
                    login_dis_water.performClick();
                }
            } else {
                login_dis_water.setVisibility(View.GONE);
                updateLoginWatermark(login_dis_water, true);
            }
        }
    }

    /**
     * A credit reset means the removal no longer counts, so back no longer asks to confirm losing
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.WatermarkCreditResetEvent event) {
        if (event != null) {
            isRemoveWaterMarkSuc = false;
        }
    }

    /**
     * Same handling as the profile event, after a successful login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WKTVLoginEvents.LoginSuccessEvent event) {
        if (event != null && !isWatermarkVideoCloudOpen && CloudConfig.isLoginNowaterNotify(getContext())
                && UserManager.getInstance(getContext()).isLoggedIn() && !CloudConfig.needBindPhone(getActivity())
                && !LoginManager.getInstance().isProfileIncomplete(getActivity())) {
            if (isLoginRemoveWatermark && isWatermarkCreditSignUse) {
                isLoginRemoveWatermark = false;
                if (login_dis_water != null) {
                    login_dis_water.performClick();
                }
            } else {
                login_dis_water.setVisibility(View.GONE);
                updateLoginWatermark(login_dis_water, true);
            }
        }
    }

    /**
     * Coming back into view rebuilds the preview like onResume, refreshes music and volumes, and
     * in credit mode re-shows the remove button and re-queries the profile. Hiding releases the
     * preview.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        CourseLogger.info("trace02", "Fragment_SplitScreen-onHiddenChanged-hidden->" + hidden);
        if (!hidden) {
            mQuit = false;
            hasVideoMaterial(true);
            PlayerLayoutControler.getInstanceSimple().needSeek(lastSeekPosition);
            resetPreviewView();
            if (musicFrameFragment != null) {
                musicFrameFragment.onPlayStateChanged(hidden);
            }
            for (int i = 0; i < activeSplitDataList.size(); i++) {
                activeSplitDataList.get(i).refreshVolume();
            }
            // Runs only while no credit removal has succeeded and the notice is on, and needs both
            // the button and the helper to exist.
            if (!isRemoveWaterMarkSuc && isWatermarkCreditSignUse && CloudConfig.isLoginNowaterNotify(getContext())) {
                if (login_dis_water == null) {
                    return;
                }
                if (creditWaterMarkHelper == null) {
                    return;
                }
                isClickWatermark = false;
                login_dis_water.setVisibility(View.VISIBLE);
                creditWaterMarkHelper.requestProfileInfo();
            }
        } else {
            removePreviewView();
            mQuit = true;
        }
    }

    @Override
    public void onMltPrepared() {
    }

    /**
     * Rewinds, pauses and returns to cell editing, then releases the preview; onResume builds it
     * again.
     */
    @Override
    public void onPause() {
        CourseLogger.info("trace02", "Fragment_SplitScreen-onPause->");
        super.onPause();
        try {
            PlayerLayoutControler.getInstance().seekTo(0L);
            pausePlayback();
            pauseCurrentSplit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        removePreviewView();
        mQuit = true;
    }

    @Override
    public void onPreviewError(int code) {
    }

    /**
     * A pause resets the progress counter and hides the edit background.
     */
    @Override
    public void onPreviewPaused() {
        CourseLogger.info("trace02", "Fragment_SplitScreen-onPreviewPaused-playState->" + isPlaying);
        try {
            progressCounter = 0;
            bgEditView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the prepared length as the timeline, re-syncs the play button and cancels the capture
     * fallback.
     */
    @Override
    public void onPreviewPrepared(String path) {
        CourseLogger.info("trace02", "Fragment_SplitScreen-onPreviewPrepared-Thread.getName->" + Thread.currentThread().getName() + "-playState->" + isPlaying);
        try {
            totalTime = plController.getDuration();
            plController.setRightTime_temp((int) totalTime);
            progressCounter = 0;
            syncPlayState();
            cancelCapture();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A started preview also cancels the capture fallback.
     */
    @Override
    public void onPreviewStarted() {
        CourseLogger.info("trace02", "Fragment_SplitScreen-onPreviewStarted-playState->" + isPlaying);
        cancelCapture();
    }

    @Override
    public void onPreviewStoped() {
        CourseLogger.info("trace02", "Fragment_SplitScreen-onPreviewStoped-playState->" + isPlaying);
        progressCounter = 0;
    }

    /**
     * Forwarded through the main-looper handler, so the progress work runs on the main thread
     * whatever thread reports it.
     */
    @Override
    public void onPreviewUpdateProgress(int progress, long timestamp) {
        mHandler.post(new ProgressUpdateRunnable(this, progress, timestamp));
    }

    /**
     * The preview released in onPause is rebuilt here, seeking to lastSeekPosition.
     */
    @Override
    public void onResume() {
        super.onResume();
        CourseLogger.info("trace02", "Fragment_SplitScreen-onResume-01->");
        mQuit = false;
        hasVideoMaterial(true);
        PlayerLayoutControler.getInstanceSimple().needSeek(lastSeekPosition);
        resetPreviewView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Builds the whole screen. Views and cells come first, then the preview; the resolution resets
     * to 9:16 at 720x1280, the first template is applied and the listeners are bound. The
     * watermark button depends on the cloud credit setting.
     */
    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Top padding equal to the status bar height keeps content below it.
        rootView.setPadding(0, ScreenUtil.getStatusBarHeight(MediaApplication.getContext()), 0, 0);
        rootView.setOnClickListener(new RootClickListener(this));
        EventBusHelper.register(this);
        this.rootView = rootView;
        mContext = rootView.getContext();
        exchangeHeight = ViewUtil.dip2px(mContext, 48.0F);
        bottomBarHeightRatio = exchangeHeight / ScreenUtil.getScreenWidth(mContext);
        exchangeBarHeight = exchangeHeight;
        lineWidth = ViewUtil.dip2px(mContext, 1.0F);
        iconPadding = ViewUtil.dip2px(mContext, 2.0F);
        cornerRadius = ViewUtil.dip2px(mContext, 4.0F);
        muteMusicText = (TextView) rootView.findViewById(R.id.mute_music);
        guideView = (SplitGuideView) rootView.findViewById(R.id.v_guide);
        splitLineView = (LineView) rootView.findViewById(R.id.spiltLine);
        exchangeLayout = (FrameLayout) rootView.findViewById(R.id.exchange_layout);
        exchangeBigBg = rootView.findViewById(R.id.exchange_big_bg);
        exchangeCloseView = rootView.findViewById(R.id.exchange_close);
        exchangeContent = rootView.findViewById(R.id.exchange_content);
        playSetShadowBg = rootView.findViewById(R.id.play_set_shadow_bg);
        exchangeContentParams = (FrameLayout.LayoutParams) exchangeContent.getLayoutParams();
        exchangeLayout.setVisibility(View.GONE);
        initBottomVideoBar(rootView);
        sortFragment = new Fragment_Sort();
        sortFragment.setContext(getContext());
        PlayerLayoutControler.isSimpleEditMark = true;
        topTabLayout = rootView.findViewById(R.id.top_tab_layout);
        outlineText = (TextView) rootView.findViewById(R.id.text_outline);
        scaleText = (TextView) rootView.findViewById(R.id.text_scale);
        videoEditTabLayout = rootView.findViewById(R.id.video_edit_tab_layout);
        videoEditText = (TextView) rootView.findViewById(R.id.tv_video_edit);
        musicEditText = (TextView) rootView.findViewById(R.id.tv_music_eidt);
        topViewPager = (ViewPager) rootView.findViewById(R.id.topVP);
        // A limit of 2 keeps both top pages alive.
        topViewPager.setOffscreenPageLimit(2);
        topPagerAdapter = new SplitPagerAdapter(this);
        // Set before the pager adapter is attached, so the first template is current from the
        // start.
        currentOutline = outlineTypes[0];
        topViewPager.setAdapter(topPagerAdapter);
        selectTopTab(0, false);
        scaleTabLayout = (SmartTabLayout) rootView.findViewById(R.id.scaleSelect);
        scaleTabLayout.setViewPager(topViewPager);
        scaleTabLayout.setOnTabClickListener(new TabClickListener(this));
        previewContainer = (SurfaceOutRelative) rootView.findViewById(R.id.rl_pre_edit);
        bgEditView = rootView.findViewById(R.id.ivBgEdit);
        // The edit background hides after 3 s.
        mHandler.postDelayed(new HideBgRunnable(this), 3000L);
        nextText = (TextView) rootView.findViewById(R.id.next);
        nextText.setBackground(ViewUtil.getCornerDrawable(0xFFFA323C, cornerRadius));
        setNextType(NextType.add);
        splitFrameLayout = (SplitFrameLayout) rootView.findViewById(R.id.editRootView);
        previewConstraint = (TouchAnbleConstraint) rootView.findViewById(R.id.rl_pre_front_edit);
        previewLayoutParams = (ConstraintLayout.LayoutParams) previewConstraint.getLayoutParams();
        SplitItemViewFrame flEditLayoutA = (SplitItemViewFrame) rootView.findViewById(R.id.edit_layout_a);
        SplitItemViewFrame flEditLayoutB = (SplitItemViewFrame) rootView.findViewById(R.id.edit_layout_b);
        SplitItemViewFrame flEditLayoutC = (SplitItemViewFrame) rootView.findViewById(R.id.edit_layout_c);
        // Three cells are always built, each with its own add-icon drawable and a fixed index 0, 1
        // or 2.
        SplitSingleData hSplitSingleData1 = new SplitSingleData(this, splitFrameLayout, 0, flEditLayoutA, previewConstraint, R.drawable.home_function_split_addone);
        SplitSingleData hSplitSingleData2 = new SplitSingleData(this, splitFrameLayout, 1, flEditLayoutB, previewConstraint, R.drawable.home_function_split_addtwo);
        SplitSingleData hSplitSingleData3 = new SplitSingleData(this, splitFrameLayout, 2, flEditLayoutC, previewConstraint, R.drawable.home_function_split_addthree);
        splitDataList.add(hSplitSingleData1);
        splitDataList.add(hSplitSingleData2);
        splitDataList.add(hSplitSingleData3);
        // Two cells are made active up front because initVideoMusicPager reads cells 0 and 1;
        // setOutlineType later rebuilds the list from the template.
        activeSplitDataList.add(hSplitSingleData1);
        activeSplitDataList.add(hSplitSingleData2);
        SplitDragView dragViewA = (SplitDragView) rootView.findViewById(R.id.drag_a);
        dragViewA.cacheLayoutParams();
        dragViewList.add(dragViewA);
        SplitDragView dragViewB = (SplitDragView) rootView.findViewById(R.id.drag_b);
        dragViewB.cacheLayoutParams();
        dragViewList.add(dragViewB);
        playerControlJoint = rootView.findViewById(R.id.player_control_joint);
        playerControlJoint.setVisibility(View.GONE);
        controlLayoutParams = (RelativeLayout.LayoutParams) playerControlJoint.getLayoutParams();
        seekbar = (SeekBar) rootView.findViewById(R.id.bottom_seekbar);
        // seekbarMax is 2000, so progress runs 0–2000.
        seekbar.setMax((int) seekbarMax);
        seekbar.setOnSeekBarChangeListener(new SeekBarListener(this));
        TemplatePlayControl.setITemplatePlayControl(new CutVideoCallback(this));
        currentTimeText = (TextView) rootView.findViewById(R.id.bottom_time_current);
        totalTimeText = (TextView) rootView.findViewById(R.id.bottom_time);
        playLottieView = (LottieAnimationView) rootView.findViewById(R.id.ivPlay_t);
        playLottieView.setVisibility(View.VISIBLE);
        // The pager must exist before the preview, since later calls reach musicFrameFragment.
        initVideoMusicPager(rootView);
        initPreviewView();
        FragmentNavigator.attachView(this, rootView, 0, 0, 0, 0);
        Fragment_SimpleEdit.previewWidth = VideoSettingController.getInstance().getResolutionWidth();
        Fragment_SimpleEdit.previewHeight = VideoSettingController.getInstance().getResolutionHeight();
        Fragment_SimpleEdit.previewAspect = Fragment_SimpleEdit.previewWidth / Fragment_SimpleEdit.previewHeight;
        plController.refresh();
        plController.getPlayerBarController().setMultiJointState();
        DialogManager.getInstance().setCallback(this);
        PlayerLayoutControler.getInstanceSimple().setJionSimple(true);
        EditorHelper.getInstance().hideDialogInChildThread();
        PlayerLayoutControler.getInstance().dealStartPause();
        EditorHelper.getInstance().hideDialogInChildThread();
        FlowLogToFile.getInstance().createNewFileLog("splitScreen", "novisible");
        new Fragment_Edit().saveThumb();
        // Every session starts at 9:16, 720x1280, whatever ScaleRatioAdapter held before.
        ScaleRatioAdapter.defaultRatio = "9:16";
        ScaleRatioAdapter.targetWidth = 720;
        ScaleRatioAdapter.targetHeight = 1280;
        setResolution(ScaleRatioAdapter.defaultRatio, ScaleRatioAdapter.targetWidth, ScaleRatioAdapter.targetHeight, "onViewCreated!!");
        previewLayoutParams.dimensionRatio = ScaleRatioAdapter.defaultRatio;
        previewConstraint.requestLayout();
        try {
            List<MediaData> mediaDataList = EditorController.getSimpleInstance().getClipList();
            mediaData = mediaDataList.get(0);
            // The cached clip starts cropped to zero length until media arrives.
            setMediaDuration(0L);
            CourseLogger.info("trace02", "Fragment_SplitScreen-onViewCreated-mediaDataList.size()->" + mediaDataList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Paused once at start.
        ensureStopped();
        setOutlineType(outlineTypes[0]);
        bindListeners();
        // Further setup runs 200 ms later.
        mHandler.postDelayed(new DelayedInitRunnable(this), 200L);
        CourseLogger.info("trace02", "Fragment_SplitScreen-onViewCreated-getM2->" + DeviceInfo2.getM2(mContext));
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        incentiveCreditShowHelper = new IncentiveCreditHelper();
        isWatermarkVideoCloudOpen = incentiveCreditShowHelper.checkIncentiveAvailable(IncentiveVideoChannelTypeEnum.WATERMARK);
        // Credit sign 1 uses the credit-based remove button and helper; any other value uses the
        // plain login button with a click listener.
        if (CloudConfig.getWatermarkCreditSign() == 1) {
            isWatermarkCreditSignUse = true;
            login_dis_water = rootView.findViewById(R.id.rlWatermarkRemove);
            creditWaterMarkHelper = new CreditWaterMarkHelper(this, (RelativeLayout) login_dis_water, progressBar);
            creditWaterMarkHelper.setProfileListener(new SplitScreenProfileListener(this));
            creditWaterMarkHelper.requestProfileInfo();
        } else {
            isWatermarkCreditSignUse = false;
            login_dis_water = rootView.findViewById(R.id.login_dis_water);
            login_dis_water.setOnClickListener(new SplitScreenWatermarkClickListener(this));
        }
        // The button's visibility follows the notice; this first check passes refresh = false, so
        // it does nothing yet.
        if (CloudConfig.isLoginNowaterNotify(getContext())) {
            login_dis_water.setVisibility(View.VISIBLE);
            updateLoginWatermark(login_dis_water, false);
        } else {
            login_dis_water.setVisibility(View.GONE);
        }
        if (ViewUtil.isTablet(mContext)) {
            rootView.findViewById(R.id.title_edit).setOnClickListener(new SplitScreenTitleClickListener(this));
        }
        try {
            // A failure here leaves the margins at 0.
            bottomMarginMax = ViewUtil.dip2px(getContext(), 457.0F);
            bottomMarginShown = 0;
            bottomMarginHidden = bottomMarginMax - ViewUtil.dip2px(rootView.getContext(), 284.0F);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the seek bar and time label with playback. Near the end it pauses and returns to cell
     * editing, and it keeps the play button in sync for a few callbacks after each reset.
     */
    public void onPreviewProgress(int progress, long timestamp) {
        CourseLogger.info("trace02", "Fragment_SplitScreen-onPreviewUpdateProgress_main-progress->" + progress + "-timestamp->" + timestamp + "-total_during->" + totalTime);
        currentTimestamp = timestamp;
        if (!isSeekingByUser) {
            // A zero timeline pins the bar to 0 and avoids dividing by it.
            if (totalTime == 0L) {
                seekbar.setProgress(0);
            } else {
                // Progress is scaled against totalTime minus 100: with 10100 and a 5000 timestamp
                // the bar is at 2000 * 5000 / 10000 = 1000.
                int hProgress = (int) (seekbarMax * ((float) timestamp / (totalTime - 100L)));
                if (isSeekbarLocked) {
                    seekbar.setProgress(0);
                } else {
                    seekbar.setProgress(hProgress);
                }
                CourseLogger.info("trace02", "Fragment_SplitScreen-onPreviewUpdateProgress_main-play_pause_control_set_self->true-hProgress"
                        + hProgress + "-SeekBarMax->" + seekbarMax);
                // Reaching 1999 (at timestamp 9995 in that example) counts as the end and pauses.
                if (hProgress >= seekbarMax - 1.0F) {
                    progressCounter = 0;
                    pausePlayback();
                    pauseCurrentSplit();
                }
            }
        }
        // While locked, the label stays at 0 to match the held bar.
        if (isSeekbarLocked) {
            currentTimeText.setText(TimeFormatUtil.formatMillis(Long.valueOf(0L)));
        } else {
            currentTimeText.setText(TimeFormatUtil.formatMillis(Long.valueOf(timestamp)));
        }
        // Within 48 ms of the end the counter resets, so the play state is synced again through
        // the stop.
        if (timestamp >= totalTime - 48L) {
            progressCounter = 0;
        }
        // Only the first six callbacks after a reset call syncPlayState.
        if (progressCounter < 6) {
            syncPlayState();
            progressCounter++;
        }
        if (musicFrameFragment != null) {
            musicFrameFragment.seekTo(timestamp);
        }
    }

    /**
     * all fills every empty cell found by addAllRes; single replaces replaceTarget.
     */
    public enum AddResType {
        all,
        single
    }

    /**
     * Step shown on the top-right button and acted on by dealNext: add opens the picker and
     * generate starts output.
     */
    private enum NextType {
        add,
        next,
        generate
    }

    public class CoverInfo {
        public Bitmap bitmap;
        public long startTime;
    }
}
