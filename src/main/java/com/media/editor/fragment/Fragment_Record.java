/*
 * Runs the camera recording screen. It wires the layout's buttons and panels to the camera effect
 * view, and it starts and stops clip recording into a segments folder on external storage. The
 * clip list lives in the shared record project manager, which also decides how the bottom bar and
 * tray are laid out. Toggling recording builds a RecordItem holding the clip path, a copy of the
 * current filter and the chosen subtitle style; later progress, thumbnail and subtitle callbacks
 * write into that same item. When subtitles are on and the rotation is 0, recorder audio goes to a
 * speech recognition client, whose interim and final text appears on screen and becomes timed
 * stickers on the clip. The beauty, filter and subtitle panels are singleton dialogs that hide the
 * recording controls while open, and the chosen subtitle style is saved as JSON and reloaded when
 * the view is created.
 */
package com.media.editor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.googlecode.mp4parser.authoring.Movie;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.helper.AudioEditFlags;
import com.media.editor.helper.DeviceLevelManager;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.MaterialPaths;
import com.media.editor.material.bean.SubtitleBean;
import com.media.editor.material.helper.MediaTagHelper;
import com.media.editor.material.lut.LutConfig;
import com.media.editor.material.lut.LutSelectionListener;
import com.media.editor.record.RecordItem;
import com.media.editor.record.RecordBeautyDialog;
import com.media.editor.record.RecordBeautyHelper;
import com.media.editor.record.RecordGridLineView;
import com.media.editor.record.RecordLutDialog;
import com.media.editor.record.RecordProjectManager;
import com.media.editor.record.RecordSelFilesView;
import com.media.editor.record.RecordSubtitleSelDialog;
import com.media.editor.record.RecordSubtitleStickerNew;
import com.media.editor.record.RecordSubtitleView;
import com.media.editor.record.SubtitleHelper;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.FaceupFileHelper;
import com.media.editor.util.FileUtil;
import com.media.editor.util.JsonUtil;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.PreferenceUtil;
import com.media.editor.util.RecordTimer;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.PlayerFilterPreviewView;
import com.media.editor.widget.MorphingLayout;
import com.media.editor.widget.RecordCaptureView;
import com.media.editor.widget.RecordViewPager;
import com.media.editor.widget.VDrawerLayout;
import com.media.editor.widget.recordvoicelayout.RecordLayoutView;
import com.media.editor.xunfei.AsrCallback;
import com.media.editor.xunfei.XunfeiAsrClient;
import com.qihoo.recorder.business.CameraEffectView;
import com.qihoo.recorder.business.PinInPicBean;
import com.qihoo.recorder.core.listener.RecordCallback;
import com.qihoo.render.ve.OrientationManager;
import com.qihoo.vision.QhActionApi;
import com.qihoo.vue.configs.QhLut;

import common.logger.Logger2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 录制页面
 *
 */
public class Fragment_Record extends BaseFragment implements AsrCallback, RecordCallback {

    private static final String TAG = "Fragment_Record";
    ImageView beautyButton;
    ImageView filterButton;
    TextView lampButton;
    TextView countdown3Button;
    TextView gridButton;
    RecordLutDialog lutDialog;
    private VDrawerLayout drawerLayout;
    private View rootView;
    Context mContext;
    CameraEffectView effectView;
    /**
     * True from a recording start until its stop; it gates the orientation animation, audio
     * forwarding, subtitle handling and the countdown path in onRecordButtonClick.
     */
    boolean mIsRecording = false;
    private OrientationManager veGesture;
    Handler mUIHandler;
    /**
     * Whole seconds last shown for the running clip; onRecordProgress posts a UI update only when
     * the clip's start time in whole seconds differs from this value.
     */
    int elapsedSeconds = 0;
    /**
     * Filter applied to the live preview. Each new clip stores a deep copy of it, so later filter
     * changes do not reach clips that were already started.
     */
    public QhLut currentLut = new QhLut();
    PlayerFilterPreviewView previewView;
    /**
     * Starting a recording removes this handler's what-0 messages, and onResume posts the resume
     * task on it after 500 ms.
     */
    Handler handler = new RecordUiHandler(this);

    float density;
    float screenHeight;
    /**
     * Folder where each clip is written as <elapsedRealtime>.mp4; onViewCreated creates it if it
     * does not exist.
     */
    private String segmentDir;
    /**
     * Vertical capture position in pixels, read from preferences. It sets the subtitle view's
     * bottom margin and each sticker's ratio to the bottom.
     */
    float captureY;
    /**
     * Last orientation in degrees from the orientation listener; when the first clip of a project
     * starts, this value becomes the video rotation.
     */
    int mDegree = 0;
    /**
     * Turned on when a subtitle style event arrives. With it on, starting a recording also starts
     * speech recognition.
     */
    boolean subtitleEnabled = false;

    TextView durationText;
    ImageView durationOval;
    RecordViewPager mainPager;
    private ImageView closeButton;
    private ImageView flipButton;
    private ImageView moreButton;
    private RecordSubtitleSelDialog subtitleSelDialog;
    SubtitleBean subtitleBean;

    /**
     * 自动选择资源
     */
    boolean autoSelect = false;
    /**
     * True only on API 23 or newer; the beauty button and the action engine need both this flag
     * and the cloud face-up switch.
     */
    private boolean hasCameraApi = true;


    @Override
    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    View bottomBtnArea;
    View moreView;
    View countDownPage;
    View topView;
    View bottomView;
    ImageView countDownIcon;
    RecordGridLineView gridLineView;
    RecordSelFilesView selFilesView;
    RecordCaptureView captureView;
    TextView cancelButton;
    RecordLayoutView layoutView;
    private QhActionApi actionApi = null;
    private RecordBeautyDialog beautyDialog;
    RecordSubtitleView subtitleView;
    SubtitleHelper subtitleHelper;
    private boolean hidden;
    LinearLayout guideVideoLayout;
    MorphingLayout morphingLayout;
    boolean ready;
    Animation breatheAnim;
    /**
     * Shared by showSubtitleView and hideSubtitleView and cancelled in onDestroy; the more-view
     * methods build their own local animations instead.
     */
    AlphaAnimation fadeInAnim = new AlphaAnimation(0.1f, 1.0f);
    AlphaAnimation fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
    AlphaAnimation alphaFadeAnim;
    private AlphaAnimation alphaHideAnim;
    ImageView captureLoadingImg;
    AnimationDrawable loadingDrawable;
    /**
     * Set to true by requestStopRecording just before it toggles recording.
     */
    boolean stopRequested = false;

    private Animation translateInAnim;
    private Animation translateOutAnim;

    boolean pendingStart = false;

    /**
     * Given to the filter preview view in onViewCreated as its touch scroll callback.
     */
    private LutSelectionListener touchScrollListener = new RecordLutTouchScrollCallback(this);

    Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_record, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Top padding equals the status bar height, so the content starts below it.
        view.setPadding(0, ScreenUtil.getStatusBarHeight(view.getContext()), 0, 0);
        // Below API 23 the flag stays false, which keeps the beauty button and the action engine
        // off.
        if (Build.VERSION.SDK_INT >= 23) {
            hasCameraApi = true;
        } else {
            hasCameraApi = false;
        }
        // Filter configuration is initialised and switched to record mode before the preview and
        // the filter dialog use it.
        LutConfig.getInstance().init();
        LutConfig.getInstance().setRecordMode(true);
        screenHeight = (float) getContext().getResources().getDisplayMetrics().heightPixels;
        density = getContext().getResources().getDisplayMetrics().density;
        this.rootView = view;
        rootView.setOnClickListener(new RecordRootClickListener(this));
        bottomBtnArea = view.findViewById(R.id.bottom_btn_area);
        moreView = view.findViewById(R.id.more_view);
        selFilesView = (RecordSelFilesView) view.findViewById(R.id.file_sel_view);
        selFilesView.setParentFragment(this);
        countDownPage = view.findViewById(R.id.count_down_page);
        topView = view.findViewById(R.id.top_view);
        bottomView = view.findViewById(R.id.bottom_view);
        countDownIcon = (ImageView) view.findViewById(R.id.count_down_icon);
        layoutView = (RecordLayoutView) view.findViewById(R.id.record_layout_view);
        view.findViewById(R.id.count_down_cancel).setOnClickListener(new RecordCountdownCancelListener(this));
        gridLineView = (RecordGridLineView) view.findViewById(R.id.grid);
        closeButton = (ImageView) view.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new RecordCloseClickListener(this));
        beautyButton = (ImageView) view.findViewById(R.id.btn_beauty);
        beautyButton.setOnClickListener(new RecordBeautyClickListener(this));
        // Visibility is first worked out from the cloud switch and the API level, then the next
        // line sets it to GONE regardless, so the button starts hidden.
        beautyButton.setVisibility(
                CloudConfig.getFaceupStatus() == 1 && hasCameraApi ? View.VISIBLE : View.GONE);
        beautyButton.setVisibility(View.GONE);
        filterButton = (ImageView) view.findViewById(R.id.btn_filter);
        filterButton.setOnClickListener(new RecordFilterClickListener(this));
        moreButton = (ImageView) view.findViewById(R.id.btn_more);
        moreButton.setOnClickListener(new RecordMoreClickListener(this));
        lampButton = (TextView) view.findViewById(R.id.btn_lamp);
        lampButton.setOnClickListener(new RecordLampClickListener(this));
        countdown3Button = (TextView) view.findViewById(R.id.btn_countdown_3);
        countdown3Button.setOnClickListener(new RecordCountdownClickListener(this));
        gridButton = (TextView) view.findViewById(R.id.btn_grid);
        gridButton.setOnClickListener(new RecordGridClickListener(this));
        flipButton = (ImageView) view.findViewById(R.id.btn_flipping);
        flipButton.setOnClickListener(new RecordFlipClickListener(this));
        durationText = (TextView) view.findViewById(R.id.text_record_duration);
        breatheAnim = AnimationUtils.loadAnimation(getContext(), R.anim.record_breathe_anim);

        durationOval = (ImageView) view.findViewById(R.id.text_record_duration_oval);
        cancelButton = (TextView) view.findViewById(R.id.btn_cancle_record);
        cancelButton.setOnClickListener(new RecordCancelClickListener(this));
        mUIHandler = new Handler(Looper.getMainLooper());
        effectView = (CameraEffectView) view.findViewById(R.id.openGlView);
        // Output is 720 by 1280 pixels. On device level 1 the bit rate is raised to 1024*1024*10,
        // which is 10,485,760.
        effectView.setVideoSize(720, 1280);
        if (DeviceLevelManager.getInstance().getDeviceLevel() == 1) {
            effectView.setBitRate(1024 * 1024 * 10);
        }
        // This fragment receives the recorder's callbacks, such as progress, audio, subtitles,
        // thumbnails and play position.
        effectView.setRecordCallBack(this);
        // Clips go under the shared external storage root; mkdirs only runs when the folder is
        // missing.
        segmentDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/segments";
        File file = new File(segmentDir);
        if (!file.exists())
            file.mkdirs();
        previewView = (PlayerFilterPreviewView) view.findViewById(R.id.rlFilterPreview);
        previewView.setTouchScrollCallback(touchScrollListener);
        previewView.setVisibility(View.VISIBLE);
        // setContext may not have been called, so the context falls back to getContext() before
        // the orientation manager is built from it.
        if (mContext == null)
            mContext = getContext();
        veGesture = new OrientationManager(mContext);
        // Orientation changes reach setOrientation through the listener while tracking is enabled;
        // onDestroy disables it.
        veGesture.setOnOrientationChangedListener(new RecordOrientationListener(this));
        veGesture.enable();
        // -1 means no rotation has been fixed yet. toggleRecording replaces it with mDegree when
        // the first clip starts, so every later clip reuses that rotation.
        RecordProjectManager.getInstance().videoRotation = -1;
        subtitleView = (RecordSubtitleView) view.findViewById(R.id.subtitle);
        subtitleView.bindFragment(this);
        subtitleHelper = new SubtitleHelper();
        // The saved subtitle style is restored before the helper is set up; the result is null
        // when no file exists, parsing fails or the font file is gone.
        subtitleBean = loadSavedSubtitle();
        subtitleHelper.init(mContext, subtitleView, null, true);
        // Registered here and unregistered in onDestroy, so subtitle and network events reach this
        // fragment until it is destroyed.
        EventBusHelper.register(this);
        if(!MediaApplication.isTrackingDisabled()) { EventTracker.onEvent(getActivity(), "qhme_record_open"); }
        guideVideoLayout = view.findViewById(R.id.record_guide_video);
        guideVideoLayout.setOnClickListener(new RecordGuideClickListener(this));
        mainPager = (RecordViewPager) view.findViewById(R.id.main_pager);
        setupPager(view);

        captureView = (RecordCaptureView) view.findViewById(R.id.record_capture_view);
        captureView.setCallback(new RecordCaptureCallback(this));
        captureLoadingImg = (ImageView) view.findViewById(R.id.capture_loading_anim_img);
        captureLoadingImg.setImageResource(R.drawable.recorder_capture_loading_anim);
        loadingDrawable = (AnimationDrawable) captureLoadingImg.getDrawable();
        // The loading drawable plays once each time it is started, instead of looping.
        loadingDrawable.setOneShot(true);
        morphingLayout = view.findViewById(R.id.morphing_layout);
        morphingLayout.setDismissCallback(new RecordMorphingCallback(this));
        // The default is 148 dp in pixels. At density 3.0 that is 444 px, and it becomes the
        // subtitle view's bottom margin below.
        captureY = (Float) PreferenceUtil.getPreference(getContext(), "KEY_RECORD_CAPTURE_POSITION", getResources().getDisplayMetrics().density * 148f);
        RelativeLayout.LayoutParams subtitleLayoutParams = (RelativeLayout.LayoutParams) subtitleView.getLayoutParams();
        subtitleLayoutParams.bottomMargin = (int) captureY;
        subtitleView.setLayoutParams(subtitleLayoutParams);
        if (!mIsRecording) {
            // Schedules the delayed prepare and update runnables for the idle screen.
            postDelayedUiUpdates();
        }
        // With autoSelect the pager is locked in setupPager, and item 1 is selected as if it had
        // been tapped, using that item's resource id.
        if (autoSelect) {
            if (pageClickListener!=null) {
                pageClickListener.onItemSelected(1, mainPager.items.get(1).getResourceId());
            }
        }
    }

    /**
     * When the countdown option is on and nothing is recording, a tap starts the 3-second
     * countdown instead of recording. Any other tap toggles recording directly.
     */
    void onRecordButtonClick() {
        if(!mIsRecording && countdownEnabled){
            startCountdown(true);
        }else{
            toggleRecording();
        }
        if(!MediaApplication.isTrackingDisabled()) {
            if (mIsRecording) {
                EventTracker.onEvent(getActivity(), "qhme_record_stop_click");
            }else{
                EventTracker.onEvent(getActivity(), "qhme_record_btn_start_click");
            }
        }
    }

    /**
     * Created at field time, so the listener already exists when onViewCreated calls setupPager
     * and the autoSelect branch.
     */
    RecordViewPager.PageItemClickListener pageClickListener = new RecordPageItemClickListener(this);

    /**
     * Stops only while a recording is running; when idle, the toggle starts a new clip instead.
     */
    void requestStopRecording() {
        stopRequested = true;
        toggleRecording();
    }

    /**
     * Flips between recording and idle based on mIsRecording. Both branches post their follow-up
     * UI work to mUIHandler instead of doing it inline.
     */
    void toggleRecording() {
        if (mIsRecording) {
            // The stop branch hides subtitles, ends the recorder and speech recognition, clears
            // the audio timestamp, and leaves the post-stop work to a runnable 300 ms later.
            subtitleView.setVisibility(View.INVISIBLE);
            effectView.stopRecord();
            XunfeiAsrClient.getInstance().stop();
            mIsRecording = false;
            audioTimestamp = 0;
            mUIHandler.postDelayed(new RecordStopRunnable(this), 300l);
        } else {
            // In the start branch, pending what-0 messages are dropped, and the loading image,
            // capture view and subtitles are hidden before the recorder starts.
            handler.removeMessages(0);
            captureLoadingImg.setVisibility(View.INVISIBLE);
            captureView.setVisibility(View.INVISIBLE);
            subtitleView.setVisibility(View.INVISIBLE);
            // The file name is the elapsedRealtime milliseconds at start, for example
            // segments/123456789.mp4, so clips started at different moments get different names.
            String sPath = segmentDir + "/" + SystemClock.elapsedRealtime() + ".mp4";
            // Only the first clip fixes the rotation; later clips keep it even if the device has
            // turned since.
            if (RecordProjectManager.getInstance().videoRotation == -1) {
                RecordProjectManager.getInstance().videoRotation = mDegree;
            }
            effectView.startRecord(sPath, RecordProjectManager.getInstance().videoRotation);
            mIsRecording = true;
            mUIHandler.postDelayed(new RecordStartRunnable(this), 500l);
            // The new RecordItem becomes currentClip, and later progress, thumbnail and subtitle
            // callbacks write into it.
            currentClip = new RecordItem();
            currentClip.strPath = sPath;
            currentClip.timeId = System.currentTimeMillis() / 1000;
            // A deep copy is stored, so changing currentLut afterwards does not change this clip's
            // filter.
            QhLut copyLut = new QhLut();
            copyLut.deepCopy(currentLut);
            currentClip.mQhLut = copyLut;
            // The subtitle style is shared by reference, not copied.
            currentClip.aiSubtitleBean = subtitleBean;
            effectView.setThumbnailSize(DensityUtil.dip2px(mContext, 60), DensityUtil.dip2px(mContext, 60));
            // If recognition starts, the client connects back to this fragment and a voice timeout
            // check runs 1 s later. If it fails, showTransferError(true, false) shows the
            // voice_transfer_most_1_hour message.
            if (subtitleEnabled) {
                boolean started = XunfeiAsrClient.getInstance().start();
                if (started) {
                    XunfeiAsrClient.getInstance().connect(this);
                    mUIHandler.postDelayed(voiceTimeoutTask, 1000);
                } else {
                    showTransferError(true, false);
                }
            }
        }
    }

    /**
     * Clip being recorded, or the last one recorded; it stays null until the first start.
     * addSubtitle and adjustSubtitleTimes use it without a null check, so they depend on a clip
     * having been started.
     */
    RecordItem currentClip;

    private void setupPager(View view) {
        mainPager.setPageItemClickListener(pageClickListener);
        // The pager is locked when autoSelect is set, so the auto-selected page stays in place.
        mainPager.setLocked(autoSelect);
        mainPager.setRootView(view);
    }

    /**
     * Opens the preview fragment for one clip and passes this fragment as its host.
     */
    public void openPreview(RecordItem clipInfo) {
        Fragment_Record_Preview f = new Fragment_Record_Preview();
        f.setContext(mContext);
        f.setHostFragment(this);
        f.setRecordInfo(clipInfo);
        FragmentNavigator.open(f,0,0,0,0);
        if(!MediaApplication.isTrackingDisabled()) {EventTracker.onEvent(getActivity(), "qhme_record_tray_to_preview");}
    }

    public void setDrawerLayout(VDrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    RecordTimer timer = null;


    @Override
    public void onDestroy() {
        fadeInAnim.cancel();
        fadeOutAnim.cancel();
        if (veGesture != null) {
            veGesture.disable();
        }
        FragmentNavigator.close(this);
        RecordProjectManager.getInstance().clear();
        super.onDestroy();
        EventBusHelper.unregister(this);
        MediaTagHelper.clearPlayCourseTag();
        AudioEditFlags.guideAnimShown = false;
    }


    @Override
    public void onRecordProgress(long lStartTimeInClip, long lEndTimeInClip) {
        if (currentClip != null) {
            currentClip.lTime = lEndTimeInClip;
        }
        if (elapsedSeconds != lStartTimeInClip/1000) {
            mUIHandler.post(new RecordProgressRunnable(this, lStartTimeInClip));
        }
    }

    final void resetRecordingUi() {
        // Switches the screen to recording mode: the duration reads 0 with a breathing oval, the
        // flip button and top bar are hidden, and the bottom bar moves down.
        durationText.setText(TimeFormatUtil.formatMillis(0l));
        durationText.setVisibility(View.VISIBLE);
        durationOval.setVisibility(View.VISIBLE);
        durationOval.startAnimation(breatheAnim);
        // The listener is attached after the animation starts; hideRecordControls and
        // showRecordControls detach it again.
        breatheAnim.setAnimationListener(new RecordBreatheAnimListener(this));

        elapsedSeconds = 0;
        flipButton.clearAnimation();
        flipButton.setVisibility(View.INVISIBLE);
        topView.setVisibility(View.GONE);

        // The voice layout appears only when subtitles are on and the pager is on item 1.
        if(subtitleEnabled){
            if(mainPager.getViewPager().getCurrentItem()==1){
                layoutView.setVisibility(View.VISIBLE);
            }
        }
        adjustBottomMargins();
        // Slides the bottom bar down with animation when clips exist, otherwise snaps it down.
        animateBottomBar(false, true);
    }

    final void postDelayedUiUpdates() {
        // The prepare runnable at 100 ms runs before the update runnable at 200 ms, even though it
        // is posted second.
        mUIHandler.postDelayed(new RecordUiUpdateRunnable(this), 200);

        mUIHandler.postDelayed(new RecordUiPrepareRunnable(this), 100);
    }

    @Override
    public void onAudioData(int sampleRate,
                            int channel,
                            byte[] bytes,
                            int bufferSize, int timestampInMs) {
        // Audio is forwarded only when subtitles are on, a recording is running and the locked
        // rotation is 0; in any other case the chunk is dropped.
        if (subtitleEnabled && mIsRecording &&
                RecordProjectManager.getInstance().videoRotation == 0) {
            XunfeiAsrClient.getInstance().sendAudio(sampleRate, channel,
                    bytes, bufferSize);
            // Remembers the time of the last chunk sent; stopping a recording resets it to 0.
            audioTimestamp = timestampInMs;
        }
    }

    @Override
    public void onSubtitleFinal(String result, boolean isFinal, long lStartTimeInClip, long lEndTimeInClip) {
        // Empty results are ignored. Text is used only on pager item 1 with a subtitle style
        // chosen, subtitles enabled and a recording running.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        if (!(mainPager.getViewPager().getCurrentItem() == 1 && subtitleBean != null && subtitleEnabled && mIsRecording)) {
            return;
        }

        addSubtitle(result, isFinal, lStartTimeInClip, lEndTimeInClip);
        showSubtitleView();
        Logger2.e("Fragment_Record", "final: " + isFinal + " text: " + result);
    }

    /**
     * 添加字幕内容
     */
    public void addSubtitle(String result, boolean isFinal, long lStartTimeInClip, long lEndTimeInClip) {
        // Any pending fade is cancelled first, so subtitles stay on screen while text keeps
        // arriving.
        mUIHandler.removeCallbacks(subtitleFadeTask);
        if(isFinal){
            // A final result becomes a sticker with the style's font id, the effect view width and
            // the clip-relative start and end times.
            RecordSubtitleStickerNew label = new RecordSubtitleStickerNew();
            label.id = subtitleBean.getFontid();
            label.nOrgWidth = effectView.getWidth();
            label.strText = result;
            label.lStartTimeInClip = lStartTimeInClip;
            // Stores the capture position as a fraction of the screen height: 444 px on a 2220 px
            // screen gives 0.2.
            label.fRatioToBottom = captureY / getResources().getDisplayMetrics().heightPixels;
            label.lEndTimeInClip = lEndTimeInClip;
            subtitleView.addSticker(label, true, null);

            // The sticker is also appended to the current clip, so the clip keeps every final
            // sentence in order.
            currentClip.listSubtile.add(label);
            mUIHandler.removeCallbacks(subtitleFadeTask);
            // Subtitles fade out 1 s after the last final result unless more text cancels the
            // fade.
            mUIHandler.postDelayed(subtitleFadeTask, 1000);
        }else{
            // Interim results only replace the displayed partial text and are not stored.
            subtitleView.showPartialText(result);
        }
        // The first text of a recording turns the voice layout active; the show and hide control
        // methods reset the flag.
        if (!subtitleShown) {
            subtitleShown = true;
            layoutView.setActive(true);
        }
    }


    /**
     * Posted 1 s after each final result; addSubtitle removes it whenever new text arrives.
     */
    private Runnable subtitleFadeTask = new RecordSubtitleFadeRunnable(this);
    /**
     * Timestamp in ms of the last audio chunk sent for recognition; 0 when not recording.
     */
    int audioTimestamp = 0;
    /**
     * Posted 1 s after the recognition client connects at recording start.
     */
    Runnable voiceTimeoutTask = new RecordVoiceTimeoutRunnable(this);
    /**
     * When true, an idle record tap runs the countdown first.
     */
    boolean countdownEnabled = false;
    /**
     * Seconds left on the countdown; startCountdown resets it to 3 on each call.
     */
    int countdownSeconds = 3;
    Handler countdownHandler = new Handler(Looper.getMainLooper());
    Runnable countdownTick = new RecordCountdownRunnable(this);
    /**
     * True once the current recording has shown recognised text.
     */
    boolean subtitleShown = false;

    public void showSubtitleView() {
        // If the view is already visible it returns early, so the fade-in is not restarted for
        // every result.
        if (subtitleView.getVisibility() == View.VISIBLE)
            return;
        fadeInAnim.setDuration(1000);
        subtitleView.startAnimation(fadeInAnim);
        subtitleView.setVisibility(View.VISIBLE);
    }
    public void hideSubtitleView() {
        // Fades out only when visible, over 1 s; this method does not change the view's visibility
        // itself.
        if (subtitleView.getVisibility() == View.VISIBLE) {
            fadeOutAnim.setDuration(1000);
            subtitleView.startAnimation(fadeOutAnim);
            fadeOutAnim.setAnimationListener(new RecordSubtitleHideListener(this));
        }
    }


    /**
     * 移除指定片段
     */
    public void removeClip(RecordItem selected) {
        // When the last clip is removed, the margins switch to the empty layout and the bottom bar
        // snaps down without animation.
        RecordProjectManager.getInstance().removeRecord(selected);
        selFilesView.refresh();
        if (RecordProjectManager.getInstance().isEmpty()) {
            adjustBottomMargins();
            animateBottomBar(false, false);
        }
    }

    final void hideMoreView() {
        if (moreView.getVisibility() == View.VISIBLE) {
            // A local animation shadows the shared fadeOutAnim field, so hiding this panel does
            // not touch the subtitle fade.
            AlphaAnimation fadeOutAnim = new AlphaAnimation(1f, 0f);
            fadeOutAnim.setDuration(100);
            moreView.startAnimation(fadeOutAnim);
            fadeOutAnim.setAnimationListener(new RecordMoreViewHideListener(this));
        }
    }

    final void showMoreView() {
        // Fades in from 0.1 alpha over 200 ms and makes the panel visible at once.
        AlphaAnimation fadeInAnim = new AlphaAnimation(0.1f, 1f);
        fadeInAnim.setDuration(200);
        moreView.startAnimation(fadeInAnim);
        moreView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMovieReady(boolean bRet, Movie outMovie) {

    }

    public void saveBitmap(String filePath, Bitmap bm) {
        // An empty path or a null bitmap does nothing. The bitmap is written as PNG at quality
        // 100, and I/O errors are printed, not thrown.
        if (TextUtils.isEmpty(filePath) || bm == null)
            return;
        File oFile = null;
        try {
            oFile = new File(filePath);
            oFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(oFile);
            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayPosition(long lPossition) {
        // Hands the play position to a runnable on mUIHandler.
        mUIHandler.post(new RecordPositionRunnable(this, lPossition));
    }

    public void addSelectedFile(String filePath) {
        // Stores the chosen file path as the project manager's temporary file path.
        RecordProjectManager.getInstance().setTempFilePath(filePath);
    }

    @Override
    public void saveThumbnail(Bitmap bmpThumber) {
        // Does nothing when no clip has been started. Otherwise the bitmap is kept on the clip and
        // written as a PNG into the record_thumber cache folder.
        if(currentClip != null) {
            currentClip.bmpThumber = bmpThumber;
            BufferedOutputStream baos = null;
            try {
                String dir = FileUtil.getCacheDir("record_thumber").toString();
                File file = new File(dir);
                if (!file.exists()) {
                    file.mkdirs();
                }

                // The file is named after currentTimeMillis, and its path is stored on the clip
                // before the bitmap is written.
                String tempPath = System.currentTimeMillis() + ".png";
                String filePath = dir + File.separator + tempPath;
                baos = new BufferedOutputStream(new FileOutputStream(filePath));
                currentClip.strThumberPath = filePath;
                saveBitmap(filePath, bmpThumber);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            try {
                bmpThumber.compress(Bitmap.CompressFormat.PNG, 90, baos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void adjustSubtitleTimes(List<Long> times, long lStartTimeInClip, long lEndTimeInClip) {
        for(int i = 0; i <times.size();i++){
        }
        // 按断句时间点重新分配最后 times.size() 条字幕的起止时间
        int firstSubtitlelIndex = currentClip.listSubtile.size() - times.size();
        // An empty list makes the first index equal to the sticker count, and more times than
        // stickers makes it negative; both cases skip the loop. With a single time, only the first
        // branch runs, giving S to t0.
        if(firstSubtitlelIndex>=0 && firstSubtitlelIndex<currentClip.listSubtile.size()) {
            for (int j = 0; j < times.size(); j++) {
                if (j == 0) {
                    currentClip.listSubtile.get(firstSubtitlelIndex).lStartTimeInClip = lStartTimeInClip;
                    currentClip.listSubtile.get(firstSubtitlelIndex).lEndTimeInClip = times.get(j);
                } else if (j == times.size() - 1) {
                    currentClip.listSubtile.get(firstSubtitlelIndex).lEndTimeInClip = lEndTimeInClip;
                    currentClip.listSubtile.get(firstSubtitlelIndex).lStartTimeInClip = times.get(j - 1) + 100;

                } else {
                    currentClip.listSubtile.get(firstSubtitlelIndex).lEndTimeInClip = times.get(j);
                    currentClip.listSubtile.get(firstSubtitlelIndex).lStartTimeInClip = times.get(j - 1) + 100;
                }
                firstSubtitlelIndex++;
            }
        }
    }

    /**
     * Runs only when the cloud face-up switch is 1 and API 23 or newer is present. The engine is
     * created once and initialised on every call, and initBeauty runs in every case.
     */
    final void initActionEngine() {
        if (CloudConfig.getFaceupStatus() == 1 && hasCameraApi) {
            if (actionApi == null) {
                Log.d("1-------------1", "create");
                // Creation can throw an Error; it is logged and actionApi stays null, so the init
                // step below is skipped.
                try {
                    actionApi = new QhActionApi();
                }catch (Error e){
                    e.printStackTrace();
                    Log.e("error","error",e);
                }
            }
            Log.d("1-------------1", "init");
            if (actionApi != null) {
                // Initialises from the folder named by the current face-up md5 with mode 2;
                // onPause destroys the engine with the same mode and sets it back to null.
                actionApi.ActionInit(FaceupFileHelper.rootDir + CloudConfig.getFaceupMd5() + File.separator, 2);
            }
        }
        initBeauty();
    }

    final void setOrientation(int orientation) {
        // Icons turn only while idle, but mDegree is always updated. Going from 0 to 270 would
        // animate 0 to -270, so it is changed to 0 to 90; going from 270 to 0 turns from 90 to 0.
        if (!mIsRecording) {
            int degreeCurrent = -mDegree;
            int degreeNew = -orientation;
            if (degreeCurrent == 0 && degreeNew == -270) {
                degreeNew = 90;
            } else if (degreeCurrent == -270 && degreeNew == 0) {
                degreeCurrent = 90;
            }
            // Each icon rotates about its centre, and fillAfter holds it at the end angle.
            RotateAnimation rotateChangeAnim = new RotateAnimation(degreeCurrent, degreeNew, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateChangeAnim.setInterpolator(new LinearInterpolator());
            rotateChangeAnim.setDuration(300);
            rotateChangeAnim.setFillAfter(true);
            closeButton.startAnimation(rotateChangeAnim);
            beautyButton.startAnimation(rotateChangeAnim);
            filterButton.startAnimation(rotateChangeAnim);
            moreButton.startAnimation(rotateChangeAnim);
            flipButton.startAnimation(rotateChangeAnim);
        }
        mDegree = orientation;

    }

    /**
     * Beauty levels read from preferences (default 2) and passed to the beauty dialog.
     */
    int beautySkin = 0;
    int beautyBigEye = 0;

    private void initBeauty() {
        // Applies the saved levels only when the cloud switch is 1, and only if one of them is
        // above 0, in which case the button is also marked selected.
        if (CloudConfig.getFaceupStatus() == 1) {
            RecordBeautyHelper.getInstance().loadConfig();
            RecordBeautyHelper.getInstance().init(getActivity());
            beautyBigEye = ((Integer) PreferenceUtil.getPreference(getContext(),
                    "KEY_RECORD_BEAUTY_BIGEYE", 2)).intValue();
            beautySkin = ((Integer) PreferenceUtil.getPreference(getContext(),
                    "KEY_RECORD_BEAUTY_SKIN", 2)).intValue();
            if (beautySkin > 0 || beautyBigEye > 0) {
                beautyButton.setSelected(true);
                effectView.setBeauty(RecordBeautyHelper.getInstance().buildBeautyParams(beautySkin, beautyBigEye),actionApi);
            }
        }
    }

    void applyLut(QhLut lut) {
        // Uses a local reference to the view; when it is null, the filter is neither applied nor
        // saved.
        CameraEffectView effectView = this.effectView;
        if (effectView != null) {
            effectView.setLut(lut.sLutPath, lut.is_gray, (float) lut.dbLutIntensity);
            // Only the filter path is saved, not its intensity or grey flag.
            PreferenceUtil.setPreference(getContext(), "KEY_RECORD_FILTER_PATH", lut.sLutPath);
        }
    }

    final void onBeautyButtonClick() {
        // If neither the filter nor the subtitle panel was open, the beauty panel opens at once.
        // Otherwise the open panel is closed and the beauty panel is posted 100 ms later. The
        // check short-circuits, so the subtitle panel is not checked once a filter panel was
        // closed.
        if (!dismissLutDialogIfVisible() && !dismissSubtitleDialogIfVisible()) {
            showBeautyDialog();
        } else {
            new Handler().postDelayed(new RecordBeautyDialogRunnable(this), 100);
        }
        if (subtitleView != null) {
            subtitleView.setVisibility(View.INVISIBLE);
        }
        if (!MediaApplication.isTrackingDisabled()) {
            EventTracker.onEvent(getActivity(), "qhme_record_beauty_click");
        }
    }

    final void showBeautyDialog() {
        // Uses the singleton dialog and does nothing when its first flag is false. It is shown,
        // and the controls hidden, only while this fragment is added.
        RecordBeautyDialog f = RecordBeautyDialog.getInstance();
        if(!f.first) return;

        beautyDialog = f;
        beautyDialog.setRootView((RelativeLayout) rootView);
        beautyDialog.setEffectView(effectView);
        beautyDialog.setOnBeautyCancleListener(new RecordBeautyCancelListener(this));
        beautyDialog.setLevels(beautySkin, beautyBigEye);

        if (isAdded()) {
            beautyDialog.show(getChildFragmentManager(), "RecordBeautyDialog");
            hideRecordControls(true);
            captureView.setVisibility(View.INVISIBLE);
        }
    }


    public void showSubtitleSelDialog(boolean autoPop) {
        // In landscape (mDegree not 0 or 180) a toast warns. An automatic opening then stops
        // there, while a manual one continues.
        if ((mDegree != 0 && mDegree != 180)) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.landscape_not_support_subtitle_transfer));
            if (autoPop) {
                return;
            }
        }
        // Without a network, the network error toast is shown but the dialog still opens.
        if(!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
            showTransferError(false,false);
        }
        RecordSubtitleSelDialog f = RecordSubtitleSelDialog.getInstance();
        if(!f.first) return;

        subtitleSelDialog = f;

        // An instance that is already added is dismissed first, so it can be shown again with
        // fresh settings.
        if(f.isAdded()) {
            f.dismiss();
        }
        subtitleSelDialog.setRootView((RelativeLayout) rootView);
        subtitleSelDialog.setSelectedSubtitle(subtitleBean);
        subtitleSelDialog.setOnLutCancleListener(new RecordSubtitleCancelListener(this));

        // Exceptions thrown while showing are printed. The controls are hidden below even if the
        // dialog was not shown.
        try {
            if (isAdded()) {
                subtitleSelDialog.show(getChildFragmentManager(), "RecordSubtitleSelDialog");
            }
        }catch (Exception e){e.printStackTrace();}

        hideRecordControls(true);
        captureView.setVisibility(View.INVISIBLE);
    }

    /**
     * 滤镜面板可见时确认并关闭
     * @return 是否关闭了面板
     */
    final boolean dismissLutDialogIfVisible() {
        // Confirms the panel's choice and then destroys it; the return value tells the caller
        // whether a panel was closed.
        if (lutDialog != null && lutDialog.isVisible()) {
            lutDialog.confirm();
            // 销毁
            lutDialog.onDestroy();
            return true;
        }
        return false;
    }

    final boolean dismissBeautyDialogIfVisible() {
        // Applies the beauty settings and closes the panel; returns whether it was open.
        if (beautyDialog != null && beautyDialog.isVisible()) {
            beautyDialog.applyAndDismiss();
            beautyDialog.onDestroy();
            return true;
        }
        return false;
    }

    final boolean dismissSubtitleDialogIfVisible() {
        // Closes the subtitle panel with a false result; returns whether it was open.
        if (subtitleSelDialog != null && subtitleSelDialog.isVisible()) {
            subtitleSelDialog.dismissWithResult(false);
            subtitleSelDialog.onDestroy();
            return true;
        }
        return false;
    }

    /**
     * 显示滤镜面板
     */
    final void showLutDialog() {
        // Does nothing when the singleton's first flag is false. Unlike the beauty and subtitle
        // panels, it is shown without an isAdded check.
        RecordLutDialog f = RecordLutDialog.getInstance();
        if(!f.first) return;
        lutDialog = f;
        lutDialog.setRootView(rootView);
        lutDialog.setEffectView(effectView);
        lutDialog.setOnLutCancleListener(new RecordLutCancelListener(this));
        lutDialog.setLutSelectListener(new RecordLutSelectListener(this));
        lutDialog.setLut(currentLut);
        lutDialog.show(getChildFragmentManager(), "RecordLutDialog");
        hideRecordControls(true);
        captureView.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏录制用到的相关控件
     */
    final void hideRecordControls(boolean animate) {
        // Also clears the duration display, cancel button and voice layout state, then slides the
        // bottom bar down.
        topView.setVisibility(View.INVISIBLE);
        flipButton.setVisibility(View.INVISIBLE);

        durationText.setVisibility(View.GONE);
        durationOval.setVisibility(View.INVISIBLE);
        durationOval.clearAnimation();
        breatheAnim.setAnimationListener(null);

        cancelButton.setVisibility(View.GONE);
        layoutView.setVisibility(View.GONE);
        layoutView.setActive(false);
        subtitleShown = false;
        bottomBtnArea.setVisibility(View.INVISIBLE);
        adjustBottomMargins();
        animateBottomBar(false, animate);
    }

    /**
     * 显示录制相关的控件
     */
    final void showRecordControls(boolean animate) {
        // Shows the top bar, flip button and button area and slides the bottom bar up when clips
        // exist. The recording-only views are reset just as in hideRecordControls.
        topView.setVisibility(View.VISIBLE);
        adjustBottomMargins();
        animateBottomBar(true, animate);
        flipButton.setVisibility(View.VISIBLE);

        durationText.setVisibility(View.GONE);
        durationOval.setVisibility(View.INVISIBLE);
        durationOval.clearAnimation();
        breatheAnim.setAnimationListener(null);

        cancelButton.setVisibility(View.GONE);
        layoutView.setVisibility(View.GONE);
        layoutView.setActive(false);
        subtitleShown = false;
        bottomBtnArea.setVisibility(View.VISIBLE);
    }

    private void adjustBottomMargins() {
        // Margins depend on whether clips exist. At density 3.0 the pager margin is 12 px with
        // clips and 72 px without, and the loading image margin is 600 px with clips and 432 px
        // without.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainPager.getLayoutParams();
        RelativeLayout.LayoutParams clp = (RelativeLayout.LayoutParams) captureLoadingImg.getLayoutParams();
        if (!RecordProjectManager.getInstance().isEmpty()) {
            lp.bottomMargin = (int) (density * 4);
            mainPager.setLayoutParams(lp);
            clp.bottomMargin = (int) (density * 200);
            captureLoadingImg.setLayoutParams(clp);
        } else {
            lp.bottomMargin = (int) (density * 24);
            mainPager.setLayoutParams(lp);
            clp.bottomMargin = (int) (density * 144);
            captureLoadingImg.setLayoutParams(clp);
        }
    }

    /**
     * 开始或取消录制倒计时
     */
    final void startCountdown(boolean show) {
        // The count is reset to 3 in both cases. Showing hides both bars and posts the first tick
        // after 1 s, while cancelling restores the bars and removes the pending tick.
        countdownSeconds = 3;
        if (show) {
            countDownPage.setVisibility(View.VISIBLE);
            countDownIcon.setImageResource(R.drawable.record_3);
            topView.setVisibility(View.INVISIBLE);
            bottomView.setVisibility(View.INVISIBLE);
            countdownHandler.postDelayed(countdownTick, 1000);
        } else {
            countDownPage.setVisibility(View.GONE);
            topView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
            countdownHandler.removeCallbacks(countdownTick);
        }
    }

    private void requestPermissionsSilently() {
        requestPermissions(false);
    }

    final void requestPermissions(boolean interactive) {
        // Checks and downloads the face-up files from the cloud URL; the callback receives the
        // interactive flag.
        FaceupFileHelper.checkAndDownload(getActivity(), CloudConfig.getFaceupUrl(), new RecordFaceupCallback(this, interactive));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.NetStatusEvent event) {
        // A Wi-Fi or mobile data status asks the recognition client to reconnect if needed; other
        // statuses and a null event are ignored.
        if (event == null)
            return;
        if (event.netStatus == EventbusEvents.enumNetStatus.ens_Wifi || event.netStatus == EventbusEvents.enumNetStatus.ens_Data) {
            XunfeiAsrClient.getInstance().reconnectIfNeeded();
        }
    }

    @Override
    public void onError(int status) {

    }

    @Override
    public void onAsrStart() {

    }

    @Override
    public void onAsrEnd() {

    }

    @Override
    public void onAsrClose() {

    }

    @Override
    public void showTransferError(boolean showToast, boolean show_transfer_exceed_1_hour) {
        // With showToast false, the network error message is shown. With true, the flag picks
        // transfer_use_exceed_1_hour or voice_transfer_most_1_hour.
        final String net_error = ResourceUtil.getStringResource(R.string.net_error_voice_transfer_fail);
        ToastUtil.showShortToast(showToast ? ResourceUtil.getStringResource(show_transfer_exceed_1_hour ? R.string.transfer_use_exceed_1_hour : R.string.voice_transfer_most_1_hour) : net_error);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Keeps the hidden state before passing it to the superclass.
        this.hidden = hidden;
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // An active recording is stopped and the idle controls are restored without animation,
        // with the icons turned back to mDegree.
        if (mIsRecording) {
            toggleRecording();
            effectView.stopRecord();
            subtitleView.setVisibility(View.INVISIBLE);
            XunfeiAsrClient.getInstance().stop();
            mIsRecording = false;
            audioTimestamp = 0;
            topView.setVisibility(View.VISIBLE);
            adjustBottomMargins();
            animateBottomBar(true, false);
            flipButton.setVisibility(View.VISIBLE);
            durationText.setVisibility(View.GONE);
            durationOval.setVisibility(View.INVISIBLE);
            durationOval.clearAnimation();
            breatheAnim.setAnimationListener(null);
            cancelButton.setVisibility(View.GONE);
            layoutView.setVisibility(View.GONE);
            layoutView.setActive(false);
            subtitleShown = false;
            bottomBtnArea.setVisibility(View.VISIBLE);
            setOrientation(mDegree);
        }
        if (effectView != null) {
            // The preview pauses, and the action engine is destroyed with mode 2 so it is created
            // again later.
            effectView.pausePreview();
        }
        if (CloudConfig.getFaceupStatus() == 1 && actionApi != null) {
            Log.d("-------------", "destroy");
            actionApi.ActionDestroy(2);
            actionApi = null;
        }
        String md5Old = CloudConfig.getFaceupMd5Old();
        String md5New = CloudConfig.getFaceupMd5();
        // When the old face-up md5 is not empty and differs from the current one, its folder is
        // deleted and the current md5 is saved as the old one.
        if (((md5Old == null || md5Old.isEmpty()) || !md5Old.equals(md5New)) && !md5Old.isEmpty()) {
            File file = new File(FaceupFileHelper.rootDir + CloudConfig.getFaceupMd5Old() + File.separator);
            if (file.exists()) {
                FaceupFileHelper.deleteRecursively(file);
            }
            CloudConfig.saveFaceupMd5Old();
        }
        try {
            // Camera stop errors are printed and do not break onPause.
            effectView.setCameraStop(true);
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onResume() {
        super.onResume();
        // When clips exist, the bottom bar snaps up without animation, then the resume task is
        // scheduled and the camera restarted.
        if (!RecordProjectManager.getInstance().isEmpty()) {
            adjustBottomMargins();
            animateBottomBar(true, false);
        }
        boolean first = ((Boolean) PreferenceUtil.getPreference(getContext(), "KEY_RECORD_BEAUTY_CLICK_FIRST", true)).booleanValue();
        schedulePostResumeTask();
        try {
            effectView.setCameraStop(false);
        }catch (Exception e){e.printStackTrace();}
    }

    private void schedulePostResumeTask() {
        // Posts the resume runnable on the fragment's handler after 500 ms.
        handler.postDelayed(new RecordResumeRunnable(this),500);
    }

    private void animateBottomBar(final boolean dir, boolean anim) {
        // dir true with clips slides the bar up, or sets its margin to 0. Every other case slides
        // it down, or sets its margin to minus the tray height. The slide down is animated only
        // when clips exist.
        bottomView.clearAnimation();
        if (dir && !RecordProjectManager.getInstance().isEmpty()) {
            // Each animation is created once, so its distance uses the tray height measured on
            // that first call.
            if (translateInAnim == null) {
                translateInAnim = new TranslateAnimation(0, 0, 0, -selFilesView.getMeasuredHeight());
                translateInAnim.setFillAfter(true);
                translateInAnim.setDuration(300);
                translateInAnim.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));
                translateInAnim.setAnimationListener(new RecordBottomBarShowListener(this));
            }
            if (anim) {
                bottomView.startAnimation(translateInAnim);
            } else {
                bottomView.clearAnimation();
                RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
                ps.bottomMargin = 0;
                bottomView.setLayoutParams(ps);
            }
            selFilesView.refresh();
        } else {
            if (translateOutAnim == null) {
                translateOutAnim = new TranslateAnimation(0, 0, 0, selFilesView.getMeasuredHeight());
                translateOutAnim.setFillAfter(true);
                translateOutAnim.setDuration(300);
                translateOutAnim.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));
                translateOutAnim.setAnimationListener(new RecordBottomBarHideListener(this));
            }
            if (anim && !RecordProjectManager.getInstance().isEmpty()) {
                bottomView.startAnimation(translateOutAnim);
            } else {
                bottomView.clearAnimation();
                RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
                ps.bottomMargin = -selFilesView.getMeasuredHeight();
                bottomView.setLayoutParams(ps);
            }
        }
    }

    @Subscribe
    public void onSubtitleSelectedEvent(EventbusEvents.SubtitleSelectEvent event) {
        if(event  == null) {
            subtitleBean = null;
            if(subtitleView != null) {
                mUIHandler.postDelayed(new RecordSubtitleClearRunnable(this), 100);
            }
            return;
        }
        subtitleEnabled = true;
        subtitleBean = event.getSubtitle();
        captureView.setSubtitle(subtitleBean);
        subtitleHelper.applySubtitle(mContext, subtitleBean);
        saveSubtitle(subtitleBean);
        showSubtitleFrame();
    }

    /**
     * 显示特效框
     */
    final void showSubtitleFrame() {
        // Clears any overlay first. If the style's frame file exists, it loops as a
        // picture-in-picture overlay; otherwise the subtitle selection opens instead.
        effectView.clearPinInPic();

        if (subtitleBean != null && !TextUtils.isEmpty(subtitleBean.getFramePath()) && new File(subtitleBean.getFramePath()).exists()) {
            PinInPicBean pinInPicBean = new PinInPicBean();
            pinInPicBean.videoPath = subtitleBean.getFramePath();
            pinInPicBean.loop = true;
            effectView.addPinInPic(pinInPicBean);
        } else {
            openSubtitleSelection();
        }
    }

    /**
     * 清除视频上的特效框
     */
    final void clearEffectFrame() {
        effectView.clearPinInPic();
    }

    private void saveSubtitle(SubtitleBean record) {
        // A null style is not saved. The style is written as JSON to ai_file_subtitle.txt in the
        // subtitle folder, replacing the style saved before, and an empty JSON string is not
        // written.
        if (record == null)
            return;
        String subtitleDir = MaterialPaths.subtitleDir;
        FileUtil.ensureDir(subtitleDir);
        File outFile = new File(subtitleDir, "ai_file_subtitle.txt");
        String json = JsonUtil.toJson(record);
        String s = JSON.toJSONString(record);
        if (!TextUtils.isEmpty(json)) {
            FileUtil.writeText(outFile, json);
        }
    }

    private SubtitleBean loadSavedSubtitle() {
        // Returns null when no file exists. If the saved font file is missing, the file is deleted
        // and null is returned. A parse failure, or a null result or font path, ends in the catch
        // and also returns null.
        String subtitleDir = MaterialPaths.subtitleDir;
        File inFile = new File(subtitleDir, "ai_file_subtitle.txt");
        if (!inFile.exists()) {
            return null;
        }
        String json = FileUtil.readText(inFile);
        SubtitleBean sb = null;
        try {
            sb = JSON.parseObject(json, SubtitleBean.class);
            if (!new File(sb.getFontTypefacePath()).exists()) {
                inFile.delete();
                sb = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            sb = null;
        }
        return sb;
    }

    /**
     * 打开字幕素材库
     */
    public void openSubtitleSelection() {
        // Opens with autoPop true, so in landscape it only shows the warning toast.
        showSubtitleSelDialog(true);
    }

}
