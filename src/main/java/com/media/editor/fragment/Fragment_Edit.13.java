package com.media.editor.fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.media.editor.Course.CommonVideoUtil;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.NativeSkipNext;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.dialog.DialogManager;
import com.media.editor.dialog.OnDialogEventListener;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.GuideTipManager;
import com.media.editor.helper.MediaNotifier;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.audio.MeihuaFragment;
import com.media.editor.material.audio.PipMaskFragment;
import com.media.editor.material.audio.record.RecordView;
import com.media.editor.material.bean.CommonData;
import com.media.editor.material.fragment.PIPSettingFragment;
import com.media.editor.material.fragment.VisualEffectDialogFragment;
import com.media.editor.material.helper.AudioEditHelper;
import com.media.editor.material.helper.MediaTagHelper;
import com.media.editor.material.helper.PipControllerHelper;
import com.media.editor.material.helper.PipControllerHelper2;
import com.media.editor.material.helper.XunfeiSubtitleManager;
import com.media.editor.material.listener.EditListener;
import com.media.editor.material.newlut.NewLutFragment;
import com.media.editor.pop.subpop.KeyFrameThirdLevelPop;
import com.media.editor.publish.FragmentCompose;
import com.media.editor.scan.MediaBean;
import com.media.editor.simpleEdit.Fragment_SimpleEdit;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.uiInterface.ProjectThumbs;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.EventLogger;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.IPlayerControl;
import com.media.editor.video.OnPreviewListener;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.StickerController;
import com.media.editor.video.VideoSettingController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.AnimButton;
import com.media.editor.view.EditBarView;
import com.media.editor.view.EditMenuBarRl;
import com.media.editor.view.frameslide.FrameSlideCallback;
import com.media.editor.view.GuideView;
import com.media.editor.view.RecacheListener;
import com.media.editor.view.SubtitleView;
import com.media.editor.view.SurfaceOutRelative;
import com.media.editor.view.WaterMarkShowFLaout;
import com.media.editor.view.MediaEditListener;
import com.media.editor.view.frameslide.MovieFrameListener;
import com.media.editor.vip.VipFeatureCollector;
import com.media.editor.vip.VipManager;
import com.media.editor.widget.SlowScrollView;
import com.media.editor.xunfei.XFGuideView;
import com.media.editor.xunfei.record.RecordSubtitleModifyHelper;
import com.qihoo.qme.biz.SceneManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment_Edit extends Fragment implements OnDialogEventListener, AddResListener , EditorCallback2, FragmentSelector.Callback, BackPressHandler, MeihuaFragment.PreviewTouchListener, MeihuaFragment.EditTouchListener, EditListener, NewLutFragment.BitmapProvider,
        OnPreviewListener, RecacheListener, MediaEditListener, MovieFrameListener, SlowScrollView.ScrollStateListener {
    static final String TAG;
    /**
     * Static and shared by all instances; when the fragment is shown again, the player re-seeks to
     * this position and the frame strip resyncs to it.
     */
    public static long currentPosition;
    private SurfaceOutRelative previewContainer;//预览窗口
    private int screenHeight;
    ViewGroup previewContainer2;//预览窗口容器
    public EditBarView editBarView;//主控制条
    public SubtitleView mSubtitleView;
    RelativeLayout.LayoutParams previewLayoutParams;
    Context mContext;
    PlayerLayoutControler plController;
    private String thumbPath;

    private int bottomBarHeight;
    private View bottomLine;
    private RelativeLayout bottomContainer;
    Fragment_FrameSlide frameSlideFragment;//帧列表
    LinearLayout vipSignLayout;//增值功能提示
    LinearLayout ttsVipLayout;//tts会员提示
    PIPSettingFragment pipSettingFragment;//画中画编辑窗口
    PipMaskFragment pipMaskFragment;//画中画遮罩窗口
    PipControllerHelper editHelper;
    PipControllerHelper2 editHelper2;
    private int editPanelHeight;
    private ImageView emptyImage;
    RelativeLayout rootView;
    RelativeLayout contentLayout;
    boolean imageTextToVideo = false;
    private int entranceType;
    private boolean createdFlag = false;
    private boolean cropPending;
    boolean keepEditBarHidden;
    boolean isJumping = false;

    public BaseSticker currentSticker;
    private boolean previewPrepared = false;
    private VisualEffectDialogFragment visualEffectDialog;

    private boolean mQuit;

    private MeihuaFragment meihuaFragment;//美化编辑窗口
    GuideView guideView;
    XFGuideView xfGuideView;
    private RecordView recordView;
    AudioEditHelper audioHelper;
    XunfeiSubtitleManager subtitleHelper;
    RecordSubtitleModifyHelper recordHelper;
    GuideTipManager helper;
    KeyFrameThirdLevelPop keyFramePop;
    WaterMarkShowFLaout waterMarkView;
    private boolean guideMode = false;
    TextView draftText;
    AnimButton animButton;
    EditMenuBarRl editMenuBar;
    /**
     * -1 means no key-frame position is pending; the scroll-idle check relies on that value.
     */
    long keyFramePosition = -1L;

    /**
     * Bound to the main looper, so messages and tasks posted from player callbacks run on the UI
     * thread whichever thread posts them.
     */
    Handler mHandler = new EditMessageHandler(this, Looper.getMainLooper());
    private FrameSlideCallback touchListener = new FrameSlideTouchCallback(this);

    /**
     * Showing restores preview, bars and subtitle editing. Hiding tears down the preview, sets
     * mQuit and blocks subtitle editing.
     */
    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        CourseLogger.info("editTrace", "200420s-Fragment_Edit-onHiddenChanged-hidden->" + hidden);
        if (!hidden) {
            common.logger.Logger2.e("EditLog", "======    Fragment_edit  NO  HIDDEN====");
            isJumping = false;
            mQuit = false;
            // The seek is requested before the preview is rebuilt, so the rebuilt preview opens at
            // the last position.
            PlayerLayoutControler.getInstance().needSeek(currentPosition);
            resetPreviewView();
            if (EditorController.getInstance().getClipList().size() > 0) {
                // keepEditBarHidden is one-shot: it suppresses the bar for this single show and is
                // cleared below. The bar is never shown while the clip list is empty.
                if (!keepEditBarHidden) {
                    editBarView.showView();
                    updateBottomBarState(true, false);
                }
            }
            mSubtitleView.editEnabled = true;
            keepEditBarHidden = false;
            // PIP stickers keep their position; every other sticker type has its position cleared.
            if (currentSticker != null && !(currentSticker instanceof PIPVideoSticker)) {
                StickerController.getInstance().ClearStickerPosition();
            }
            frameSlideFragment.onPlayProgress(currentPosition);
            initAiSubtitleRecord();
            refreshFrameSlideState();
            // The size is re-read on every pass. An exception stops the loop, so clips after the
            // failing index are not refreshed.
            try {
                for (int i = 0; i < EditorController.getInstance().getClipList().size(); i++) {
                    editor_context.getInstance().refreshClipAt(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The preview is removed while hidden and is rebuilt by resetPreviewView when the
            // fragment is shown again.
            removePreviewView();
            mQuit = true;
            mSubtitleView.editEnabled = false;
            common.logger.Logger2.e("EditLog", "======    Fragment_edit     HIDDEN ====");
        }
    }

    @Override
    public void onMltPrepared() {
        CourseLogger.info("editTrace", "190526s-Fragment_Edit-onMltPrepared-onCreate_true->" + createdFlag);
        editor_context.getInstance().updateEditTail();
    }

    @Override
    public void onPreviewError(int errcode) {
        CourseLogger.info("editTrace", "Fragment_Edit--onPreviewError-errcode->" + errcode);
        // Errors and pauses also pass through the prepared path, so anything waiting for
        // "prepared" is released even when preview fails.
        onPreviewPreparedImpl();

        if (null != audioHelper) {
            audioHelper.onPreviewError(errcode);
        }
    }

    @Override
    public void onPreviewPaused() {
        CourseLogger.info("editTrace", "Fragment_Edit--onPreviewPaused-01->");
        onPreviewPreparedImpl();

        mHandler.post(new PreviewPausedTask(this));
        thumbPath = "";
        if (null != audioHelper) {
            audioHelper.onPreviewPaused();
        }
        editor_context.getInstance().updateEditTail();
        refreshFrameSlideState();
    }

    @Override
    public void onPreviewPrepared(String thumb) {
        CourseLogger.info("editTrace", "Fragment_Edit-onPreviewPrepared-01->");
        onPreviewPreparedImpl();
        if (null != audioHelper) {
            audioHelper.togglePlay();
        }
        if (editor_context.getInstance().progressSticker != null && editor_context.getInstance().progressSticker.showDialog) {
            // The progress dialog closes only when the prepared thumb equals the effect editor's
            // preview path. A null thumb or another path leaves both the dialog and showDialog as
            // they are.
            if (thumb != null) {
                String effectThumb = editor_context.getInstance().getEffectEditor().getPreviewPath();
                if (effectThumb != null && effectThumb.equals(thumb)) {
                    EditorHelper.getInstance().hideDialogInChildThread();
                    editor_context.getInstance().progressSticker.showDialog = false;
                }
            }
        }
        previewPrepared = true;
        logPreviewPrepared("onPreviewPrepared");
        editor_context.getInstance().updateEditTail();
    }

    @Override
    public void onPreviewStarted() {
        CourseLogger.info("editTrace", "Fragment_Edit--onPreviewStarted-01->");
        EditorHelper.getInstance().dismissPipDialog();
        if (null != visualEffectDialog && visualEffectDialog.isVisible()) {
            visualEffectDialog.onPreviewStateChange();
        }
        if (null != audioHelper) {
            audioHelper.onPreviewStarted();
        }
        // In key-frame mode the selected overlay is force-hidden while playing. Scroll-down does
        // the same, so both paths must stay in step.
        if (frameSlideFragment.getKeyFrameMode() && mSubtitleView != null && mSubtitleView.getCurBaseChildView() != null) {
            mSubtitleView.getCurBaseChildView().setForceHideState(true);
            mSubtitleView.getCurBaseChildView().setVisibility(View.INVISIBLE);
        }
        editor_context.getInstance().updateEditTail();
    }

    @Override
    public void onPreviewStoped() {
        CourseLogger.info("editTrace", "Fragment_Edit--onPreviewStoped-01->");
        if (null != visualEffectDialog && visualEffectDialog.isVisible()) {
            visualEffectDialog.onPreviewStateChange();
        }
        if (null != audioHelper) {
            audioHelper.onPreviewStoped();
        }
        editor_context.getInstance().updateEditTail();
    }

    @Override
    public void onPreviewUpdateProgress(int index, long pos) {
        // Progress is forwarded only while playing. The position travels boxed as a Long in obj
        // with what = 10001, so the handler must unbox it as Long.
        if (PlayerLayoutControler.getInstance().isPlaying()) {
            Message msg = new Message();
            msg.obj = pos;
            msg.what = 10001;
            mHandler.sendMessage(msg);
        }

        if (null != visualEffectDialog && visualEffectDialog.isVisible()) {
            visualEffectDialog.onPreviewUpdateProgress(index, pos);
        }
        if (null != meihuaFragment && meihuaFragment.isVisible()) {
            meihuaFragment.onPreviewUpdateProgress(index, pos);
        }
        if (null != pipSettingFragment && pipSettingFragment.isVisible()) {
            pipSettingFragment.onPreviewUpdateProgress(index, pos);
        }
        if (null != pipMaskFragment && pipMaskFragment.isVisible()) {
            pipMaskFragment.onPreviewUpdateProgress(index, pos);
        }
        if (null != audioHelper) {
            audioHelper.onPreviewUpdateProgress(index, pos);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CourseLogger.info("editTrace", "200420s-Fragment_Edit-onResume->");
        // isJumping is cleared on resume and on show, so a navigation that never completed does
        // not leave it set.
        applySystemUiFlags();
        isJumping = false;
    }

    @Override
    public void onScrollChanged(SlowScrollView.ScrollType status) {
        if (frameSlideFragment.getKeyFrameMode() && mSubtitleView != null && mSubtitleView.getCurBaseChildView() != null) {
            if (status == SlowScrollView.ScrollType.DONW) {
                mSubtitleView.getCurBaseChildView().setForceHideState(true);
                mSubtitleView.getCurBaseChildView().setVisibility(View.INVISIBLE);
                // This drops every pending message and Runnable on mHandler, not only key-frame
                // work: queued 10001 progress messages, a pending KeyFrameIdleTask,
                // PreviewPausedTask and the EditRefreshTask posted from onViewCreated are all
                // cancelled.
                mHandler.removeCallbacksAndMessages(null);

            } else if (status == SlowScrollView.ScrollType.TOUCH_SCROLL) {
                if (mSubtitleView.getCurBaseChildView().getVisibility() == View.VISIBLE) {
                    mSubtitleView.getCurBaseChildView().setVisibility(View.INVISIBLE);
                }
            } else if (status == SlowScrollView.ScrollType.IDLE) {
                try {
                    // Add mode is used only when no key-frame position is pending and the strip
                    // has no selected key frame (both -1). If reading the strip state throws, add
                    // mode keeps its previous value.
                    if (keyFramePosition == -1 && frameSlideFragment.getKeyFrameState().getnSelKeyFrame() == -1) {
                        keyFramePop.setAddMode(true);
                    } else {
                        keyFramePop.setAddMode(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A zero delay still queues the task behind the current message, so it runs after
                // the add-mode choice above has been applied.
                mHandler.postDelayed(new KeyFrameIdleTask(this), 0);
            }
        }

        // Runs on every idle, not only in key-frame mode.
        if (frameSlideFragment != null && status == SlowScrollView.ScrollType.IDLE) {
            refreshFrameSlideState();
        }

        //可滚动后暂停
        if (status == SlowScrollView.ScrollType.FLING) {
            if (plController != null) {
                plController.pause();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        CourseLogger.info("editTrace", "200420s-Fragment_Edit-onStop->");
        // A loading indicator never stays up after the fragment stops.
        hideLoading();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        common.logger.Logger2.e("EditLog", "====== Fragment_edit       Start   ====");

        common.logger.Logger2.f(TAG, "onViewCreated");
        MainActivity.refreshFromContext(view.getContext());
        editor_context.getInstance().clearActionStart();
        editor_context.getInstance().deleteNoNeedRedo("Fragment_Edit-onViewCreated", 1L);

        Fragment_Edit_RootViewRelate.clearThisUndoRedoMark();

        editor_context.getInstance().listToFile();
        isJumping = false;

        editor_context.getInstance().clearCachedFlag();
        // The root of the inflated layout must be a RelativeLayout, or this cast throws.
        RelativeLayout layout = rootView = (RelativeLayout) view;

        // The screen stays on for as long as this view is attached.
        rootView.setKeepScreenOn(true);

        if (mContext == null) {
            if (getActivity() != null) {
                mContext = getActivity();
            } else {
                getActivity().finish();
            }
        }
        DialogManager.getInstance().setCallback(this);
        NativeSkipNext.getInstance().setListener(this);
        setInstance(this);
        contentLayout = layout;
        view.setOnTouchListener(new RootTouchListener(this));
        draftText = view.findViewById(R.id.tfDraft);
        animButton = view.findViewById(R.id.abNext);
        initTitleBar(view);
        bottomContainer = view.findViewById(R.id.title_edit);
        editMenuBar = view.findViewById(R.id.llEditBar);
        bottomLine = view.findViewById(R.id.bottom_line);
        previewContainer = view.findViewById(R.id.rl_pre_edit);
        previewContainer2 = view.findViewById(R.id.rlPre);
        // 顶部控件下移状态栏高度
        ((RelativeLayout.LayoutParams) previewContainer2.getLayoutParams()).topMargin = ScreenUtil.getStatusBarHeight(getContext());
        ((RelativeLayout.LayoutParams) draftText.getLayoutParams()).topMargin = ScreenUtil.getStatusBarHeight(getContext());
        ((RelativeLayout.LayoutParams) animButton.getLayoutParams()).topMargin = ScreenUtil.getStatusBarHeight(getContext());
        // Sizes are in dp converted to pixels; for example, at density 3.0, 64dp is 192px, 60dp is
        // 180px and 304dp is 912px.
        bottomBarHeight = CommonVideoUtil.dip2px(mContext, 64.0F);
        screenHeight = CommonVideoUtil.dip2px(mContext, 60.0F);
        editPanelHeight = CommonVideoUtil.dip2px(mContext, 304.0F);
        // This is the same params object whose topMargin was set above, so it already carries the
        // status-bar offset.
        previewLayoutParams = (RelativeLayout.LayoutParams) previewContainer2.getLayoutParams();
        emptyImage = view.findViewById(R.id.empty_image);
        FrameLayout fraSlide = view.findViewById(R.id.fragment_container);
        initPreviewView();
        initEditBar(view);
        initSubtitleView(view);
        initContrastButton(view);
        applyProgressStickerRect(view);
        getFilterPreviewView().setTouchAble(false);
        EditorHelper.getInstance().hideDialogInChildThread( );

        editHelper = new PipControllerHelper();
        editHelper.attach(this);
        editHelper2 = new PipControllerHelper2();
        editHelper2.attach(this);
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        frameSlideFragment = new Fragment_FrameSlide();
        // The frame strip is registered before this fragment, so it receives editor events first.
        EditorController.getInstance().AddEditListener(frameSlideFragment);
        EditorController.getInstance().AddEditListener(this);
        frameSlideFragment.setContext(mContext);
        frameSlideFragment.SetMoveiFrameListener(this);
        frameSlideFragment.setCoverMode(true);
        frameSlideFragment.setEditFragment(this);
        frameSlideFragment.setImageTextToVideo(imageTextToVideo);
        frameSlideFragment.setEditCallback(touchListener);
        trans.replace(R.id.fragment_container, frameSlideFragment);
        // commitAllowingStateLoss avoids an IllegalStateException if state was already saved. In
        // that case the transaction can be lost on restore.
        trans.commitAllowingStateLoss();
        FragmentBinder2.bind(this, view, 0, 0, 0, 0);
        updateCurrentIndex(0);
        MaterialManager.getInstance().setChangeListener(frameSlideFragment);
        saveThumb();
        // With no clips the bottom bar starts disabled. onHiddenChanged also enables it only when
        // clips exist.
        if (EditorController.getInstance().getClipList().size() < 1) {
            updateBottomBarState(false, false);
        }

        VideoSettingController.getInstance().setDisplayMode(IPlayerControl.DisplayMode.Fit);

        recordView = view.findViewById(R.id.v_record);

        PlayerLayoutControler.getInstance().manualCountSize();
        common.logger.Logger2.e("mtest", "onViewCreated hideDialog");
        EditorHelper.getInstance().hideDialogInChildThread();
        guideView = view.findViewById(R.id.v_guide);

        xfGuideView = view.findViewById(R.id.xf_guide);

        EditorController.getInstance().monitorUndoRedo(true, false);

        SceneManager.getInstance().getToolDispatcher().register(this);

        updateSilenceState();//更新静音标志

        subtitleHelper = new XunfeiSubtitleManager();
        recordHelper = new RecordSubtitleModifyHelper();

        //应用课程标签
        if (!TextUtils.isEmpty(CommonData.playCourseTag)) {
            MediaTagHelper.applyCourseTag(CommonData.playCourseTag);
            CommonData.playCourseTag = "";
        }

        //记下标题
        if (!TextUtils.isEmpty(CommonData.videoTitle)) {
            MediaNotifier.putProjectValue("videoTitle", CommonData.videoTitle);
            editor_context.getInstance().setVideoTitle(CommonData.videoTitle);
            CommonData.videoTitle = "";
        }

        //记下上传视频的ID标记
        if (!TextUtils.isEmpty(CommonData.courseVideoId)) {
            MediaNotifier.putProjectValue("courseVideoId", CommonData.courseVideoId);
            editor_context.getInstance().setCourseVideoId(CommonData.courseVideoId);
            CommonData.courseVideoId = "";
        }
        if (!TextUtils.isEmpty(CommonData.courseId)) {
            MediaNotifier.putProjectValue("courseId", CommonData.courseId);
            editor_context.getInstance().setCourseId("" + CommonData.courseId);
            CommonData.courseId = "";
        }
        PlayerLayoutControler.getInstance().setJionSimple(false);
        //新手教程
        helper = new GuideTipManager();
        helper.registerBus();

        helper.bind(frameSlideFragment, guideMode, rootView, editMenuBar);
        helper.setTransitionAnchor(fraSlide);

        createdFlag = true;
        logPreviewPrepared("onCreate");
        Log.d("mtest", "Fragment_Edit CommonData.isUploadCourse: " + CommonData.isUploadCourse);
        // Same one-shot hand-off: the flag is reset after it is stored.
        if (CommonData.isUploadCourse) {
            MediaNotifier.putProjectValue("uploadCourse", true);
            editor_context.getInstance().setUploadCourse(true);
            CommonData.isUploadCourse = false;
        }
        // The subtitle click listener on the bottom container exists only in debug mode.
        if (CommonVideoUtil.isDebugMode(getContext())) {
            bottomContainer.setOnClickListener(new SubtitleClickListener(this));
        }
        // A single refresh runs 500ms after creation. A scroll-down in key-frame mode before then
        // cancels it, together with everything else on mHandler.
        mHandler.postDelayed(new EditRefreshTask(this), 500);

        PlayerLayoutControler.getInstance().showPlayControlLayout();
        PlayerLayoutControler.getInstance().dealPlayImageViewState(true, true);
        refreshFrameSlideState(true);

        // The watermark view is looked up only when watermarking is enabled, so waterMarkView
        // stays null otherwise.
        if (MediaApplication.isWaterMarkEnabled()) {
            waterMarkView = view.findViewById(R.id.WaterMarkShowFLaout_xml);
            waterMarkView.set_Fragment_Edit(this);
            // The picture watermark is applied and shown only when the resolution is locked;
            // otherwise the view is hidden.
            if (Fragment_SimpleEdit.resolutionLocked) {
                Fragment_packaging_water_mark.applyPicWatermark(3, new WatermarkAppliedCallback(this));
                waterMarkView.setVisibility(View.VISIBLE);
            } else {
                waterMarkView.setVisibility(View.GONE);
            }
        }
        // The static pending flag is cleared before the dialog is shown, so the dialog appears
        // once.
        if (Fragment_SimpleEdit.pendingChange) {
            Fragment_SimpleEdit.pendingChange = false;
            showLossMaterialDialog();
        }

        vipSignLayout = view.findViewById(R.id.vip_top_sign_layout);
        vipSignLayout.setOnClickListener(new VipSignClickListener(this));
        ttsVipLayout = view.findViewById(R.id.vip_top_sign_layout_tts);//TTS会员
        ttsVipLayout.setOnClickListener(new TtsVipClickListener(this));
        // The collector is cleared before the check, so only features detected now can trigger the
        // draft dialog. VIP users skip the check entirely.
        if (!VipManager.getInstance().isVip()) {
            VipFeatureCollector.getInstance().clear(false);
            VipManager.getInstance().checkVipFeatures();
            if (VipFeatureCollector.getInstance().hasAnyFeature()) {
                showVipDraftDialog();
            }
        }
        refreshTopBar();
        HashMap<String, String> maps = new HashMap<>();
        // The event type is derived from entranceType, which keeps its default of 0 unless set.
        EventLogger.putEventType(maps, entranceType);
        EventLogger.logEventWithMap("qhme_video_editor_show",  maps);
    }

    protected void popComposeFragment() {
        BaseFragment.showFragmentWithContext(mContext, FragmentCompose.newInstance("fragment_edit", 0, "", imageTextToVideo));
    }

    /**
     * 收到录音点击事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recordClick(EventbusEvents.RecordClickEvent event) {

        // The click is ignored when the event or its source is null, or when voice-to-text is
        // turned off in the cloud config.
        if (event == null) {
            return;
        }
        Log.d("mtest", "点击了录音");

        if (event.source == null) {
            return;
        }

        if (!CloudConfig.isShowVoiceToWords()) {
            return;
        }
        onRecordSubtitleClick(false);

    }

    public void resetPreviewView() {
        initPreviewView();
    }

    public void saveThumb() {
        ProjectThumbs.saveProjectThumb(mContext);
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setImageTextToVideo(boolean image) {
        imageTextToVideo = image;
    }

    public void setProgressState(boolean showProgress) {
        cropPending = showProgress;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void splitXFSubtitle(EventbusEvents.SplitSubtitleEvent step) {
        if (step == null) {
            return;
        }
        if (mSubtitleView == null) {
            return;
        }
        SubtitleSticker subtitleSticker = step.subtitleSticker;//分段时产生的新字幕
        // A Xunfei subtitle produced by a split needs its view created before it is added to the
        // subtitle view.
        if (subtitleSticker instanceof XunfeiSubtitleSticker) {
            ((XunfeiSubtitleSticker) subtitleSticker).createView();
        }

        mSubtitleView.addSubtitle(subtitleSticker);
    }

    class MediaSelection {
        List<MediaBean> mediaBeans;
        ArrayList<MediaResFragment.ResourceItem> styleItems;
        MediaStyle mediaStyle = null;
    }
}
