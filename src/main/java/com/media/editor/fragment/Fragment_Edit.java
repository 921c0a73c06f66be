package com.media.editor.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.MemoryFile;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.iflytek.cloud.SynthesizerListener;
import com.media.editor.Course.CourseLogger;
import com.media.editor.R;
import com.media.editor.dialog.OnDialogEventListener;
import com.media.editor.dialog.SubtitleInputDialog;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.helper.EditStateHolder;
import com.media.editor.helper.GuideTipManager;
import com.media.editor.helper.ImageTipHelper;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.homepage.HomePageFragment;
import com.media.editor.maincutsame.sticker.StickerStoreBean;
import com.media.editor.mainedit.Fragment_MainEdit;
import com.media.editor.mainedit.MainEditManager;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.BaseMaterialHelper;
import com.media.editor.material.CutToFragment;
import com.media.editor.material.MaterialPanel;
import com.media.editor.material.audio.MeihuaFragment;
import com.media.editor.material.audio.PipMaskFragment;
import com.media.editor.material.audio.music.MusicHelper;
import com.media.editor.material.audio.music_new.Fragment_Music;
import com.media.editor.material.audio.record.RecordView;
import com.media.editor.material.bean.SubtitleOperateStyleEnum;
import com.media.editor.material.fragment.FragmentAnimaDialog;
import com.media.editor.material.fragment.FragmentImageTextEdit;
import com.media.editor.material.fragment.FragmentStickerClassify;
import com.media.editor.material.fragment.FragmentSubtitleClassify;
import com.media.editor.material.fragment.FragmentSubtitleEdit;
import com.media.editor.material.fragment.FragmentSubtitleStickerContainer;
import com.media.editor.material.fragment.FragmentSubtitleViewEdit;
import com.media.editor.material.fragment.FragmentVisualEffectMain;
import com.media.editor.material.fragment.PIPSettingFragment;
import com.media.editor.material.fragment.VisualEffectDialogFragment;
import com.media.editor.material.helper.PipControllerHelper;
import com.media.editor.material.helper.SubtitleEditHelper;
import com.media.editor.material.helper.TimelineStateHelper;
import com.media.editor.material.helper.VideoStickerPlayer;
import com.media.editor.material.helper.XunfeiSubtitleManager;
import com.media.editor.material.listener.EditListener;
import com.media.editor.material.newlut.NewLutFragment;
import com.media.editor.pop.LayoutPop;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.LayoutPop;
import com.media.editor.pop.subpop.KeyFrameThirdLevelPop;
import com.media.editor.pop.subpop.MusicEditPop;
import com.media.editor.pop.subpop.PIPEditPop;
import com.media.editor.pop.subpop.PIPKeyframePop;
import com.media.editor.pop.subpop.StickerEffectEditPop;
import com.media.editor.pop.subpop.StickerTextEditPop;
import com.media.editor.pop.subpop.VideoProgressPop;
import com.media.editor.pop.subpop.VolumePopup;
import com.media.editor.publish.PublishHelper;
import com.media.editor.record.RecordSubtitleView;
import com.media.editor.record.SubtitleHelper;
import com.media.editor.scan.MediaBean;
import com.media.editor.uiInterface.FlowLogToFile;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.OnPreviewListener;
import com.media.editor.video.PlayerAISubtitleBmpView;
import com.media.editor.video.PlayerFilterPreviewView;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.PlayerScaleMoveViewHelper;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.EffectSticker;
import com.media.editor.video.data.ProgressSticker;
import com.media.editor.video.data.StickerObject;
import com.media.editor.view.AnimButton;
import com.media.editor.view.EditBarView;
import com.media.editor.view.EditMenuBarRl;
import com.media.editor.view.GuideView;
import com.media.editor.view.MediaEditListener;
import com.media.editor.view.NavTitleBarBase;
import com.media.editor.view.ShaftListener;
import com.media.editor.view.SlideHintListener;
import com.media.editor.view.SubtitleView;
import com.media.editor.view.SurfaceOutRelative;
import com.media.editor.view.TimeShaftView;
import com.media.editor.view.VideoSplitEditFL;
import com.media.editor.view.WaterMarkShowFLaout;
import com.media.editor.view.frameslide.FrameSlideCallback;
import com.media.editor.view.frameslide.FrameSlider;
import com.media.editor.view.frameslide.MovieFrameListener;
import com.media.editor.vip.VipFeatureDialog;
import com.media.editor.vip.VipListOverSeaBean;
import com.media.editor.widget.LoadingDialog2;
import com.media.editor.widget.SlowScrollView;
import com.media.editor.xunfei.XFGuideView;
import com.media.editor.xunfei.record.RecordSubtitleModifyHelper;
import com.qihoo.vue.configs.QhEffectFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import org.greenrobot.eventbus.EventBus;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.PlayerHelper;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.OnResultCallback;
import com.media.editor.material.bean.SubtitleEditTypeEnum;
import com.media.editor.pop.BasePop;
import com.media.editor.pop.PopManager;
import com.media.editor.pop.subpop.SubtitleSelectPop;
import com.media.editor.record.RecordSubtitleStickerNew;
import com.media.editor.simpleEdit.Fragment_SimpleEdit;
import com.media.editor.uiInterface.FlowLogToFile;
import com.media.editor.util.BitmapSaver;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.EventLogger;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.data.SubtitleSticker;
import com.qihoo.vue.internal.controller.ClipTimeData;
import com.solradex.wukongtv.account.UserManager;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;
import android.content.Intent;
import android.os.Build;
import android.view.ViewTreeObserver;
import com.media.editor.helper.ClickGuard;
import com.media.editor.maincutsame.music.CutSamePendingData;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.bean.PipBean;
import com.media.editor.material.audio.record.RecordFragment;
import com.media.editor.material.fragment.FragmentVideoAnim;
import com.media.editor.material.helper.PipControllerHelper2;
import com.media.editor.material.speed.SpeedFragment;
import com.media.editor.video.VideoSettingController;
import com.media.editor.video.data.ImageTextSubtitleSticker;
import com.media.editor.video.template.draft.TemplateFromDraftHelper;
import com.media.editor.video.template.packaging.Fragment_Packaging_Template_Export;
import com.media.editor.video.text2video.ImageTextToVideoHelper;
import com.media.editor.view.frameslide.NewFrameSlideView;
import com.media.editor.xunfei.speech.SpeechManager;
import common.logger.Logger2;
import android.graphics.RectF;
import com.media.editor.Course.CourseProgress;
import com.media.editor.base.AddEditorModeDialog;
import com.media.editor.dialog.DialogManager;
import com.media.editor.helper.AudioEditFlags;
import com.media.editor.helper.MediaNotifier;
import com.media.editor.helper.UiMessages;
import com.media.editor.material.audio.AudioFileManager;
import com.media.editor.material.audio.music.MusicManager;
import com.media.editor.material.helper.AssetResourceManager;
import com.media.editor.record.RecordEditDialogFragment;
import com.media.editor.video.data.DynamicPipSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.vip.VipManager;
import com.qihoo.qmev3.debug.QmeDebugHelper;
import com.qihoo.vue.internal.utils.ConvertDataUtils;
import common.MainThreadHandler;
import android.os.Environment;
import android.os.Message;
import android.view.KeyEvent;
import com.media.editor.StatKeys;
import com.media.editor.helper.SelectResScaleFragment;
import com.media.editor.login.LoginManager;
import com.media.editor.material.StickerGuideBuilder;
import com.media.editor.material.audio.music.SoundHelper;
import com.media.editor.material.audio.record.RecordBean;
import com.media.editor.pop.cache.PopCache;
import com.media.editor.video.data.ChartletSticker;
import com.media.editor.video.data.PIPPICSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.view.frameslide.NewStickerSlideView;
import com.media.editor.xunfei.record.XfSubtitleVoiceTransfer;
import com.media.editor.xunfei.speech.SpeechDialog;
import com.qihoo.qme.biz.Scene;
import com.qihoo.qme.biz.SceneManager;
import java.io.IOException;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.audio.VideoEditFragment;
import com.media.editor.material.bean.MaterialCompoundStatus;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.bean.StickerBean;
import com.media.editor.material.helper.PipControllerHelper2;
import com.media.editor.pop.subpop.AudioEditPop;
import com.media.editor.video.data.KeyFrameData;
import com.qihoo.vue.configs.QhEffect;
import java.util.Iterator;
import com.media.editor.helper.ExecutorHelper;
import com.media.editor.material.helper.PipControllerHelper2;
import com.media.editor.view.frameslide.SubtitleStickerUtils;
import com.qihoo.vue.configs.QhVideoAnimFilter;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import com.media.editor.dialog.BackHintDialog;
import com.media.editor.dialog.DialogManager;
import com.media.editor.scan.MediaScanCache;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.Course.CourseProgress;
import com.media.editor.material.audio.EditVideoScaleFragment;
import com.media.editor.material.audio.music_new.animation.MusicItemViewUtil;
import com.media.editor.material.helper.SubtitleRenderHelper;
import com.qihoo.vue.PlaybackStates;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import com.media.editor.helper.AuxHelper;
import com.media.editor.util.ImageLoader;
import com.qihoo.qme_glue.QhMediaInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import androidx.annotation.Nullable;
import com.media.editor.Course.NativeSkipNext;
import com.media.editor.MainActivity;
import com.media.editor.mediarecorder.Fragment_Media_Record_Detail;
import com.media.editor.mediarecorder.MediaFileStore;
import com.media.editor.record.RecordProjectManager;
import com.media.editor.util.AppConfigUtil;
import com.media.editor.video.GestureDetector;
import com.media.editor.vip.FragmentVipBaseFragment;
import com.media.editor.xunfei.record.XFSubtitleTypeEnum;
import com.qihoo.vue.internal.controller.WaveLevel;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.widget.FrameLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.media.editor.Course.ViewUtil;
import com.media.editor.material.bean.CommonData;
import com.media.editor.material.helper.MediaTagHelper;
import com.media.editor.publish.FragmentCompose;
import com.media.editor.uiInterface.ProjectThumbs;
import com.media.editor.video.IPlayerControl;
import com.media.editor.vip.VipFeatureCollector;

/**
 * 编辑主页面
 */
public class Fragment_Edit extends Fragment implements OnDialogEventListener, AddResListener, KeyEventListener,
        FragmentSelector.FragmentSelectorCallback, BackPressHandler, MeihuaFragment.PreviewTouchListener,
        MeihuaFragment.EditTouchListener, EditListener, NewLutFragment.BitmapProvider, OnPreviewListener,
        MediaEditListener, MovieFrameListener, FrameSlider, SlowScrollView.ScrollStateListener, SlideHintListener {

    /**
     * One batch of picked resources on its way into the timeline. OnAddResList fills it and posts
     * it to mHandler as message 10000; addInterludeSubtitle builds one directly and hands it to
     * dealAddRes. mediaBeans go onto the timeline, styleItems are recorded in resourceItems, and
     * mediaStyle marks the kind of clip (null for ordinary picks, interlude for the inserted
     * background).
     */
    class MediaSelection {
        List<MediaBean> mediaBeans;
        ArrayList<MediaResFragment.ResourceItem> styleItems;
        MediaStyle mediaStyle = null;

        MediaSelection() {
            mediaStyle = null;
        }
    }
    /**
     * Assigned in the static block below; it is used as the check_point tag and as the dialog
     * fragment tag.
     */
    static final String TAG;
    public static long sTimestamp;
    /**
     * Returned by getCurrentPage and reset to 0 by resetEditState; being static, it carries over
     * from one editor session to the next until reset.
     */
    public static int sEditState;
    private static Fragment_Edit sInstance;
    public static final int REQUEST_CODE_PRIMARY = 10000;
    public static final int REQUEST_CODE_SECONDARY = 10001;
    /**
     * Whether editing is allowed. It starts true in the static block and is changed only through
     * setEditEnabled; showVisualEffectMain clears it when its panel opens.
     */
    public static boolean sFlagEnabled;
    private static ArrayList<EditLifecycleListener> sLifecycleListeners;
    private RelativeLayout bottomView;
    CommonBottomDialog commonBottomDialogUtil;
    private Dialog mDialog;
    public BaseSticker currentSticker;
    LayoutPop subPop;
    VipFeatureDialog vipFeatureDialog;
    protected PlayerFilterPreviewView filterPreviewView;
    private SurfaceOutRelative surfaceOutRelative;
    Fragment_SelectRes selectResFragment;
    Fragment_SelectItems selectItemsFragment;
    int selectedPosition;
    public EditBarView editBarView;
    OnEditPopListener onEditPopListener;
    PIPEditPop.OnPIPEditPopListener onPIPEditPopListener;
    KeyFrameThirdLevelPop.OnKeyFramePopListener onKeyFramePopListener;
    private FragmentStickerClassify stickerClassifyFragment;
    FragmentSubtitleClassify subtitleClassifyFragment;
    BaseAudioBean currentAudioBean;
    TimeShaftView timeShaftView;
    private RelativeLayout containerLayout;
    private MaterialPanel materialPanel;
    MusicEditPop musicEditPop;
    private PIPEditPop pipEditPop;
    KeyFrameThirdLevelPop keyFramePop;
    private NavTitleBarBase navTitleBar;
    BaseMaterialHelper materialHelper;
    private SubtitleInputDialog subtitleInputDialog;
    private FragmentSubtitleViewEdit subtitleViewEditFragment;
    CommonBottomDialog confirmDialog;
    PipControllerHelper pipControllerHelper;
    RelativeLayout editContainer;
    EditMenuBarRl editMenuBar;
    RelativeLayout.LayoutParams menuLayoutParams;
    ViewGroup parentView;
    private int layoutWidth;
    private int layoutHeight;
    private View coverView;
    PlayerScaleMoveViewHelper moveViewHelper;
    VideoSplitEditFL videoSplitEditLayout;
    TextView timeTextView;
    AnimButton animButton;
    Fragment_FrameSlide frameSlideFragment;
    private ImageView previewImage;
    GuideTipManager guideTipManager;
    SubtitleEditHelper subtitleEditHelper;
    boolean pendingRefresh;
    VolumePopup volumePopup;
    Button exportButton;
    ImageTipHelper imageTipHelper;
    LinearLayout toolLayout;
    LinearLayout actionLayout;
    LoadingDialog2 loadingDialog;
    String pendingText;
    long pendingTime;
    boolean pendingFlag;
    WaterMarkShowFLaout waterMarkLayout;
    private ArrayList<String> pathList;
    private int pathIndex;
    TimelineStateHelper timelineStateHelper = new TimelineStateHelper();
    PIPEditPop currentPipEditPop;
    private MusicHelper musicHelper;
    private RecordView recordView;
    private VisualEffectDialogFragment visualEffectDialog;
    private MeihuaFragment meihuaFragment;
    PIPSettingFragment pipSettingFragment;
    PipMaskFragment pipMaskFragment;
    private StickerTextEditPop.EditListener textEditListener;
    private StickerTextEditPop textEditPop;
    private PIPKeyframePop pipKeyframePop;
    private StickerEffectEditPop.StickerEditCallback stickerEditCallback;
    private RecordSubtitleView recordSubtitleView;
    private PlayerAISubtitleBmpView aiSubtitleView;
    XunfeiSubtitleManager subtitleHelper;
    private StickerObject currentStickerObject;
    private ImageView guideImage;
    GuideView guideView;
    private LayoutPop layoutPop;
    VideoStickerPlayer videoStickerPlayer;
    RecordSubtitleModifyHelper recordSubtitleModifyHelper;
    XFGuideView xfGuideView;
    Handler workHandler;
    private Fragment_Music musicFragment;
    long lastActionTime;
    FragmentImageTextEdit imageTextEditFragment;
    boolean imageTextEdited;
    boolean imageTextChanged;
    private int scrollOffset;
    CommonBottomDialog exitDialog;
    private boolean progressPopShowing;
    private VideoProgressPop videoProgressPop;
    private int retryCount;
    MemoryFile ttsMemoryFile;
    long ttsStartTime;
    List<String> ttsTextList;
    List<Integer> ttsIndexList;
    private int lastLeft;
    private int lastTop;
    private int lastRight;
    private int lastBottom;
    FrameSlider frameSlider;
    int clipCount;
    private TextView hintTextView;
    int index;
    Context mContext;
    ProgressDialog mProgressDialog;
    private boolean mQuit;
    public SubtitleView mSubtitleView;
    PlayerLayoutControler plController;
    RelativeLayout rootView;
    private String thumbPath;
    private View topView;
    String ttsId;
    /**
     * A black with alpha 178 of 255, so it lets about 30% of what is behind it show through.
     */
    private int frontBg = Color.argb(178, 0, 0, 0);
    /**
     * Index of the clip the user picked on the timeline, -1 for none. updateCurrentIndex writes
     * it, and addEffectAtTime and onSubtitleEditClick fall back to it when given -1.
     */
    int currentIndex = -1;
    /**
     * Resources this session was opened with; setResourceList replaces the whole list and
     * addResources appends each new batch that dealAddRes receives.
     */
    ArrayList<MediaResFragment.ResourceItem> resourceItems = new ArrayList<>();
    private int selectedStickerIndex = -1;
    boolean isPreviewing = false;
    boolean hasShownGuide = false;
    boolean hasShownTip = false;
    boolean isExporting = false;
    /**
     * Runs on the main looper. This class posts message 10000 (added resources) and 10001 (preview
     * progress, sent only while playing) to it, along with delayed runnables. animatePreviewPanel,
     * the DONW scroll state and onDestroy call removeCallbacksAndMessages(null), which drops every
     * pending message and runnable at once, not only their own.
     */
    Handler mHandler = new EditMessageHandler(this, Looper.getMainLooper());
    boolean imageTextToVideo = false;
    private boolean viewCreated = false;
    private boolean dataLoaded = false;
    boolean needRefresh = false;
    boolean needSeek = false;
    CommonBottomDialog tipDialog = null;
    private ShaftListener shaftListener = new ShaftHandler(this);
    List<Boolean> stateList = new ArrayList<>();
    boolean isCanceled = false;
    /**
     * Copies isCanceled at construction, when both are false.
     */
    boolean wasCanceled = isCanceled;
    long createTime = System.currentTimeMillis();
    long ttsBeginTime = 0L;
    long ttsEndTime = 0L;
    boolean bSuc = false;
    Vector<byte[]> ttsBuffers = null;
    /**
     * Write offset into memoryFile. writePcmBytes writes each chunk at this offset and then
     * advances it by the chunk's length.
     */
    public volatile long mTotalSize = 0L;
    List<String> ttsFileList = new ArrayList<>();
    /**
     * Main-looper handler whose messages go to TtsHandlerCallback; startTextToSpeech synthesizes
     * only the first collected text, and that callback starts the others.
     */
    Handler ttsHandler = new Handler(Looper.getMainLooper(), new TtsHandlerCallback(this));
    /**
     * Passed to every synthesizeToUri call, so synthesis progress is reported to this fragment.
     */
    SynthesizerListener synthesizerListener = new TtsSynthesizerListener(this);
    /** Whether the text-to-speech entry is offered; cleared when the speech engine fails to start. */
    public static boolean supportTts = true;
    public boolean isSynthesizing = false;
    private MediaData pendingMediaData = null;
    private boolean hasPendingMedia = false;
    MediaData selectedMediaData = null;
    Float pendingRate = null;
    private boolean isSeeking = false;
    public boolean needResume = false;
    long lastSeekTime = -1L;
    String currentTitle = "";
    int insertIndex = 0;
    /**
     * Length in milliseconds of each show and hide animation of the preview panel in
     * animatePreviewPanel.
     */
    private long animDuration = 220L;
    int touchX = 0;
    int touchY = 0;
    float lastX = 0.0F;
    float lastY = 0.0F;
    boolean isDragging = false;
    boolean isScaling = false;
    long lastDragTime = -1L;
    VipListOverSeaBean.ListBean vipListBean = null;

    static {
        // The static block runs once per class load, so these values are shared by all instances;
        // sLifecycleListeners starts empty.
        TAG = "Fragment_Edit";
        sFlagEnabled = true;
        sLifecycleListeners = new ArrayList<>();
    }

    /**
     * Only logs. Every field is set up at its declaration, so each new instance gets its own
     * main-looper mHandler and ttsHandler.
     */
    public Fragment_Edit() {
        Log.d("mtest", "Fragment_Edit");
    }

    FragmentVisualEffectMain showVisualEffectMain(MediaData data, int stickerIndex, QhEffectFilter filter,
            int type, boolean replace) {
        if (data == null) {
            return null;
        }
        // The effect starts at the play position unless an existing effect is replaced, in which
        // case it takes over that effect's start time.
        long startTime = getPlayPosition();
        if (replace) {
            BaseSticker sticker = StickerController.getInstance().getSticker(stickerIndex);
            // A replacement must target an effect sticker; for anything else, or a missing id, the
            // panel does not open.
            if (sticker == null || !(sticker instanceof EffectSticker)) {
                ToastUtil.showToast(ResourceUtil.getString(R.string.canot_replace_effect));
                return null;
            }
            startTime = sticker.getStartTime();
        }
        // type is passed as the clip index, where -1 means currentIndex, and replace as the
        // time-only flag. The refreshSlide array is empty, so addEffectAtTime never adds a sticker
        // here. It returns the clip-local start time, or null when the start is outside the clip;
        // null stops here, before editing is disabled.
        Long endTime = addEffectAtTime(startTime, type, replace, true, new boolean[0]);
        if (endTime == null) {
            return null;
        }
        // Editing stays off while the effect panel is open; the panel itself gets the edit
        // fragment and the replace flag.
        setEditEnabled(false);
        FragmentVisualEffectMain main = FragmentVisualEffectMain.newInstance();
        main.setEditFragment(this, replace);
        main.setMediaData(data, startTime, endTime.longValue());
        main.setPendingEffect(stickerIndex, filter);
        main.show(getChildFragmentManager(), "fragmentSubtitleStickerContainer", R.id.flContainer);
        PlayerLayoutControler.getInstance().pause();
        return main;
    }

    void dealAddRes(MediaSelection selection) {
        EditStateHolder.resAdded = true;
        Log.d("mtest", "\u526a\u8f91\u5b8c\u6210OnAddRes");
        CourseLogger.info("wjw02", "Fragment_Edit--dealAddRes--01-->");
        // The picks are recorded in resourceItems before they are placed on the timeline.
        addResources(selection.styleItems, null);
        // insertIndex must already be set, normally by resolveInsertIndex, because the new media
        // are inserted at that position.
        frameSlideFragment.addMedia(selection.mediaBeans, selection.mediaStyle, insertIndex);
        // When a progress sticker exists, its items are shifted to make room at the start time of
        // the inserted clip. When updateIndexForAdd reports a change, only the timeline is marked
        // dirty and subtitles and stickers are left alone.
        if (editor_context.getInstance().progressSticker != null) {
            long clipStart = editor_context.getInstance().getClipStartTime(insertIndex);
            int index = editor_context.getInstance().progressSticker.getIndex(clipStart);
            if (editor_context.getInstance().progressSticker.updateIndexForAdd(index)) {
                timelineStateHelper.setSubtitleDirty(false);
                timelineStateHelper.setStickerDirty(false);
                timelineStateHelper.setTimelineDirty(true);
            }
        }
        CourseLogger.info("wjw100",
                "md_insert_index2222222:" + insertIndex + "  time:" + editor_context.getInstance().getClipStartTime(insertIndex));
        // Passing null clears the sticker selection, so no old selection points into the shifted
        // timeline.
        frameSlideFragment.selectSticker((StickerObject) null);
        // Binding positions are recalculated, undo/redo monitoring is switched back on and the
        // state is saved only when at least one resource item arrived.
        if (selection.styleItems.size() > 0) {
            editor_context.getInstance().updateBindingPosition(editor_context.UpdateBindingPositionType.Normal,
                    frameSlideFragment, onEditPopListener, mSubtitleView);
            editor_context.getInstance().monitorUndoRedo(true, true);
            editor_context.getInstance().saveState();
        }
        CourseLogger.info("wjw02", "191279q-Fragment_Edit-dealAddRes-99->");
        // The bottom bar switches to edit mode once the project has at least one clip.
        if (EditorController.getInstance().getClipList().size() >= 1) {
            updateBottomBarState(true, false);
        }
    }

    void showStickerContainer(StickerStoreBean bean, boolean z1) {
        Fragment_FrameSlide frameSlideFragment = this.frameSlideFragment;
        // Nothing opens while the timeline reports it is busy.
        if (frameSlideFragment != null && frameSlideFragment.isBusy()) {
            return;
        }
        FragmentSubtitleStickerContainer container = FragmentSubtitleStickerContainer.newInstance();
        container.setFragment_Edit(this);
        container.setOnFragmentCreatedListener(new StickerContainerCreatedListener(this));
        container.show(getChildFragmentManager(), "fragmentSubtitleStickerContainer", R.id.flContainer);
        // The classify panel, when it exists, is set to add a new subtitle rather than change the
        // selected one.
        FragmentSubtitleClassify subtitleClassifyFragment = this.subtitleClassifyFragment;
        if (subtitleClassifyFragment != null) {
            subtitleClassifyFragment.setOperateStyle(SubtitleOperateStyleEnum.ADD);
        }
        // The subtitle selection and the timeline range (-1, -1) are cleared and playback is
        // paused before the panel takes over.
        mSubtitleView.clearSelection();
        Fragment_FrameSlide frameSlide = this.frameSlideFragment;
        if (frameSlide != null) {
            frameSlide.setSelectRange(-1, -1);
        }
        PlayerLayoutControler.getInstance().pause();
        // The store item, when given, is applied only after the container has been shown.
        if (bean != null) {
            container.applyStickerStore(bean);
        }
    }

    private void setCutTo(MediaData data, int mediaDataIndex, long startTime, long endTime, long frontStartTime) {
        // Any index is looked up without a range check, so callers must pass a valid clip index;
        // the public overload checks this before calling here.
        ClipInfo clipItem = Fragment_FrameSlide.getClipInfos().get(mediaDataIndex);
        CourseLogger.info("wjw02",
                "Fragment_Edit--setCutTo--startTime->" + startTime + "-endTime->" + endTime + "-frontStartTime->" + frontStartTime
                + "-mediaDataIndex->" + mediaDataIndex);
        if (data != null && clipItem != null) {
            // Worked example: startTime 5000, endTime 5300 gives duration 300, which is under 400,
            // so the toast shows.
            float duration = endTime - startTime;
            float frontDuration = startTime - frontStartTime;
            // The front clip can lend frames for a transition whose type is -1 or listed in either
            // index map: cutToFrameNum * 25 is added to its duration. Example: startTime 5000,
            // frontStartTime 4700, cutToType -1, cutToFrameNum 4 gives 300 + 100 = 400, which
            // passes.
            float frontAvailable = data.cutToType == -1 || CutToFragment.defaultIndexMap.containsKey(Integer.valueOf(data.cutToType))
                    || CutToFragment.extraIndexMap.containsKey(Integer.valueOf(data.cutToType)) ? frontDuration + data.cutToFrameNum * 25
                    : frontDuration;
            // both clips need at least 400 ms to hold a transition
            if (!(duration < 400.0F) && !(frontAvailable < 400.0F)) {
                // When the new fragment's first flag is false, nothing is shown and no toast
                // appears.
                CutToFragment fragment = CutToFragment.newInstance(new CutToFragment.CutToBean(data, mediaDataIndex, startTime,
                        endTime, frontStartTime, this, new CutToConfirmListener(this), new CutToDismissListener(this)));
                if (!fragment.first) {
                    return;
                }
                fragment.setContainerId(R.id.fl_music_container);
                fragment.show(getChildFragmentManager(), "CutToFragment");
                return;
            }
            // Reached when either clip is under the 400 limit; when data or clipItem is null,
            // nothing happens at all.
            ToastUtil.showToast(ResourceUtil.getString(R.string.video_short_cannot_add_transition));
        }
    }

    void postProgressStickerEvent(ProgressSticker sticker) {
        EventbusEvents.ProgressStickerEvent event = new EventbusEvents.ProgressStickerEvent();
        event.width = sticker.getWidth();
        event.height = sticker.getMaxHeight();
        event.stickerId = sticker != null ? sticker.getIndex() : -1;
        EventBus.getDefault().post(event);
    }

    private void applyFilter(QhEffectFilter filter) {
        if (filter == null) {
            return;
        }
        // Filters with this one name go to the special effect list; every other name goes to the
        // normal effect list.
        if ("movit.naitang_effect".equals(filter.filterName)) {
            editor_context.getInstance().addSpecialEffectFilter(filter);
        } else {
            editor_context.getInstance().addEffectFilter(filter);
        }
    }

    private void onBackInternal(Runnable... runnables) {
        editor_context.getInstance().check_point(TAG, "edit onBack begin...");
        // The preview is taken down first, so nothing is drawn while the project is saved and
        // cleared.
        removePreviewView();
        // A failed save only prints a stack trace, so the teardown below still runs.
        try {
            editor_context.getInstance().saveState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SubtitleView mSubtitleView = this.mSubtitleView;
        if (mSubtitleView != null) {
            mSubtitleView.release();
        }
        // Tells listeners the edit page is closing before the project data is cleared.
        EventBusHelper.post(new EventbusEvents.EditPageEvent(false));
        MainEditManager.getInstance().refresh(getContext());
        // The empty-project event must be posted before clearAll, because clearAll empties the
        // clip list this check reads.
        if (EditorController.getInstance().getClipList().size() < 1) {
            String sessionId = FlowLogToFile.getInstance().getFileName();
            EventbusEvents.EmptyEditEvent event = new EventbusEvents.EmptyEditEvent();
            event.sessionId = sessionId;
            EventBusHelper.post(event);
        }
        // After this the editor singletons hold no clips, and the home page and main edit page are
        // flagged to refresh when they show again.
        EditorController.getInstance().clearAll();
        HomePageFragment.hasPendingRefresh = true;
        Fragment_MainEdit.needRefresh = true;
        PublishHelper.reset();
        PlayerLayoutControler plController = this.plController;
        if (plController != null) {
            plController.removeSufaceView();
        }
        // Only the first runnable runs, after all the teardown above; exitEditor passes
        // exitWithResult here so the activity finishes last. Its exceptions are printed and
        // ignored.
        try {
            if (runnables != null && runnables.length > 0) {
                runnables[0].run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean checkMediaAt(MediaData data, long time) {
        return false;
    }

    boolean showConfirmIfNeeded(String message, Runnable runnable) {
        // Returns true only when it shows a dialog; the caller then stops, and the runnable goes
        // to the confirm button's listener to run later.
        XunfeiSubtitleManager subtitleManager = this.subtitleHelper;
        if (subtitleManager == null) {
            return false;
        }
        // The dialog appears only while the subtitle manager reports busy; otherwise the caller
        // goes ahead at once.
        if (subtitleManager.busy) {
            CommonBottomDialog dialog = new CommonBottomDialog(getContext()).setMessage(message, true);
            dialog.setStyle(0).setPositiveButton(new PanelConfirmClickListener(this, dialog, runnable), ResourceUtil.getString(R.string.confirm), "")
                    .setNegativeButton(new PanelDismissClickListener(this, dialog), ResourceUtil.getString(R.string.cancel), "");
            dialog.showDialog();
            return true;
        }
        return false;
    }

    /**
     * Static, so listeners outlive this fragment until removed. OnKeyUp asks only the most
     * recently added listener.
     */
    private static ArrayList<KeyEventListener> keyDownListeners = new ArrayList<>();

    final void submitAiSubtitleRequest()
    {
        // Without a network connection only a toast appears and no request is sent.
        if (!ViewUtil.isNetworkConnected(MediaApplication.getContext()))
        {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.maybe_net_disconnect));
            return;
        }

        // The wait dialog stays until the callback reports success or failure; both paths hide it
        // and show a toast.
        EditorHelper.getInstance().showDialogInChildThread(getActivity());
        BaseHttp.requestAiSubtitle(new OnResultCallback() {
            @Override
            public void onResult(boolean success, JSONObject json)
            {
                if (success)
                {
                    EditorHelper.getInstance().hideDialogInChildThread();
                    ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.str_submit_sussess));
                }
                else
                {
                    EditorHelper.getInstance().hideDialogInChildThread();
                    ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.str_submit_fail));
                }
            }

            @Override
            public void onStart(long time)
            {

            }

            @Override
            public void onProgress(long max, long current)
            {

            }

            @Override
            public String getHttpHeader()
            {
                return null;
            }

            @Override
            public void onGetHeader(String value)
            {

            }

            @Override
            public void setHttp(BaseHttp http)
            {

            }
        });

    }


    /** 冻结帧 */
    final void applyFreezeFrame()
    {

        // Logged before any check, so the event counts every attempt, including the ones refused
        // below.
        EventLogger.logEventWithContext(getContext(), "qhme_video_freeze_apply");

        // The global player stops before any check, so playback ends even when the freeze is
        // refused.
        PlayerHelper.getInstance().stop();
        // This range check runs before the wait dialog appears, so this early exit has no dialog
        // to hide.
        if (currentIndex < 0
                || EditorController.getInstance().getClipList() == null
                || EditorController.getInstance().getClipList().size() <= currentIndex)
            return;

        EditorHelper.getInstance().showDialogInChildThread(getActivity());
        final MediaData mediaData = EditorController.getInstance().getClipList().get(currentIndex);

        // Picture clips (type 1) are refused; each refusal below hides the wait dialog before
        // returning.
        if (mediaData.type == 1)
        {//att 图片暂时不支持冻结帧.
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.pic_not_support_freeze));
            EditorHelper.getInstance().hideDialogInChildThread();
            return;
        }

        // With a transition into this clip, the split point must lie past the transition: 10 +
        // cutToFrameNum * 40 ms from the clip start. Example: 5 frames gives 210 ms.
        if (mediaData.cutToType >= 0
                && mediaData.cutToFrameNum > 0)
        {//att 有转场,不支持冻结帧功能.
            long lBeginTime = frameSlideFragment.getSplitTime(currentIndex);
            ClipInfo hClipInfo = Fragment_FrameSlide.getClipInfos().get(currentIndex);
            long lStartTime = hClipInfo.frameTime;
            long lEndTime = hClipInfo.coverTime;

            CourseLogger.info("dev02", "190617s-Fragment_Edit-videoSilenceFrame\n"
                    + "-hClipInfo.lStartTime->" + lStartTime + "-hClipInfo.lEndTime->" + lEndTime + "\n"
                    + "-mediaData.beginTime->" + mediaData.beginTime + "-mediaData.endTime->" + mediaData.endTime  + "\n"
                    + "-mediaData.beginClipTime->" + mediaData.beginClipTime + "-mediaData.endClipTime->" + mediaData.endClipTime  + "\n"
                    + "-mediaData.beginCropTime->" + mediaData.beginCropTime + "-mediaData.endCropTime->" + mediaData.endCropTime + "\n"
                    + "-lBeginTime->" + lBeginTime);

            // getSplitTime gives the split point measured inside the clip, and it is compared with
            // that minimum.
            if (lBeginTime < (10L + mediaData.cutToFrameNum * 40L))
            {
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.transition_not_support_freeze));
                EditorHelper.getInstance().hideDialogInChildThread();
                return;
            }
        }
        else
        {
            try
            {
                // Without a transition into this clip, the next clip's transition is checked
                // instead; any exception here is printed and the freeze goes ahead.
                if (EditorController.getInstance().getClipList().size() > currentIndex + 1)
                {
                    MediaData nextMediaData = EditorController.getInstance().getClipList().get(currentIndex + 1);
                    if (nextMediaData.cutToType >= 0
                            && nextMediaData.cutToFrameNum > 0)
                    {
                        long lBeginTime = frameSlideFragment.getSplitTime(currentIndex);
                        // The clip length is endTime - beginTime. Example: 3000 ms long, and the
                        // next clip has 5 transition frames, so the split must be at most 3000 -
                        // 210 = 2790 ms.
                        float lEndTime = (float) (mediaData.endTime - mediaData.beginTime);

                        // the split point must not fall inside the next clip's transition
                        if (lBeginTime > (lEndTime - (10L + (nextMediaData.cutToFrameNum * 40L))))
                        {
                            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.transition_not_support_freeze));
                            EditorHelper.getInstance().hideDialogInChildThread();
                            return;
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        Map<String, String> pars = new HashMap<>();
        String temp = "0";
        pars.put("type", temp);
        EventTracker.onEvent(getContext(), "qhme_video_edit_freeze_frame", pars);

        // The frame is taken from the source file at the clip-relative time offset;
        // ScreenshotCallback receives the bitmap and the clip data to finish the freeze.
        ClipTimeData hClipTimeData = frameSlideFragment.getClipTimeData();
        long lTimeDiff = hClipTimeData.lTimeDiff;
        editor_context.getInstance().getBmpFromVideo(hClipTimeData.strFilePath, lTimeDiff, 0, 0, -1, -1,
                new ScreenshotCallback((EditPopCallback) editPopListener, mediaData));
    }
    private PlayerAISubtitleBmpView aiSubtitleBmpView;

    String lastAiSubtitleText = "";
    Float floatValue = null;
    final void showAiSubtitleAt(long lCurrentTime)
    {
        // Nothing happens unless the split index names a clip the timeline knows.
        int splitIndex = getSpliteIndex();
        if (splitIndex < 0 || splitIndex >= Fragment_FrameSlide.getClipInfos().size()) {
            return;
        }

        if (EditorController.getInstance().getClipList() != null
                && EditorController.getInstance().getClipList().size() > splitIndex)
        {
            final MediaData mediaData = EditorController.getInstance().getClipList().get(splitIndex);
            if (mediaData == null) {
                recordSubtitleView.setVisibility(View.INVISIBLE);
                aiSubtitleBmpView.setVisibility(View.GONE);
                return;
            }

            // Converts timeline time to the clip's source time. Example: current 8000, clip offset
            // on the timeline 5000, beginTime 1200 gives 4200.
            final long lRealTime = lCurrentTime - frameSlideFragment.getClipOffset(splitIndex) + mediaData.beginTime;

            int i;
            // The first item whose range strictly contains the time wins; a time exactly on a
            // start or end point matches nothing.
            for (i = 0; i < mediaData.mlstAISubtilte.size(); i++)
            {
                final RecordSubtitleStickerNew hRecordSubtitleStickerNew = mediaData.mlstAISubtilte.get(i);
                if (lRealTime < hRecordSubtitleStickerNew.lEndTimeInClip
                        && lRealTime > hRecordSubtitleStickerNew.lStartTimeInClip)
                {
                    // lastAiSubtitleText stops the same bitmap being reloaded and rescaled on
                    // every progress tick; when the text is unchanged the views are left as they
                    // are.
                    if (!lastAiSubtitleText.equals(hRecordSubtitleStickerNew.strText))
                    {
                        lastAiSubtitleText = hRecordSubtitleStickerNew.strText;
                        if (!TextUtils.isEmpty(hRecordSubtitleStickerNew.strSubtitleBmpPath)
                                && FileUtil.isFileExists(hRecordSubtitleStickerNew.strSubtitleBmpPath))
                        {
                            aiSubtitleBmpView.setVisibility(View.VISIBLE);
                            // Bitmaps are cached in recordSubtitleView by file path, so each file
                            // is decoded once.
                            if (recordSubtitleView.getBitmap(hRecordSubtitleStickerNew.strSubtitleBmpPath) == null)
                            {
                                Bitmap bmSubtitlePic = BitmapSaver.loadBitmap(
                                        mContext, hRecordSubtitleStickerNew.strSubtitleBmpPath);
                                recordSubtitleView.putBitmap(hRecordSubtitleStickerNew.strSubtitleBmpPath, bmSubtitlePic);
                            }

                            if (recordSubtitleView.getBitmap(hRecordSubtitleStickerNew.strSubtitleBmpPath) != null)
                            {
                                // The bitmap is scaled by surface width over screen width.
                                // Example: a 540 px wide surface on a 1080 px screen gives 0.5.
                                float factor = plController.getSurfaceViewWidth()
                                        / (float) ScreenUtil.getScreenWidth(mContext);
                                Bitmap newBmp = BitmapSaver.scaleBitmap(
                                        recordSubtitleView.getBitmap(hRecordSubtitleStickerNew.strSubtitleBmpPath), factor, false);
                                aiSubtitleBmpView.setImageBitmap(newBmp, mediaData,
                                        i);
                            }
                        }
                    }
                    // Returning here skips the hiding below, so the matched subtitle stays
                    // visible.
                    return;
                }
            }

            // No item covers this time: the text is forgotten so the next match redraws, and both
            // subtitle views are hidden.
            lastAiSubtitleText = "";
            recordSubtitleView.setVisibility(View.INVISIBLE);
            aiSubtitleBmpView.setVisibility(View.GONE);
        }
    }
    /* ************************************* AI字幕   end ****************************************** */

    public static void addOnKeyDownListener(KeyEventListener l)
    {
        // Each new listener goes to the end of the list, and OnKeyUp asks only that last one.
        keyDownListeners.add(l);
    }

    //退出编辑提示框
    CommonBottomDialog dialogUtil;
    private void showGiveUpDialog(){
        if (getActivity() == null) {
            return;
        }
        // The dialog is built once and reused; its buttons refer back to dialogUtil.
        if (dialogUtil == null) {
            dialogUtil = new CommonBottomDialog(getActivity()).
                    setMessage(ResourceUtil.getStringResource(R.string.whether_give_up_edit_video)).
                    setLeftButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogUtil.dismiss();
                        }
                    }, ResourceUtil.getStringResource(R.string.cancel), "").
                    setRightButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming sets the application status to idle, then sends the
                            // activity a back press; any exception from that is ignored.
                            dialogUtil.dismiss();

                            MediaApplication.setStatus(MediaApplication.STATUS_IDLE);
                            try {
                                getActivity().onBackPressed();
                            } catch (Exception e) {
                            }
                        }
                    }, ResourceUtil.getStringResource(R.string.give_up), "");
        }
        dialogUtil.showDialog();
    }

    private void showSubtitleSelectPop() {
        SubtitleSelectPop subtitleSelectPop = new SubtitleSelectPop(mContext);
        subtitleSelectPop.setListener(new SubtitleSelectPop.SubtitleListener() {
            @Override
            public void onNormalSubtitle() {
                // floatValue is the hint position addCenterTailSticker leaves behind; it is
                // cleared before each way into the normal subtitle material.
                floatValue = null;
                openSubtitleMaterial();
            }

            @Override
            public void onMovieSubtitle() {
                floatValue = null;
                openFilmSubtitle();
            }

            @Override
            public void onVoiceRecognize() {
                // -1 makes onSubtitleEditClick use currentIndex.
                onSubtitleEditClick(-1);
            }

            @Override
            public void onAddSubtitle() {
                floatValue = null;
                openSubtitleMaterial();
            }

            @Override
            public void onEditSubtitle() {
                openStickerEditPop(0);
            }

            @Override
            public void onStyleSubtitle() {
                showSubtitleMaterial();
            }
        });
        subtitleSelectPop.show();
    }
    private void addCenterTailSticker(long tailStartTime)
    {
        float baseHeightPercent;
        float tSizePFloat;
        // The preview aspect picks a vertical offset from the centre and a text height, both as
        // fractions of the subtitle view's height, from five bands: up to 9:16, below 1, exactly
        // 1, below 16:9, and the rest.
        if (Fragment_SimpleEdit.previewAspect <= SubtitleView.perWH_9_16)
        {
            baseHeightPercent = -0.06640625F;
            tSizePFloat = mSubtitleView.getHeight() * 0.0296875F;
            CourseLogger.error("dev02", "190918t-Fragment_Edit-addEditTail_sticker_center- <= SubtitleView.perWH_9_16 -");
        }
        else if (Fragment_SimpleEdit.previewAspect < 1)
        {
            // Between 9:16 and 1 the offset is interpolated. Example: halfway, t = 0.5, gives
            // -0.06640625 + 0.045572914 * 0.5 = -0.043619793, the same value the 1:1 band uses.
            baseHeightPercent = -0.06640625F - (-0.045572914F)
                    * ((Fragment_SimpleEdit.previewAspect - SubtitleView.perWH_9_16) / (1 - SubtitleView.perWH_9_16));
            tSizePFloat = mSubtitleView.getHeight() * 0.0296875F;
            CourseLogger.error("dev02", "190918t-Fragment_Edit-addEditTail_sticker_center- < SubtitleView.perWH_1_1 -");
        }
        else if (Fragment_SimpleEdit.previewAspect == SubtitleView.perWH_1_1)
        {
            baseHeightPercent = -0.043619793F;
            tSizePFloat = mSubtitleView.getHeight() * 0.05277778F;
            CourseLogger.error("dev02", "190918t-Fragment_Edit-addEditTail_sticker_center- == SubtitleView.perWH_1_1 -");
        }
        else if (Fragment_SimpleEdit.previewAspect < SubtitleView.perWH_16_9)
        {
            baseHeightPercent = -0.043619793F;
            tSizePFloat = mSubtitleView.getHeight() * 0.055555556F;
            CourseLogger.error("dev02", "190918t-Fragment_Edit-addEditTail_sticker_center- < SubtitleView.perWH_16_9 -");
        }
        else
        {
            baseHeightPercent = -0.030555556F;
            tSizePFloat = mSubtitleView.getHeight() * 0.058333334F;
            CourseLogger.error("dev02", "190918t-Fragment_Edit-addEditTail_sticker_center- else -");
        }

        // The text height is converted from pixels to dp. Example: a view 1280 px high at 9:16
        // gives 38 px, which is 19 dp at density 2.
        float tSize = ViewUtil.px2dip(MediaApplication.getContext(), tSizePFloat);
        // The offset becomes pixels from the centre. Example: -0.06640625 * 1280 = -85 px.
        baseHeightPercent = baseHeightPercent * mSubtitleView.getHeight();
        // relative height of the center sticker, the top sticker is placed from it
        SubtitleView.baseHeightPer = (baseHeightPercent + mSubtitleView.getHeight() / 2) / mSubtitleView.getHeight();

        // The top sticker is placed from the centre sticker's height, so it can only be added
        // after the line above.
        addTopTailSticker(tailStartTime);

        String defaultJsonPath = com.media.editor.material.helper.SubtitleHelper.getCachedPath("zhiqingchun.json", false);
        String jsonPath = defaultJsonPath;
        boolean isNewParam = false;
        // The style file is copied with SubtitleHeight set to the dp size. When saving the copy
        // fails or throws, the default file is used and the size is applied through the scale
        // factor instead.
        try
        {
            String jsonText = FileUtil.readFile(new File(jsonPath));
            JSONObject jsonObject = new JSONObject(jsonText);
            jsonObject.put("SubtitleHeight", (int) tSize);
            jsonText = jsonObject.toString();
            jsonPath = FlowLogToFile.saveTailCenterTextSize(MediaApplication.getContext(), jsonText);
            if (jsonPath != null)
                isNewParam = true;
            else
                jsonPath = defaultJsonPath;
        }
        catch (Exception e)
        {
            CourseLogger.info("dev02", "190918t-Fragment_Edit-addEditTail_sticker_center-Exception");
            e.printStackTrace();
            jsonPath = defaultJsonPath;
            isNewParam = false;
        }

        SubtitleSticker subtitleSticker = new SubtitleSticker();
        subtitleSticker.setEditType(SubtitleEditTypeEnum.SUBTITLE.getName());
        String textValue;
        String nickname;
        // A logged-in user with a nickname gets "@" + nickname; otherwise a fixed fallback text is
        // used.
        if (UserManager.getInstance(MediaApplication.getContext()).isLogin()
                && !TextUtils.isEmpty(nickname = UserManager.getInstance(MediaApplication.getContext()).getNickname()))
            textValue = "@" + nickname;
        else
            textValue = "@快剪辑";
        subtitleSticker.setText(textValue);
        subtitleSticker.mediaStyle = MediaStyle.tail;
        subtitleSticker.tail_pos = 2;
        subtitleSticker.setFontColor("#ffffff");
        // Scaling by tSize / 16 is needed only when the size could not be written into the style
        // file. Example: 19 dp gives 1.1875.
        if (!isNewParam)
            subtitleSticker.setScaleFactor(tSize / 16.0F);
        subtitleSticker.setTextJsonPropertyPath(jsonPath);
        subtitleSticker.setFontTypefacePath("");
        // Both tail stickers last 3000 ms from tailStartTime, with tail_pos 2 for this one and 1
        // for the top one.
        subtitleSticker.setRange(tailStartTime, tailStartTime + 3000L);
        subtitleSticker.createView(false);
        subtitleSticker.setTranslateX(0);
        // A negative Y lifts the sticker above the centre of the subtitle view.
        subtitleSticker.setTranslateY(baseHeightPercent);
        mSubtitleView.addStickerView(subtitleSticker);

        StickerController.getInstance().addSticker(subtitleSticker, true, true);

        CourseLogger.info("dev02", "190918t-Fragment_Edit-addEditTail_sticker_center-"
                + "size_f->" + tSize + "-size_self->" + isNewParam + "-jsonPath->" + jsonPath);
        floatValue = null;
        // The hint position is worked out only when the tail hint has not been shown yet, or in
        // debug mode, and that state is recorded at once.
        if (!CloudConfig.isTailHint1234() || ViewUtil.isDebugMode())
        {
            CloudConfig.markTailHintShown(MediaApplication.getContext());
            Paint mPaint = new Paint();
            mPaint.setTextSize(ViewUtil.dip2px(MediaApplication.getContext(), 16.0F) * tSize / 16.0F);
            ViewUtil.getTextHeight(mPaint);

            int tailHeight = mSubtitleView.getHeight() / 2;
            int tailWidth = mSubtitleView.getHeight() / 2;
            // Example: -85 + 640 - 38 / 2 - 4 = 532 px from the subtitle view's top.
            float tipY = baseHeightPercent + mSubtitleView.getHeight() / 2 - tSizePFloat / 2.0F - 4.0F;
            int[] locationRoot = new int[2];
            rootView.getLocationOnScreen(locationRoot);
            int[] locationSubtitle = new int[2];
            mSubtitleView.getLocationOnScreen(locationSubtitle);
            // hint position relative to the root view
            floatValue = tipY + (locationSubtitle[1] - locationRoot[1]);
        }
    }

    private void addTopTailSticker(long tailStartTime)
    {
        float baseHeightPer;
        float tSizePFloat;
        // The same aspect bands as the centre sticker; each moves this sticker up from the centre
        // sticker's relative height, and its text is smaller.
        if (Fragment_SimpleEdit.previewAspect <= SubtitleView.perWH_9_16)
        {
            baseHeightPer = SubtitleView.baseHeightPer - 0.05533854F;
            tSizePFloat = mSubtitleView.getHeight() * 0.01875F;
            CourseLogger.error("dev02", "190918t-Fragment_Edit-addEditTail_sticker_top- <= SubtitleView.perWH_9_16 -");
        }
        else if (Fragment_SimpleEdit.previewAspect < 1)
        {
            baseHeightPer = SubtitleView.baseHeightPer - 0.05533854F;
            tSizePFloat = mSubtitleView.getHeight() * 0.01875F;
            CourseLogger.error("dev02", "190918t-Fragment_Edit-addEditTail_sticker_top- < SubtitleView.perWH_1_1 -");
        }
        else if (Fragment_SimpleEdit.previewAspect == SubtitleView.perWH_1_1)
        {
            baseHeightPer = SubtitleView.baseHeightPer - 0.07083333F;
            tSizePFloat = mSubtitleView.getHeight() * 0.033333335F;
            CourseLogger.error("dev02", "190918t-Fragment_Edit-addEditTail_sticker_top- == SubtitleView.perWH_1_1 -");
        }
        else if (Fragment_SimpleEdit.previewAspect < SubtitleView.perWH_16_9)
        {
            baseHeightPer = SubtitleView.baseHeightPer - 0.09652778F;
            tSizePFloat = mSubtitleView.getHeight() * 0.041666668F;
            CourseLogger.error("dev02", "190918t-Fragment_Edit-addEditTail_sticker_top- < SubtitleView.perWH_16_9 -");
        }
        else
        {
            baseHeightPer = SubtitleView.baseHeightPer - 0.12222222F;
            tSizePFloat = mSubtitleView.getHeight() * 0.05F;
            CourseLogger.error("dev02", "190918t-Fragment_Edit-addEditTail_sticker_top- else -");
        }

        // Same pixel-to-dp conversion and style-file copy as the centre sticker, but saved through
        // saveTailTopTextSize.
        float tSize = ViewUtil.px2dip(MediaApplication.getContext(), tSizePFloat);
        String defaultJsonPath = com.media.editor.material.helper.SubtitleHelper.getCachedPath("zhiqingchun.json", false);
        String jsonPath = defaultJsonPath;
        boolean isNewParam = false;
        try
        {
            String jsonText = FileUtil.readFile(new File(jsonPath));
            JSONObject jsonObject = new JSONObject(jsonText);
            jsonObject.put("SubtitleHeight", (int) tSize);
            jsonText = jsonObject.toString();
            jsonPath = FlowLogToFile.saveTailTopTextSize(MediaApplication.getContext(), jsonText);
            if (jsonPath != null)
                isNewParam = true;
            else
                jsonPath = defaultJsonPath;
        }
        catch (Exception e)
        {
            CourseLogger.info("dev02", "190918t-Fragment_Edit-addEditTail_sticker_top-Exception");
            e.printStackTrace();
            jsonPath = defaultJsonPath;
            isNewParam = false;
        }

        // y offset from the view center
        float baseHeightPercent = baseHeightPer * mSubtitleView.getHeight() - mSubtitleView.getHeight() / 2;
        SubtitleSticker subtitleSticker = new SubtitleSticker();
        subtitleSticker.setEditType(SubtitleEditTypeEnum.SUBTITLE.getName());
        subtitleSticker.setText("DIRECTOR");
        subtitleSticker.mediaStyle = MediaStyle.tail;
        subtitleSticker.tail_pos = 1;
        subtitleSticker.setFontColor("#ffffff");
        if (!isNewParam)
            subtitleSticker.setScaleFactor(tSize / 16.0F);
        subtitleSticker.setTextJsonPropertyPath(jsonPath);
        subtitleSticker.setFontTypefacePath("");
        subtitleSticker.setRange(tailStartTime, tailStartTime + 3000L);
        subtitleSticker.createView(false);
        subtitleSticker.setTranslateX(0);
        subtitleSticker.setTranslateY(baseHeightPercent);
        mSubtitleView.addStickerView(subtitleSticker);

        StickerController.getInstance().addSticker(subtitleSticker, true, true);

        CourseLogger.info("dev02", "190918t-Fragment_Edit-addEditTail_sticker_top-"
                + "size_f->" + tSize + "-size_self->" + isNewParam + "-jsonPath->" + jsonPath);
    }

    final void openFilmSubtitle()
    {
        // The event is tracked only outside the lite version.
        if (!MediaApplication.isLiteVersion()) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_flim_subtitle");
        }

        mSubtitleView.deselectCurrentView();
        if (frameSlideFragment != null) {
            frameSlideFragment.setSelection(-1, -1);
        }
        PlayerLayoutControler.getInstance().pause();

        // The subtitle helper is created once and shared with openSubtitleMaterial.
        if (materialHelper3 == null)
        {
            materialHelper3 = new SubtitleEditHelper(this);
        }
        materialHelper3.initFilmSubtitle(getContext(), this, null, new StickerSelectListener(this));
    }

    SubtitleEditHelper materialHelper3;
    final void openSubtitleMaterial()
    {
        mSubtitleView.deselectCurrentView();
        if (frameSlideFragment != null)
            frameSlideFragment.setSelection(-1, -1);
        PlayerLayoutControler.getInstance().pause();

        if (materialHelper3 == null)
        {
            materialHelper3 = new SubtitleEditHelper(this);
        }
        materialHelper3.initSubtitle(getContext(), this);
    }

    final void onSubtitleMenuClick()
    {
        if (frameSlideFragment != null)
        {
            // Nothing opens while the tail clip is selected.
            if (frameSlideFragment.isTailSelected())
                return;
        }

        EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_menu_subtitle");
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_subtitle_click");

        // The lite version opens the material panel directly; otherwise the subtitle choice pop
        // opens.
        if (MediaApplication.isLiteVersion())
        {
            openSubtitleMaterial();
        }
        else if (!MediaApplication.isLiteVersion())
        {
            // Passing false switches the timeline to subtitle mode rather than adding the hint
            // subtitle.
            onSubtitleTipVisible(-1L, false);
            BasePop curPop = PopManager.getInstance().peek();
            // Tapping again while the choice pop is on top leaves it as it is; otherwise all pops
            // are cleared first, so only one stays.
            if(curPop!=null && curPop instanceof SubtitleSelectPop){
                return;
            }
            PopManager.getInstance().clear();
            showSubtitleSelectPop();
        }
        else
        {
            FragmentSubtitleStickerContainer fragment = FragmentSubtitleStickerContainer.newInstance();
            fragment.setFragment_Edit(this);
            SubtitleOperateStyleEnum operateEnum = SubtitleOperateStyleEnum.ADD;
            fragment.setOnFragmentCreatedListener(new FragmentSubtitleStickerContainer.FragmentCreatedListener() {
                @Override
                public void onTabsChanged() {
                }

                @Override
                public void onFragmentCreated(Fragment created) {
                    if (mSubtitleView.getAddedSubtitleSticker() != null
                            && mSubtitleView.getAddedSubtitleSticker().getText() != null)
                    {
                        if (subtitleClassifyFragment != null)
                            subtitleClassifyFragment.selectInitFontPath(mSubtitleView.getAddedSubtitleSticker().getFontTypefacePath());
                    }
                }
            });
            fragment.show(getChildFragmentManager(), "fragmentSubtitleStickerContainer", R.id.flContainer);
            if(subtitleClassifyFragment!=null)
                subtitleClassifyFragment.setOperateStyle(operateEnum);

            mSubtitleView.deselectCurrentView();
            if (frameSlideFragment != null)
                frameSlideFragment.setSelection(-1, -1);
            PlayerLayoutControler.getInstance().pause();
        }
    }

    String ttsIdValue;
    final boolean isTtsInputValid() {
        // ttsIdValue is rewritten in place, so after this call it holds the cleaned text.
        if (!TextUtils.isEmpty(ttsIdValue))
        {
            CourseLogger.info("dev02", "Fragment_Edit--checkTTSInput--txt--->" + ttsIdValue);
            // Spaces and newlines are removed first. Example: " a b\n" becomes "ab".
            ttsIdValue = ttsIdValue.
                    replaceAll(" ", "")
                    .replace("\n", "");
            // Every character the pattern matches is removed before the content checks.
            Pattern r = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\uD83E\uDC00-\uD83E\uDFFF]|[\u2500-\u29ff]|[\u20d0-\u20f0]|[\u2b00-\u2bff]|[\u3297-\u3299]|[\u2300-\u23ff]|[\u2190-\u21ff]|[\u24B6-\u24E9]",
                    Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            Matcher m = r.matcher(ttsIdValue);
            if (m.find()) {
                ttsIdValue = m.replaceAll(""); //emoji去除掉
                CourseLogger.info("dev02", "Fragment_Edit--checkTTSInput--txt--->"+ttsIdValue);
            }

            // The text is valid when what remains has at least one ASCII digit, an ASCII letter,
            // or a character in the third pattern's range. Empty or null text gives false.
            if (!TextUtils.isEmpty(ttsIdValue))
            {
                if (Pattern.compile("[0-9]").matcher(ttsIdValue).find())
                    return true;
                if (Pattern.compile("[a-zA-Z]").matcher(ttsIdValue).find())
                    return true;
                if (Pattern.compile("[\u4e00-\u9fa5]").matcher(ttsIdValue).find())
                    return true;
            }
        }
        return false;
    }
    /**
     * Timeline position in ms, shared by all instances. onPreviewSeek writes it, onCreate and
     * onCreateView reset it to 0, and getPlayPosition returns it.
     */
    public static long currentPosition = 0;
    /**
     * Set by setEditIndex and passed on as the event type of the export event in onContinueClick.
     */
    public static int exportMode;
    /**
     * The live editor, set in onViewCreated and cleared in onDestroy. getRootLayout and
     * applyControlsVisible read it, so they only work between those two points.
     */
    private static Fragment_Edit instance;
    VipFeatureDialog vipDialog;
    KeyFrameThirdLevelPop.OnKeyFramePopListener keyFramePopListener;
    boolean fromPendingAction;
    public EditBarView.EditBarCallback editBarListener;
    private int pendingToolType;
    PipControllerHelper2 stickerEditHelper;
    SubtitleHelper aiSubtitleHelper;
    private LayoutPop currentPop;
    private int pendingActionType;
    long synthesizeStartTime;
    List<String> subtitleTexts;
    List<Integer> subtitleStickerIds;
    /**
     * Clip index used by pending action 10 to open the visual effect panel.
     */
    int effectClipIndex;
    boolean hasAiSubtitle = false;
    CommonBottomDialog lossMaterialDialog = null;
    /**
     * One entry per clip, true where the volume is 0; rebuilt by every checkAllSilence call.
     */
    List<Boolean> clipMuteStates = new ArrayList<>();
    boolean allMuted = false;
    boolean lastAllMuted = allMuted;
    long lastContinueTime = System.currentTimeMillis();
    List<String> synthesizedFiles = new ArrayList<>();


    /**
     * Collects the texts of all image-text subtitle stickers and starts synthesizing the first one to speech.
     */
    final void startTextToSpeech() {
        index = 0;
        // This timestamp, with index 0, names the output file of the first synthesis.
        synthesizeStartTime = System.currentTimeMillis();
        EditorHelper.getInstance().bindActivity(getActivity());
        SpeechManager.getInstance().init(getContext(), new SpeechInitListener(this));
        String outputPath = SpeechManager.getInstance().getOutputPath(synthesizeStartTime, 0);
        // An empty path stops the run before any list is cleared, so the previous texts stay.
        if (outputPath.isEmpty()) {
            return;
        }
        if (this.subtitleTexts == null) {
            this.subtitleTexts = new ArrayList<>();
        }
        this.subtitleTexts.clear();
        synthesizedFiles.clear();
        if (subtitleStickerIds == null) {
            subtitleStickerIds = new ArrayList<>();
        }
        subtitleStickerIds.clear();
        if (StickerController.getInstance().getStickerMap() != null) {
            // Only image-text subtitle stickers are collected, in the map's key order.
            for (Integer stickerKey : StickerController.getInstance().getStickerMap().keySet()) {
                BaseSticker sticker = StickerController.getInstance().getStickerMap().get(stickerKey);
                if (sticker == null || !(sticker instanceof ImageTextSubtitleSticker)) {
                    continue;
                }
                this.subtitleTexts.add(sticker.getText());
                subtitleStickerIds.add(stickerKey);
            }
        }
        // subtitleTexts and subtitleStickerIds are filled in the same loop, so the same index
        // gives a text and the id of its sticker. index is 0 here: the first collected text is
        // synthesized, in keySet order, and TtsHandlerCallback starts the others in turn.
        List<String> subtitleTexts = this.subtitleTexts;
        if (subtitleTexts != null && subtitleTexts.size() >= 1) {
            if (this.subtitleTexts.get(index) == null) {
                return;
            }
            int synthesizeToUri = SpeechManager.getInstance().synthesizeToUri(this.subtitleTexts.get(index), outputPath, synthesizerListener);
            int stickerId = subtitleStickerIds.get(index).intValue();
            // When synthesizeToUri returns 0, the sticker whose text went to synthesis is removed
            // from the controller.
            if (synthesizeToUri == 0) {
                StickerController.getInstance().removeSticker(stickerId);
            }
        }
    }

    final void resetTextToSpeech() {
        // Runs from the last index down, so each removal leaves the lower indexes still to be read
        // unchanged.
        for (int i = MaterialManager.getInstance().getAudioList().size() - 1; i >= 0; i--) {
            MaterialManager.getInstance().removeAudio(MaterialManager.getInstance().getAudioList().get(i));
        }
        // The helper is reset with the texts and the synthesized files before the text list is
        // cleared below.
        ImageTextToVideoHelper.resetAll(getContext(), this.subtitleTexts, synthesizedFiles);
        List<String> subtitleTexts = this.subtitleTexts;
        if (subtitleTexts != null) {
            subtitleTexts.clear();
        }
        // Each clip's timeline info is rebuilt from its current data, then the scale is recomputed
        // and every view is redrawn.
        if (this.frameSlideFragment != null) {
            for (int i = 0; i < EditorController.getInstance().getClipList().size(); i++) {
                this.frameSlideFragment.refreshClipInfo(i, EditorController.getInstance().getClipList().get(i));
            }
            if (this.frameSlideFragment.frameSlideView != null) {
                NewFrameSlideView frameSlideView = this.frameSlideFragment.frameSlideView;
                frameSlideView.getDataController().updateScale();
            }
            this.frameSlideFragment.invalidateAllViews();
        }
    }

    public static long getPlayPosition() {
        return currentPosition;
    }

    /** The editor state a panel is opened from. */
    public static int getCurrentPage() {
        return sEditState;
    }

    public static ArrayList<KeyEventListener> getListeners() {
        return keyDownListeners;
    }

    private Fragment getThisFragment() {
        return this;
    }

    private void doNothing() {}

    final void showLoadingDialog() {
        // Created once and reused; show is skipped while it is already showing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(getActivity(), R.style.CustomDialog, new LoadingDialogListener(this));
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void showLossMaterialDialog() {
        // Built once; later calls show the same dialog again.
        if (lossMaterialDialog == null) {
            lossMaterialDialog = new CommonBottomDialog(getContext()).setContent(ResourceUtil.getStringResource(R.string.lossMaterial_hint))
                    .setButtons(new LossMaterialConfirmListener(this), ResourceUtil.getStringResource(R.string.ensure), "").build();
        }
        lossMaterialDialog.showDialog();
    }

    final void handlePendingTool() {
        // 0 and 1 open nothing; 2 opens the speed panel for clip 0; 3 opens recording; 4 opens
        // music at time 0 with state 2, which skipToMusicNative refuses when music already covers
        // that time.
        int toolType = this.pendingToolType;
        if (toolType != 0 && toolType != 1) {
            if (toolType != 2) {
                if (toolType != 3) {
                    if (toolType == 4) {
                        skipToMusic(0L, 2, -1);
                    }
                } else {
                    showRecordFragment();
                }
            } else {
                SpeedFragment fragment = SpeedFragment.newInstance(new SpeedFragment.SpeedBean());
                fragment.setClip(0, new SpeedAdjustListener(this));
                fragment.setFragment_Edit(this);
                fragment.showPanel(this, R.id.fl_music_container);
            }
        }
    }

    private void showRecordFragment() {
        // Without the record permission the request is made and the method returns, so the user
        // has to start recording again after granting it.
        if (!ViewUtil.hasPermission(mContext, "android.permission.RECORD_AUDIO")) {
            ViewUtil.requestPermission(mContext, ResourceUtil.getStringResource(R.string.permission_record),
                    new String[]{"android.permission.RECORD_AUDIO"});
            return;
        }
        long currentTime = frameSlideFragment.getCurrentTime();
        // recording needs at least 100 ms before the end of the video
        if (PlayerLayoutControler.getInstance().getDuration() - currentTime < 100L) {
            ToastUtil.showToast(ResourceUtil.getStringResource(R.string.record_reach_edit_tail_cannot_add));
            return;
        }
        RecordFragment fragment = RecordFragment.newInstance();
        // When the new fragment's first flag is false, nothing is shown.
        if (!fragment.first) {
            return;
        }
        fragment.setContainerId(R.id.fl_music_container);
        PlayerLayoutControler.getInstance().dealStartPause();
        // Both seek tasks carry the time at which recording started, so the recorder can return
        // the preview to it.
        fragment.setCallbacks(null, new SeekPositionTask(this, currentTime), new SeekPositionDelayTask(this, currentTime), new AudioRecordListener(this));
        fragment.show(getChildFragmentManager(), RecordFragment.TAG);
    }

    /**
     * Shows a toast when all clips became muted or all became unmuted.
     */
    private void checkAllSilence() {
        List<MediaData> clipList = EditorController.getInstance().getClipList();
        // The list is rebuilt from scratch on each call.
        clipMuteStates.clear();
        for (MediaData data : clipList) {
            if (data.volume == 0) {
                clipMuteStates.add(Boolean.valueOf(true));
                continue;
            }
            clipMuteStates.add(Boolean.valueOf(false));
        }
        // A toast appears only when every clip is muted or every clip is unmuted; mixed clips, or
        // no clips at all, change nothing.
        if (!clipMuteStates.contains(true) || !clipMuteStates.contains(false)) {
            if (clipMuteStates.contains(true)) {
                this.allMuted = true;
                // The toast shows only when the state differs from the last one reported.
                // lastAllMuted starts false, so a fully muted project shows the mute toast on its
                // first check and a fully unmuted one shows nothing.
                boolean lastAllMuted = this.lastAllMuted;
                boolean allMuted = this.allMuted;
                if (lastAllMuted != allMuted) {
                    ToastUtil.showToast(allMuted ? ResourceUtil.getStringResource(R.string.video_silence)
                            : ResourceUtil.getStringResource(R.string.canceled_all_silence));
                    this.lastAllMuted = this.allMuted;
                }
            } else if (clipMuteStates.contains(false)) {
                this.allMuted = false;
                boolean lastAllMuted = this.lastAllMuted;
                boolean allMuted = this.allMuted;
                if (lastAllMuted != allMuted) {
                    ToastUtil.showToast(allMuted ? ResourceUtil.getStringResource(R.string.video_silence)
                            : ResourceUtil.getStringResource(R.string.canceled_all_silence));
                    this.lastAllMuted = this.allMuted;
                }
            }
        }
    }

    final void handlePendingAction() {
        // pendingActionType is not reset here; logPreviewPrepared clears createdFlag before
        // calling this, so the action runs once per view creation.
        int actionType = this.pendingActionType;
        if (actionType == 0) {
            return;
        }
        int noId = -1;
        switch (actionType) {
            case 1:
                {
                    // Opens the speed panel for clip 0, like pending tool 2, but with
                    // SpeedChangeListener.
                    SpeedFragment fragment = SpeedFragment.newInstance(new SpeedFragment.SpeedBean());
                    fragment.setClip(0, new SpeedChangeListener(this));
                    fragment.setFragment_Edit(this);
                    fragment.showPanel(this, R.id.fl_music_container);
                    break;
                }
            // 2, 3 and 4 open the beauty panel on different tabs; 4 also hands over the pending
            // filter from the template flow and clears it.
            case 2:
                showMeihuaFragment(2, false);
                break;
            case 3:
                showMeihuaFragment(3, true);
                break;
            case 4:
                {
                    showMeihuaFragment(0, false);
                    MeihuaFragment meihuaFragment = this.meihuaFragment;
                    if (meihuaFragment != null) {
                        meihuaFragment.setFilterBean(CutSamePendingData.pendingMeihuaMusic);
                    }
                    CutSamePendingData.pendingMeihuaMusic = null;
                    break;
                }
            case 5:
                {
                    EditBarView.EditBarCallback editBarListener = this.editBarListener;
                    if (editBarListener == null) {
                        // Without a callback the action ends here, and onSubtitleClick is never called.
                        return;
                    }
                    editBarListener.onSubtitleClick();
                    break;
                }
            case 6:
                {
                    // The animation panel works on the clip under the split point; an index
                    // outside the list is caught and leaves data null, so nothing opens.
                    int clipIndex = getSpliteIndex();
                    MediaData data;
                    try {
                        data = EditorController.getInstance().getClipList().get(clipIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                        data = null;
                    }
                    if (data == null) {
                        return;
                    }
                    Logger2.e("mtest", "mediaData_begin: " + data.beginTime);
                    // Clips shorter than 100 ms get a toast instead of the panel.
                    if (data.endTime - data.beginTime < 100.0) {
                        ToastUtil.showToast(ResourceUtil.getStringResource(R.string.video_anim_add_tip));
                        return;
                    }
                    long playPosition = getPlayPosition();
                    FragmentVideoAnim anim = FragmentVideoAnim.newInstance();
                    anim.bindEditor(this, new VideoAnimDismissListener(this));
                    anim.setMediaData(data, playPosition);
                    anim.setContainerId(R.id.fl_music_container);
                    anim.show(getChildFragmentManager(), "FragmentVideoAnim");
                    break;
                }
            case 7:
                {
                    mHandler.post(new ShowStickerTask(this));
                    break;
                }
            case 8:
                fromPendingAction = true;
                // fromPendingAction marks the music page as opened by this queue; the pending
                // music id, or -1, picks the item, and the pending value is cleared at once.
                skipToMusic(getPlayPosition(), 1,
                        CutSamePendingData.pendingMusic != null
                        ? CutSamePendingData.pendingMusic.getId() : noId);
                CutSamePendingData.pendingMusic = null;
                break;
            case 9:
                fromPendingAction = true;
                // Same as 8, but for the pending sound effect, whose id goes in as the sound
                // position.
                skipToMusicNative(getPlayPosition(), 1, -1,
                        CutSamePendingData.pendingSoundEffect != null
                        ? CutSamePendingData.pendingSoundEffect.getId() : -1);
                CutSamePendingData.pendingSoundEffect = null;
                break;
            case 10:
                {
                    List<MediaData> clipList = EditorController.getInstance().getClipList();
                    int clipIndex;
                    MediaData data;
                    // The effect clip must be a valid index into the clip list; otherwise nothing
                    // opens.
                    if (clipList != null && (clipIndex = this.effectClipIndex) >= 0 && clipIndex < clipList.size()) {
                        data = clipList.get(this.effectClipIndex);
                    } else {
                        data = null;
                    }
                    if (data == null) {
                        return;
                    }
                    FragmentVisualEffectMain main = showVisualEffectMain(data, -1, null, -1, false);
                    if (main != null) {
                        main.setMainEffect(CutSamePendingData.pendingEffect);
                    }
                    CutSamePendingData.pendingEffect = null;
                    break;
                }
            case 11:
                {
                    // Extract audio (shortcut 23): the trim page over the picked clip's sound.
                    List<MediaData> clipList = EditorController.getInstance().getClipList();
                    if (clipList == null || clipList.isEmpty()) {
                        return;
                    }
                    MediaData data = clipList.get(0);
                    FragmentAudioExtractTrim.newInstance(data.path, data.endTime - data.beginTime, data.path)
                            .startPicker(this, R.id.fl_music_container);
                    break;
                }
            case 12:
                // The first clip's volume (the recording detail page's volume entry): picked on the
                // timeline as a tap does, then its clip menu's volume.
                frameSlideFragment.selectClip(0);
                // currentData is read right after the timeline pick; when the pick left it null,
                // the volume menu does not open.
                if (currentData != null) {
                    editPopListener.onVideoVolume(currentData.volume);
                }
                break;
            default:
                break;
        }
    }

    public static Fragment_Edit getInstance() {
        return instance;
    }

    /** Tears the editor down and closes its screen with the cancel result. */
    final void exitEditor() {
        onBackInternal(this::exitWithResult);
    }

    final void exitWithResult() {
        Intent intent = new Intent();
        intent.putExtra("result", "qme exit");
        // The caller receives a cancel result together with the "result" extra.
        getActivity().setResult(Activity.RESULT_CANCELED, intent);
        getActivity().finish();
    }

    public static ViewGroup getRootLayout() {
        // Reads instance.rootLayout with no null check, so it needs a live editor.
        return instance.rootLayout;
    }

    public static void clearInstanceSubtitleSelection() {
        // Safe to call with no live editor; any exception while clearing is printed and ignored.
        Fragment_Edit instance = Fragment_Edit.instance;
        if (instance != null) {
            try {
                instance.mSubtitleView.clearSelection();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final void onContinueClick() {
        // The time of this tap is kept in lastContinueTime.
        lastContinueTime = System.currentTimeMillis();
        Logger2.e("Kevin", "current state is " + PlayerLayoutControler.getInstance().getCurState());
        saveThumb();
        qhStatEvent();
        EventTracker.onEvent(getContext(), "qhme_fragment_edit_btn_continue");
        editor_context.getInstance().check_point(TAG, "edit next begin...");
        if (this.mSubtitleView != null) {
            // The key-frame pop is told there is no pop, then both the overlay selection and the
            // timeline selection are cleared before leaving.
            KeyFrameThirdLevelPop.OnKeyFramePopListener keyFramePopListener = this.keyFramePopListener;
            if (keyFramePopListener != null) {
                keyFramePopListener.onPopChanged(null);
            }
            this.mSubtitleView.clearSelection();
            Fragment_FrameSlide frameSlideFragment = this.frameSlideFragment;
            if (frameSlideFragment != null) {
                frameSlideFragment.setSelectRange(-1, -1);
                try {
                    this.frameSlideFragment.frameSlideView.setSelectedClip(-1);
                    this.frameSlideFragment.setEditingMode(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Playback stops through dealStartPause and the surface is removed, since the editor's
        // preview is not used after this.
        PlayerLayoutControler plController = this.plController;
        if (plController != null) {
            plController.dealStartPause();
            this.plController.removeSufaceView();
        }
        isExporting = true;
        SubtitleView mSubtitleView = this.mSubtitleView;
        if (mSubtitleView != null) {
            mSubtitleView.release();
        }
        // Source type 11 projects (the same type that turns on image-text mode in onCreate) are
        // saved as a draft and closed instead of being exported.
        if (editor_context.getInstance().getSourceType() == 11) {
            MainEditManager.getInstance().saveDraft(getContext());
            exitEditor();
            return;
        }
        // Lite mode also closes instead of exporting.
        if (MediaApplication.isLiteMode()) {
            exitEditor();
            return;
        }
        this.plController.setOldState(true);
        // When DraftToTemplateMark is set, the template export page opens instead of the normal
        // packaging page.
        if (TemplateFromDraftHelper.DraftToTemplateMark) {
            Fragment_Packaging_Template_Export export = new Fragment_Packaging_Template_Export();
            export.setContext(mContext);
            FragmentNavigator.show(export, 0, 0, 0, 0);
        } else {
            Fragment_Packaging packaging = new Fragment_Packaging();
            packaging.setContext(mContext);
            FragmentNavigator.show(packaging, 0, 0, 0, 0);
        }
        MainEditManager.getInstance().update();
        editor_context.getInstance().check_point(TAG, "edit next end.");
        // action is the shorter side of the output. Example: 1080 x 1920 gives "1080".
        HashMap map = new HashMap<>();
        map.put("action",
                "" + Math.min(VideoSettingController.getInstance().getResolutionWidth(),
                VideoSettingController.getInstance().getResolutionHeight()));
        map.put("ext2", "" + PlayerLayoutControler.getInstance().getTotalDuration());
        EventLogger.putEventType(map, exportMode);
        EventLogger.logEvent(getContext(), "qhme_video_export_watermark", map);
    }

    final void onBackClick() {
        // Fast repeat taps are dropped.
        if (ClickGuard.isFastClick()) {
            return;
        }
        // While the subtitle manager is busy a confirmation is shown and this tap ends here; the
        // dialog's runnable does the rest.
        if (showConfirmIfNeeded(ResourceUtil.getStringResource(R.string.operation_lead_subtitle_transfer_fail_are_you_save), new BackButtonRunnable(this))) {
            return;
        }
        // The same for an active recording transfer, with its own dialog.
        if (confirmStopRecording(ResourceUtil.getStringResource(R.string.operation_lead_subtitle_transfer_fail_are_you_save), new BackButtonAltRunnable(this))) {
            return;
        }
        EventTracker.onEvent(getContext(), "qhme_fragment_edit_btn_back");
        // The thumbnail is saved before teardown, while the project still holds its clips.
        saveThumb();
        exitEditor();
        EventLogger.logEventWithContext(getContext(), "qhme_video_all_exit");
    }

    private void clearSelectedItems() {
        // Both selection fragments get the emptied list so their views show nothing selected; the
        // list is cleared again afterwards.
        selectedItems.clear();
        Fragment_SelectRes.setSelectedItems(null);
        Fragment_SelectItems selectItemsFragment = this.selectItemsFragment;
        if (selectItemsFragment != null) {
            selectItemsFragment.setSelectedList(selectedItems);
        }
        Fragment_SelectRes selectResFragment = this.selectResFragment;
        if (selectResFragment != null) {
            selectResFragment.setSelectedItems(selectedItems);
        }
        selectedItems.clear();
    }

    final void showSubtitleMaterial() {
        // The selection is cleared only when the panel is adding; when changing a subtitle, the
        // selection it works on is kept.
        if (FragmentSubtitleClassify.operateStyle == SubtitleOperateStyleEnum.ADD) {
            this.mSubtitleView.clearSelection();
        }
        SubtitleView mSubtitleView = this.mSubtitleView;
        mSubtitleView.needRefresh = true;
        mSubtitleView.setMaterialLayoutVisible(true);
        FragmentSubtitleClassify subtitleClassifyFragment = this.subtitleClassifyFragment;
        if (subtitleClassifyFragment != null) {
            subtitleClassifyFragment.setUserVisible(true);
        }
        // The draft and next controls hide while the material panel is open.
        setControlsVisible(false);
        PlayerLayoutControler.getInstance().showPlayControlLayout();
    }

    final void hideSubtitleMaterial() {
        SubtitleView mSubtitleView = this.mSubtitleView;
        mSubtitleView.needRefresh = true;
        mSubtitleView.setMaterialLayoutVisible(false);
        FragmentSubtitleClassify subtitleClassifyFragment = this.subtitleClassifyFragment;
        if (subtitleClassifyFragment != null) {
            // The subtitle id is reset to -1 so the next opening starts with no subtitle.
            subtitleClassifyFragment.setSubtitleId(-1);
            this.subtitleClassifyFragment.setUserVisible(false);
        }
        setControlsVisible(true);
        PlayerLayoutControler.getInstance().showPlayControlLayout();
    }

    void showVipDraftDialog() {
        vipDialog = new VipFeatureDialog(getActivity())
                .setContent(ResourceUtil.getStringResource(R.string.vip_feature_use_dialog_des_draft)).setupRecycler();
        // In lite mode, with free trials on, the dialog offers both trial and purchase; in every
        // other case a single "become VIP" button is shown.
        if (MediaApplication.isLiteMode()) {
            if (CloudConfig.isFreeTrialEnabled()) {
                vipDialog.setFirstButton(ResourceUtil.getStringResource(R.string.try_free), new TryFreeListener(this));
                vipDialog.setSecondButton(ResourceUtil.getStringResource(R.string.purchase_vip), new PurchaseVipListener(this), true);
            } else {
                vipDialog.setFirstButton(ResourceUtil.getStringResource(R.string.become_vip_dialog), new BecomeVipListener(this));
                vipDialog.setSecondButton("", null, false);
            }
        } else {
            vipDialog.setFirstButton(ResourceUtil.getStringResource(R.string.become_vip_dialog), new BecomeVipListener(this));
            vipDialog.setSecondButton("", null, false);
        }
        vipDialog.showDialog();
    }

    public static boolean isXiaomiDevice() {
        // Compares Build.MANUFACTURER with one fixed name, ignoring case.
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    final void showVideoProgressPop() {
        // Does nothing when the progress pop is already on top; otherwise every pop is cleared
        // first.
        BasePop pop = PopManager.getInstance().peek();
        if (pop != null && pop instanceof VideoProgressPop) {
            return;
        }
        PopManager.getInstance().clear();
        VideoProgressPop progressPop = new VideoProgressPop(mContext);
        progressPop.setListener(new VideoProgressPopListener(this));
        progressPop.show();
        // Stored in currentPop so copy, delete and removeSticker can reach it.
        currentPop = progressPop;
    }

    private void deleteProgressText() {
        // Playback pauses so the item at the current position stays the same while it is deleted.
        plController.pause();
        ProgressSticker progressSticker = editor_context.getInstance().progressSticker;
        // Works only while more than one item is left; a progress sticker with one item cannot
        // lose it here.
        if (progressSticker != null && progressSticker.texts.size() > 1) {
            progressSticker.delete(progressSticker.getIndex(currentPosition));
            if (progressSticker.texts.size() == 0) {
                removeSticker(editor_context.getInstance().progressSticker.getIndex());
            } else {
                // The edit is marked, listeners get the new size, the timeline track is refreshed
                // and the sticker list is written to file.
                editHelper2.setEdited(true);
                postProgressStickerEvent(progressSticker);
                frameSlideFragment.updateProgressSticker(editor_context.getInstance().progressSticker);
                editor_context.getInstance().listToFile();
            }
        }
    }

    void deleteSticker() {
        // The edit frame hides first, whether or not a sticker is selected.
        mSubtitleView.hideEditView();
        if (currentSticker != null) {
            mSubtitleView.removeStickerView(currentSticker);
            StickerController.getInstance().removeSticker(currentSticker.getIndex());
            HashMap<String, String> map = new HashMap<>();
            // The event's action is "text" only for subtitle stickers; other stickers are logged
            // without an action.
            if (currentSticker instanceof SubtitleSticker) {
                map.put("action", "text");
            }
            EventLogger.logEvent(getContext(), "qhme_video_remove_click", map);
        } else {
            Logger2.e(Fragment_Edit.class.getName(), " deleteSticker mSticker is null " + currentSticker);
        }
        // The tracks are refreshed and the selection cleared even when no sticker was selected.
        frameSlideFragment.refreshStickerTracks();
        frameSlideFragment.selectSticker((StickerObject) null);
    }

    private void initGuideView() {
        GuideView guideView = this.guideView;
        // The guide view handles its own clicks; the layout listener gets the observer so it can
        // remove itself later.
        guideView.setOnClickListener(guideView);
        ViewTreeObserver viewTreeObserver = this.guideView.getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.addOnGlobalLayoutListener(new GuideLayoutListener(this, viewTreeObserver));
        }
    }

    /**
     * Restores the AI subtitle view from the first clip that already has AI subtitles.
     */
    private void initAiSubtitle() {
        // Both views come from plController, so initPreviewView must already have run.
        recordSubtitleView = plController.getRecordAiSubtitleView();
        aiSubtitleBmpView = plController.getRecordAiSubtitleImageView();
        aiSubtitleBmpView.setAISubtitleListener(new AiSubtitleListener(this));
        List<MediaData> clipList = EditorController.getInstance().getClipList();
        if (clipList != null && clipList.size() > 0) {
            for (int i = 0; i < clipList.size(); i++) {
                MediaData data = clipList.get(i);
                // Only a clip with AI subtitle items and a bean starts the helper. Since this sets
                // aiSubtitleHelper, a later initAiSubtitleRecord returns at its second check and
                // leaves aiRecordReady as it was.
                if (data.mlstAISubtilte != null && data.mlstAISubtilte.size() > 0 && data.mAiSubtitleBean != null) {
                    aiSubtitleHelper = new SubtitleHelper();
                    aiSubtitleHelper.init(getContext(), recordSubtitleView, data.mAiSubtitleBean, false);
                    hasAiSubtitle = true;
                    return;
                }
            }
            return;
        }
    }


    /**
     * Set by initAiSubtitleRecord; while false, onPreviewSeek skips showAiSubtitleAt.
     */
    boolean aiRecordReady = false;
    private void initAiSubtitleRecord() {
        // recordSubtitleView comes from initAiSubtitle; before that there is nothing to draw into.
        if (recordSubtitleView == null) return;
        // A helper that already exists stops this, so only the first call that finds AI subtitles
        // starts one.
        if (aiSubtitleHelper != null) return;
        List<MediaData> mdList = EditorController.getInstance().getClipList();
        if (aiSubtitleHelper == null && mdList != null && mdList.size() > 0) {
            for (int i = 0; i < mdList.size(); i++) {
                MediaData mediaData = mdList.get(i);
                if (mediaData.mlstAISubtilte != null && mediaData.mlstAISubtilte.size() > 0 && mediaData.mAiSubtitleBean != null) {
                    aiSubtitleHelper = new SubtitleHelper();
                    aiSubtitleHelper.init(getContext(), recordSubtitleView, mediaData.mAiSubtitleBean, false);
                    aiRecordReady = true;
                    break;
                }
            }
        }
    }
    RelativeLayout rootLayout;
    TextView draftText;

    /********************************录制ai字幕相关*****************************************************/



    com.media.editor.util.CommonBottomDialog cancelDialog;

    private ArrayList<String> effectNames;
    private void showAiSubtitleDialog(MediaData mediaData) {
        // Clips without AI subtitles open nothing.
        if (mediaData == null) return;
        if (!mediaData.hasAISubtitle()) return;
        RecordEditDialogFragment fragment = RecordEditDialogFragment.getInstance();
        AiSubtitleStopCallback stopCallback = new AiSubtitleStopCallback(this);
        List<String> subtitleTextList = new ArrayList<>();
        for (int i = 0; i < mediaData.mlstAISubtilte.size(); i++) {
            subtitleTextList.add(mediaData.mlstAISubtilte.get(i).strText);
        }
        AiSubtitleEditListener listener = new AiSubtitleEditListener(this, subtitleTextList, mediaData, stopCallback);
        // The dialog gets the clip's file path and its subtitle stickers; the listener also holds
        // the text list in the same order.
        fragment.showWithStickers(getChildFragmentManager(), Fragment_Edit.TAG, mediaData.path,  mediaData.mlstAISubtilte,  listener);

    }

    private boolean confirmStopRecording(
            String message,
            Runnable stopAction) {
        // Same contract as showConfirmIfNeeded: true means a dialog is showing and the caller must
        // stop.
        if (this.recordHelper == null) return false;
        if (this.recordHelper.enabled) {
            CommonBottomDialog rootDialog = new CommonBottomDialog(getContext())
                    .setTitle(message, true);
            rootDialog.setStyle(0)
                    .setPositiveButton(new PanelConfirmAltClickListener(this, rootDialog, stopAction), ResourceUtil.getStringResource(R.string.confirm), "")
                    .setNegativeButton(new PanelCloseClickListener(this, rootDialog), ResourceUtil.getStringResource(R.string.cancel), "");
            rootDialog.showDialog();
            return true;
        }
        return false;
    }
    private void beginWait() {
        // Prepares the debug trace and shows the wait dialog from any thread.
        QmeDebugHelper.prepareWait();
        EditorHelper.getInstance().showDialogInChildThread(getActivity());
    }
    final void resolveInsertIndex() {
        CourseLogger.info("wjw02", "191203s-Fragment_Edit-sureResInsertIndex-01->");
        // The player stops so the play position stays fixed while the index is chosen.
        PlayerLayoutControler.getInstance().stop();
        List<MediaData> mdList = editor_context.getInstance().getClipList();
        // An empty project inserts at 0.
        if (mdList.size() == 0) {
            insertIndex = 0;
            CourseLogger.info("wjw02", "191203s-Fragment_Edit-sureResInsertIndex-mdList.size()==0-md_insert_index->" + insertIndex);
            return;
        }

        long time = getPlayPosition();
        long startTime = 0;
        long endTime = 0;
        int index = -1;
        for (final MediaData md : mdList) {
            index++;
            // The array is seeded with the previous clip's values; the call writes this clip's
            // start and end back into it.
            final long[] timeAxis = new long[]{startTime, endTime};
            editor_context.getInstance().computeMediaTimeRange(index, md, timeAxis);
            startTime = timeAxis[0];
            endTime = timeAxis[1];
            // A position inside a clip inserts after it when it is strictly nearer the end.
            // Example: clip 2000-6000 at 4500 gives 2500 > 1500, so the index after it; at 4000
            // both distances are 2000, so the index before it.
            if (time +0 >= startTime && time +0 < endTime) {
                final boolean middle = (time+0 - startTime) > (endTime - time-0);
                if(middle) {
                    insertIndex = index + 1;
                }else {
                    insertIndex = index;
                }
                break;
            }
            // A position past every clip inserts at the end.
            if (index == mdList.size() - 1) {
                insertIndex = mdList.size();
                break;
            }
        }
        CourseLogger.info("wjw02", "191203s-Fragment_Edit-sureResInsertIndex-1-md_insert_index->" + insertIndex);

        if (insertIndex<0) {
            insertIndex = 0;
        }
        try {
            // Nothing may be inserted after a tail clip, so the end index moves back in front of
            // it; an exception here is printed and the index is kept.
            if(insertIndex >= mdList.size() && mdList.get(mdList.size() -1).mediaStyle== MediaStyle.tail ) {
                insertIndex = mdList.size() - 1;
            }
        }catch (Exception e) {
            e.printStackTrace();
            CourseLogger.info("wjw02", "191203s-Fragment_Edit-sureResInsertIndex-ExceptionA->" + e.getMessage());
        }
        CourseLogger.info("wjw02", "191203s-Fragment_Edit-sureResInsertIndex-9-md_insert_index->" + insertIndex);
    }

    // 视频插入背景的时候，添加副标题
    final void addInterludeSubtitle() {

        CourseLogger.info("wjw02", "191203s-Fragment_Edit-addInterludeSubtitle-01->");
        long stime = System.currentTimeMillis();
        // The background image is created on demand; a null path or a missing file stops the
        // insert with a retry toast.
        String outfile = FlowLogToFile.createTailBackground();
        if(outfile==null) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.add_fail_retry));
            return;
        }else {
            File file = new File(outfile);
            if(!file.exists()) {
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.add_fail_retry));
                return;
            }
        }

        // The background enters as a 3000 ms picture (type 1) of nominal size 2 x 2.
        MediaBean item = new MediaBean();
        item.type = 1;
        item.videoPath = outfile;
        item.path = outfile;
        item.duration = 3000;
        item.width = 2;
        item.height = 2;

        List<MediaBean> imgList = new ArrayList<>();
        imgList.add(item);

        MediaResFragment.ResourceItem resourceItems = new MediaResFragment.ResourceItem();
        resourceItems.isVideo = item.isVideo();
        resourceItems.selectIndex = item.getSelectIndex();
        resourceItems.mediaBean = item;
        ArrayList<MediaResFragment.ResourceItem> resourceItems2= new ArrayList<>();
        resourceItems2.add(resourceItems);

        // Marked as interlude so the timeline can tell it apart from picked media.
        MediaSelection mediaSelection = new MediaSelection();
        mediaSelection.styleItems = resourceItems2;
        mediaSelection.mediaBeans = imgList;
        mediaSelection.mediaStyle = MediaStyle.interlude;

        // Inserts at insertIndex, which resolveInsertIndex must have set before.
        dealAddRes(mediaSelection);
        long stime1 = 0;
        long lastStart = 0;
        String _id = null;

        int i = -1;
        int hard_resolveIndex = insertIndex; // 目测想插入背景的地方
        boolean hasStick = false;
        List<MediaData> mdList = editor_context.getInstance().getClipList();
        for (MediaData mediaData : mdList) {
            i++;
            if(i>0) {
                // Each clip after the first starts earlier by the overlap its transition takes.
                // Example: clips of 4000 and 3000 ms, with convertTimeStamp giving 500 for the
                // second's transition: the second runs 3500-6500.
                if(mediaData.cutToType >= 0 && mediaData.cutToFrameNum > 0) {
                    long len = ConvertDataUtils.convertTimeStamp(mediaData.cutToFrameNum);
                    stime1 -= len;
                }
            }
            long endTime = stime1 + mediaData.getRealDuration();
            CourseLogger.info("wjw02", "191203s-Fragment_Edit-addInterludeSubtitle-index_md->" + i + "-md_startTime_to_axis->" + stime1 + "-md_endTime_to_axis->" + endTime);
            if( hard_resolveIndex ==i) {
                hasStick = true;
                _id = mediaData.getId();
                CourseLogger.info("wjw02", "191203s-Fragment_Edit-addInterludeSubtitle-hMediaData.getId()->" + _id);
                break;
            }
            lastStart = stime1;
            stime1 = endTime;
        }

        CourseLogger.info("wjw02", "191203s-Fragment_Edit-addInterludeSubtitle-md_insert_index->" + insertIndex + "-getTotalDuration->" + editor_context.getInstance().getTotalDuration());

        if(!hasStick) {
            // No clip at the insert index: fall back to the start of the last clip
            stime1 = lastStart;
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.add_fail_retry));
        }

        //add subtitle
        String filePath = AssetResourceManager.getCachedPath("zhiqingchun.json", false);
        SubtitleSticker sticker = new SubtitleSticker();
        sticker.setEditType(SubtitleEditTypeEnum.WORDART.getName());
        sticker.setText(ResourceUtil.getStringResource(R.string.click_edit_subtitle));
        // The subtitle is bound to the inserted clip's id, so it moves with that clip; it is null
        // when no clip was found.
        sticker.setBindingId(_id);
        sticker.setFontColor("#ffffff");
        sticker.setScaleFactor(1.0f);
        sticker.setTextJsonPropertyPath(filePath);
        sticker.setFontTypefacePath("");
        long duration = 3000;
        long startTime = stime1;
        sticker.setRange(startTime, startTime + duration);
        sticker.lines = 30;
        sticker.createView(true);

        sticker.setTranslateX(0.0f);
        sticker.setTranslateY(0.0f);
        mSubtitleView.addStickerView(sticker);
        StickerController.getInstance().addSticker(sticker, true, true);

        // After 300 ms SubtitleRunnable gets the subtitle, its midpoint (start + 1500) and the
        // wall-clock start of this method.
        mHandler.postDelayed(new SubtitleRunnable(this, sticker, startTime+duration/2, stime), 300);

        if (MediaApplication.isReportEnabled()) {
            EventTracker.onEvent(getContext(), "qhme_InterludeSubtitle");
        }

    }

    private Dialog dialog;

    private void initDialog() {
        // OpenAudioStudyClickListener serves both the second and the fourth button.
        dialog = new AddEditorModeDialog(getActivity(), new SelectMediaClickListener(this), new OpenAudioStudyClickListener(this),
                new SelectMediaAltClickListener(this), new OpenAudioStudyClickListener(this), rootLayout);
    }

    final void onCourseUploadDone() {
        // Opens the resource picker and marks a transfer as pending, then clears the upload-course
        // flag in both the project values and the editor context.
        openSelectResource();
        AudioEditFlags.addTransferPending = true;
        MediaNotifier.putProjectValue("uploadCourse", false);
        editor_context.getInstance().setUploadCourse(false);
    }

    final void showLayerLimitDialog() {
        // The dialog appears only when the cached version is 0; the VIP value is set to 1 in every
        // case.
        if(editor_context.getInstance().getCachedVersion()==0) {
            cancelDialog = new CommonBottomDialog(getContext())
                    .setTitle(ResourceUtil.getStringResource(R.string.layer_limit_reached), true)
                    .setMessage(ResourceUtil.getStringResource(R.string.get_easycut_vip_to_unlock_unlimited_layers_and_more))
                    .setPositiveButton(new LayerLimitClickListener(this, true), ResourceUtil.getStringResource(R.string.become_vip), "#0079ff")
                    .setNegativeButton(new LayerLimitClickListener(this, false), ResourceUtil.getStringResource(R.string.cancel), "");
            cancelDialog.showDialog();
        }
        editor_context.getInstance().setThreepageVipPip(1);
    }

    public static void setControlsVisible(boolean visible) {
        applyControlsVisible(visible);
    }

    public static void applyControlsVisible(boolean visible) {
        // Works through the static instance and does nothing without one. Hiding also hides
        // frameView, but showing does not bring frameView back.
        if (Fragment_Edit.instance != null) {
            if (visible) {
                Fragment_Edit.instance.draftText.setVisibility(View.VISIBLE);
                Fragment_Edit.instance.animButton.setVisibility(View.VISIBLE);
            } else {
                Fragment_Edit.instance.frameView.setVisibility(View.GONE);
                Fragment_Edit.instance.draftText.setVisibility(View.GONE);
                Fragment_Edit.instance.animButton.setVisibility(View.GONE);
            }
        }
    }

    void addExtractedAudio(MediaBean item) {
        BaseAudioBean.AudioBean origin = new BaseAudioBean.AudioBean();
        origin.qme_path = item.path;
        // The title is the file name without its extension. Example: "/a/b/song.mp3" gives "song";
        // a path with no slash or no dot keeps the default title.
        int slashIndex = item.path.lastIndexOf("/");
        int dotIndex = item.path.lastIndexOf(".");
        if(slashIndex!=-1 && dotIndex!=-1)
            origin.title = item.path.substring(slashIndex+1, dotIndex);
        origin.duration = item.duration+"";
        origin.author = "";
        long offset = 0;
        origin.playOffsetTime = 0L;

        long timeAxis = getTotalDuration();
        // The audio starts at the play position.
        long time_axis = getPlayPosition();

        long duration = 40; // 40ms
        List<BaseAudioBean> list = MaterialManager.getInstance().getAudioList();
        if (list != null) {
            offset = time_axis;
            // Only a position of -1 searches the music list, moving the start to the end of the
            // first music that ends after it.
            if (offset == -1) {
                for (BaseAudioBean bean : list) {
                    if (bean == null) {
                        continue;
                    }
                    if (bean.getStartTime() < 0 || bean.getDuration() <= 0) {
                        continue;
                    }
                    if (bean.getType() == 0) {
                        if (offset < bean.getEndTime()) {
                            offset = bean.getEndTime();
                            break;
                        }
                    }
                }
            }
        }
        else {
            offset = 0;
        }
        // At least 40 ms must remain before the end. Example: total 10000 and start 9970 gives
        // 10010 >= 10000, so it is refused and a fail event is logged.
        if ((offset + duration) >= timeAxis) {
            UiMessages.showMessage(getActivity(), ResourceUtil.getStringResource(R.string.cannot_add_music));
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "fail");
            params.put("errcode", "no more music can be added");
            EventLogger.logEvent(getContext(), "qhme_video_extract_apply", params);
            return;
        }

        long startTime = offset == -1 ? 0 :  offset;
        MusicManager.getInstance().setCurrentBean(origin);
        // MusicManager builds the audio from the bean set just before, so the order of these two
        // calls matters.
        BaseAudioBean audioBean = MusicManager.getInstance().createMusicBean(getContext(), startTime, null);
        AudioFileManager.addAudio(getContext(), audioBean);
        AudioEditFlags.scaleAxisPending = true;

        HashMap<String, String> params = new HashMap<>();
        params.put("action", "succ");
        EventLogger.logEvent(getContext(), "qhme_video_extract_apply", params);
    }

    private void deleteSticker(BaseSticker mSticker) {
        if (mSticker != null) {
            // Only the controller entry is removed here; the overlay view is left to the caller,
            // as deleteTailEdit does through clearTail.
            StickerController.getInstance().removeSticker(mSticker.getIndex());
        }
        else {
            Logger2.error(Fragment_Edit.class.getName(), " deleteSticker mSticker is null "+mSticker);
        }
        frameSlideFragment.resetStickerSlide();
        frameSlideFragment.onStickerChanged((StickerObject)null);
        HashMap<String, String> params = new HashMap<>();

        // Only dynamic PIP removals are logged.
        if (mSticker instanceof DynamicPipSticker) {
            params.put("action", "sticker");
        }
        if (params.size() != 0) {
            EventLogger.logEvent(getContext(), "qhme_video_remove_click", params);
        }
    }

    final void editSticker(int mIndex, int axisTime) {
        // Looked up in the sticker controller first, then in the PIP list. currentSticker is
        // replaced even when one of the checks below returns.
        currentSticker = StickerController.getInstance().getSticker(mIndex);
        if (currentSticker == null) {
            currentSticker = MaterialManager.getInstance().findPipStickerAt(mIndex);
        }
        // A voice subtitle cannot be edited while the subtitle view's controls are hidden.
        if(currentSticker instanceof XunfeiSubtitleSticker && mSubtitleView.controlsVisible==false) {
            return;
        }
        if (currentSticker != null) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_subtitle_control_view_edit");
            SubtitleView.BaseChildView baseChildView = mSubtitleView.getCurImageView();
            // Edit starts only when the current child view exists and its action container has
            // children.
            if (baseChildView == null) {
                return;
            }
            RelativeLayout layout = baseChildView.getRlActionContainer();
            if( layout == null ||  layout.getChildCount() <= 0) {
                return;
            }
            // A running sticker preview is stopped before editing.
            tryAudioHelperAction(false);

            // The edit opens 60 ms later with the child view and the timeline time.
            MainThreadHandler.postDelayed(new StickerEditRunnable(this, axisTime,baseChildView), 60);
        }
    }
    private void applyProgressStickerRect(View view) {
        if (editor_context.getInstance().progressSticker != null) {
            ProgressSticker progressSticker = editor_context.getInstance().progressSticker;
            int width = editor_context.getInstance().getResolutionWidth();
            // The progress bar rectangle is given as left 11, top 0, right 0, bottom one tenth of
            // the output width. Example: 1080 gives 108.
            RectF finalRect = new RectF(11.0f, 0.0f, 0.0f, width * 1.0f / 10.0f);
            editor_context.getInstance().getEffectEditor().applyProgressSticker(progressSticker,  progressSticker.bgPath, progressSticker.progressPath, progressSticker.textPath, finalRect, 10000, null);
        }
    }
    private void initContrastButton(View popupView) {
        bottomButton = (Button) popupView.findViewById(R.id.btnContrast);
        // The compare button acts on touch; onPreviewTouchChanged shows or hides it.
        bottomButton.setOnTouchListener(new CompareTouchListener(this));

    }

    Button bottomButton;

    private void initTitleBar(View popupView) {
        // draftText and animButton must already be found; onViewCreated looks them up before
        // calling this.
        draftText.setOnClickListener(new  ActionClickListener(this));
        animButton.setOnClickListener(new SubtitleTransferClickListener(this));
        RelativeLayout framedItemView = (RelativeLayout) popupView.findViewById(R.id.title_edit);
        frameView =  new NavTitleEditBar( this, framedItemView,(RelativeLayout) popupView, framedItemView);
        frameView.setLeftText(ResourceUtil.getStringResource(R.string.save_draft));
        frameView.showDraft();
        frameView.resetBackground(R.drawable.bg_up);
        draftText.setText(ResourceUtil.getStringResource(R.string.save_draft));
        draftText.setVisibility(View.VISIBLE);
    }

    NavTitleBarBase frameView;

    private void addTtsToLine(String text, long time, String id) {
        CourseLogger.info("wjw02", "Fragment_Edit--addTTSToLine--->");
        // The speech file is named after its id in the TTS directory; a missing file adds nothing.
        String filePath = MusicManager.getInstance().getTtsDir(this.getContext()) + id+".mp3";
        if (filePath == null || filePath.isEmpty()) {
            return;
        }
        File file = new File(filePath);
        if(!file.exists()) {
            return;
        }
        // Users without VIP see the TTS VIP sign once speech is added.
        if(!VipManager.getInstance().isVip()) {
            showTtsVipSign(true);
        }
        BaseAudioBean.AudioBean origin = new BaseAudioBean.AudioBean();
        origin.title = text;
        origin.vip = 1;
        origin.tts = 1;
        origin.ttsId = id;
        MusicManager.getInstance().setCurrentBean(origin);
        BaseAudioBean soundBean = MusicManager.getInstance().createSoundBean(getContext(), time, origin.vip);
        if(soundBean==null) {
            return;
        }
        soundBean.setIsTTS(1);
        // Audio that would run past the video is cut 40 ms before the end, and a toast follows a
        // second later. Example: duration 10000, start 8000, length 3000 gives end 9960.
        if (soundBean.getStartTime() + soundBean.getDuration() > PlayerLayoutControler.getInstance().getDuration()) {
            soundBean.setEndTime(PlayerLayoutControler.getInstance().getDuration() - 40);
            mHandler.postDelayed(new TtsTooLongToast(this), 1000);
        }
        // The player stops and seeks to the new audio's start before it is added.
        PlayerLayoutControler.getInstance().stop();
        PlayerLayoutControler.getInstance().needSeek(soundBean.getStartTime());
        MaterialManager.getInstance().addAudio(soundBean);

        CourseProgress.getInstance().markStep(getContext(), "audio");
    }

    private void doCompose(boolean flag) {
        editor_context.getInstance().check_point(TAG, "CREATE STICKER BEGIN...");
        // The stickers are rendered for the activity before the compose page opens, and the export
        // dialog closes last.
        plController.getSubtitleView().createStickers(getActivity());
        editor_context.getInstance().check_point(TAG, "CREATE STICKER END.");
        popComposeFragment();
        DialogManager.getInstance().dismissDialog();
    }

    final void applyClipEffects(boolean enable) {
        ArrayList<String> effectNames = this.effectNames;
        // The five effect names are filled in once, on the first call or after the list has been
        // emptied.
        if (effectNames == null || effectNames.size() == 0) {
            this.effectNames = new ArrayList<>();
            this.effectNames.add("movit.color_filter_small");
            this.effectNames.add("movit.layer_adjust");
            this.effectNames.add("movit.film_grain");
            this.effectNames.add("movit.sharpen");
            this.effectNames.add("movit.blur");
        }
        List<MediaData> clipList = EditorController.getInstance().getClipList();
        if (clipList.size() > 0) {
            // Only the clip under the split point is affected; an index outside the list does
            // nothing.
            int index = getSpliteIndex();
            if (index >= 0 && index < clipList.size()) {
                MediaData mediaData = EditorController.getInstance().getClipList().get(index);
                if (mediaData == null) {
                    return;
                }
                editor_context.getInstance().applyEffects(mediaData, enable, this.effectNames);
            }
        }
    }

    private void initSubtitleView( View popupView) {
        // The overlay takes the size of the preview surface, so initPreviewView must run first.
        double width = plController.getSurfaceViewWidth();
        double height = plController.getSurfaceViewHeight();

        // initAiSubtitle also needs plController, so it runs here, after the preview exists.
        initAiSubtitle();
        Log.d("mtest", "initEffectView Fragment_Edit");
        mSubtitleView = plController.getSubtitleView();
        mSubtitleView.editEnabled = true;
        // the editor's layers take a finger (the cover page turns its own view's touch on and off per tab)
        mSubtitleView.setCanHandTouch(true);
        SubtitleView.showBorder = true;
        MainThreadHandler.postDelayed(new SubtitleBorderRunnable(this), 1000);
        mSubtitleView.setVisibility(View.VISIBLE);
        mSubtitleView.setParentWidth((int) width);
        mSubtitleView.setParentHeight((int) height);
        mSubtitleView.setFragment_Edit(this);
        mSubtitleView.setSubtitleviewInterFace( new SubtitleViewCallback(this) );
        mSubtitleView.setOnPIPTouchListener( new PipTouchListener(this) );

        long start = System.currentTimeMillis();
        Map<Integer, BaseSticker> stickerMap = StickerController.getInstance().getStickerMap();
        ArrayList<Integer> ids = new ArrayList<>();
        // Cover stickers are gathered first and removed afterwards, because removing them while
        // walking the key set would change the map under the loop.
        for (Integer index : stickerMap.keySet()) {
            BaseSticker inter = stickerMap.get(index);
            String kind = inter.getKind();
            if (!TextUtils.isEmpty(kind) && kind.equals("stikcer_kind_cover")) {
                ids.add(index);
            }
        }
        for (int index : ids) {
            StickerController.getInstance().removeSticker(index);
        }
        // Every view is removed and then rebuilt from the controller's map, so a restored draft
        // shows each sticker once.
        mSubtitleView.removeAllStickerViews();


        Logger2.error("mtest", "\u8349\u7a3f\u6062\u590d sticker size: "+stickerMap.size() );
        // Subtitle stickers need their view created before they are added; other sticker types are
        // added as they are.
        for (Integer key : stickerMap.keySet()) {
            BaseSticker baseSticker = stickerMap.get(key);
            if (baseSticker instanceof SubtitleSticker){
                ((SubtitleSticker) baseSticker).createView();
            }
            mSubtitleView.addStickerView(baseSticker);
        }
        Logger2.error("mtest", "\u8349\u7a3f\u6062\u590d\u65f6\u957f\uff1a "+((System.currentTimeMillis() - start)/1000L));
    }
    /**
     * video preview
     * */
    SurfaceOutRelative previewContainer;
    boolean flagY = false;

    OnEditPopListener editPopListener;
    PIPEditPop.OnPIPEditPopListener pipEditListener;
    /**
     * Set in onViewCreated and cleared by logPreviewPrepared once previewPrepared is also set, so
     * the pending work runs once.
     */
    private boolean createdFlag = false;
    private boolean previewPrepared = false;

    StickerGuideBuilder bottomMenuHelper;

    final void onRecordSubtitleClick(final boolean loginFlag) {
        // Works only when the selected audio is a recording.
        if (currentAudio == null) {
            return;
        }
        if (!(currentAudio instanceof RecordBean)) {
            return;
        }
        currentAudio.setXFSubtitleVoiceTransferValue();
        XfSubtitleVoiceTransfer xfSubtitleVoiceTransfer = currentAudio.getXfSubtitleVoiceTransfer();
        if (xfSubtitleVoiceTransfer == null) {
            return;
        }
        // Online builds with loginFlag ask a logged-out user to log in and stop here.
        if (!MediaApplication.isOfflineEdition()
                && getActivity() != null && !getActivity().isDestroyed()) {
            if (loginFlag && !UserManager.getInstance(getActivity()).isLoggedIn()) {
                LoginManager.setTag(TAG);
                LoginManager.getInstance().showLoginDialog(getActivity());
                return;
            }
        }

        NewStickerSlideView resource = frameSlideFragment.getStickerSlideView();
        XunfeiSubtitleSticker xunfeiSubtitleSticker = null;
        if (currentSticker != null && currentSticker instanceof XunfeiSubtitleSticker) {
            xunfeiSubtitleSticker = (XunfeiSubtitleSticker) currentSticker;
        }
        // The transfer starts from the current play position, with the selected voice subtitle
        // when there is one.
        if (recordHelper != null) {
            long currentPosition = getPlayPosition();

            recordHelper.startTransfer(xfSubtitleVoiceTransfer, mSubtitleView, xunfeiSubtitleSticker, this, resource,
                    currentPosition, loginFlag);
        }
        if (getContext() != null) {
            if (!MediaApplication.isOfflineEdition()) {
                EventTracker.onEvent(getContext(), "qhme_record_ksubtitle_menu_click");
            }
        }

    }

    final void showXunfeiSpeechDialog(final boolean loginFlag) {
        // dealStartPause is called only while playing.
        if (PlayerLayoutControler.getInstance().isPlaying()) {
            PlayerLayoutControler.getInstance().dealStartPause();
        }

        int maxSubtitleNumPerVoice = SpeechManager.getInstance().getMaxSubtitleNumPerVoice();
        int selectIndex = SpeechManager.getInstance().getSelectIndex();
        // The speech dialog result goes to SpeechResultCallback with the subtitle limit per voice
        // and the selected index read just before.
        new SpeechDialog(getContext()).setResultListener(new SpeechResultCallback(this, maxSubtitleNumPerVoice, selectIndex, loginFlag)).showDialog();
    }

    /**
     * 为 true 时隐藏标题栏入口并禁止播放，为 false 时恢复
     *
     * @param showEditItems
     */
    public final void setEditBarVisible(boolean showEditItems) {
        if (showEditItems) {
            frameView.hideDraft();
            frameView.hidePackaging();
            draftText.setVisibility(View.GONE);
            animButton.setVisibility(View.GONE);
            plController.setPlayEnable(false);
        } else {
            frameView.showDraft();
            frameView.showPackaging();
            draftText.setVisibility(View.VISIBLE);
            animButton.setVisibility(View.VISIBLE);
            plController.setPlayEnable(true);
        }
    }

    private void endWait() {
        QmeDebugHelper.trace();
    }

    private void setUiBusy(boolean... flag) {
            FlowLogToFile.getInstance().releaseFile(false);
    }

    private void logPreviewPrepared(String tag) {
        CourseLogger.info("wjw02", "190526s-Fragment_Edit-onPreviewPrepared-from->"
                +tag+"-onCreate_true->"+createdFlag+"-onPreviewPrepared_true->"+previewPrepared);
        // Runs only after both onCreate and preview preparation have happened, whichever finishes
        // last. Resetting createdFlag makes the enter animation and the pending tool start once.
        if (createdFlag && previewPrepared) {
            createdFlag = false;
            handlePendingAction();
            if (SelectResScaleFragment.pendingFragment!=null) {
                SelectResScaleFragment.pendingFragment.startEnterAnimation();
            }
        }
    }

    private void initEditBar(View v) {
        // The play controls appear before the edit bar is built.
        PlayerLayoutControler.getInstance().showPlayControlLayout();

        bottomMenuHelper = new StickerGuideBuilder(v)
                .setAutoShow(true)
                .setApplyListener(new MaterialApplyCallback(this));
        ((SoundHelper) new SoundHelper(this)
                .setContainerId(R.id.fl_music_container))
                .setVisibilityCallback(new VisibilityCallback(this));
        // These listeners are created here before any pop or bar that uses them; pending action 5
        // relies on editBarListener being set.
        textEditListener = new TextEditCallback(this);
        effectEditListener = new StickerEditListener(this);
        editPopListener = new EditPopCallback(this);
        pipEditListener = new PipEditListener(this);
        keyFramePopListener = new KeyFrameListener(this);
        editBarListener = new EditBarHandler(this);

        // The bar is built from the llEditBar view with image-text mode passed in, so image-text
        // projects get their own item set.
        editBarView = new EditBarView(mContext, v.findViewById(R.id.llEditBar), editBarListener, imageTextToVideo);

        // Both the live pop manager and the pop cache report to the same listener.
        PopManager.getInstance().setPopListener(editPopListener);
        PopCache.getInstance().setPopListener(editPopListener);
    }

    private void initPreviewView() {
        QmeDebugHelper.trace();
        Logger2.e("mtest","Fragment_Edit initPreviewView()");
        editor_context.getInstance().check_point(TAG, "initPreviewView....");
        // The player is a singleton whose view is added again on every call; removePreviewView
        // empties the container before resetPreviewView calls this.
        plController = PlayerLayoutControler.getInstance();
        PlayerLayoutControler.getInstance().setImageTextToVideo(imageTextToVideo);
        View playerView = plController.getView();
        previewContainer.addView(playerView);
        // The surface takes the output resolution set in VideoSettingController.
        plController.setSurfaceView(VideoSettingController.getInstance().getResolutionWidth(), VideoSettingController.getInstance()
                .getResolutionHeight());
        plController.setRightTime((int) plController.getDuration());
        plController.setSeekBarProgress(0);
        plController.setCurrentPlayIndex(-1);
        endWait();
        // -1 passes no clip index to the preview preparation; preparation then reports through
        // this fragment as OnPreviewListener.
        plController.previewPrepare(-1);
        plController.setOnPreviewListener(this);
        plController.setSubtitleViewEditable(true);
        plController.setPlayerBgColor(-15987699);
        filterPreviewView = playerView.findViewById(R.id.rlFilterPreview);
        coverImage = playerView.findViewById(R.id.ivForeground);
        // The scene switches to editing only after the preview is wired up.
        SceneManager.getInstance().setScene(Scene.EDITING);
        flagY = false;
    }

    private void addPlaceholderSticker(String placeholderPath, long defaultDuration) {
    }

    private void addTailSticker(String tailPath, long duration) {
        // The second parameter goes in as the start position ("ahead"), not as a length, and no
        // size is given (-1, -1).
        addMediaFile(false, tailPath, null, -1, -1, duration, false, false, new TailStickerListener(this), MediaStyle.tail, false, false);
    }

    private void addEditTailSticker(String tailPath, long duration) {
        // addMediaFile returns an index only for video files; for a picture it returns -1.
        int addSuccess = addMediaFile(true, tailPath, null, -1, -1, duration, false, false, null, MediaStyle.tail, false, false);

        BaseSticker sticker = editor_context.getInstance().getSticker(addSuccess);
        // The cast assumes the returned sticker is a PIPVideoSticker.
        PIPVideoSticker stickerPip = (PIPVideoSticker) sticker;
        editor_context.getInstance().updatePipSticker(-1, stickerPip, false, false);

        if (ViewUtil.isLogEnabled()) {
            CourseLogger.info("wjw02", "190918t-Fragment_Edit-addEditTail-sticker.mediaStyle->" +sticker.mediaStyle);
        }
        CourseLogger.info("wjw02", "190918t-SubtitleView-addView-stickerPip.getWidth()->" +sticker.getWidth()+
                "-stickerPip.getHeight()->" +sticker.getHeight()+
                "-stickerPip.getScalePIP->" +sticker.getScalePIP()+
                "-stickerPip.getCentreY_Per->" +sticker.getCentreY_Per());
    }

    void updateCurrentIndex(int index) {
        List<MediaData> mediaDatas = EditorController.getInstance().getClipList();
        // The right-hand time is refreshed only for a valid index.
        if (mediaDatas != null && mediaDatas.size() > index && index >= 0) {
            plController.setRightTime((int) plController.getDuration());
        }
        // Stored even when out of range, such as -1, so currentIndex may name no clip.
        currentIndex = index;
    }

    final void onSubtitleEditClick(int clipIndex) {
        // -1 means the clip picked on the timeline.
        if (clipIndex == -1) {
            clipIndex = currentIndex;
        }

        MediaData mediaData = editor_context.getInstance().getMediaData2(clipIndex);

        if (mediaData==null) {
            return;
        }
        // Clips that already have AI subtitles open them for editing; others start speech
        // recognition.
        if (mediaData.hasAISubtitle()) {
            showAiSubtitleDialog(mediaData);
            if (!MediaApplication.isOfflineEdition()) {
                EventTracker.onEvent(getActivity(), "qhme_edit_aisubtitle_bottom_edit_click");
            }
        } else {
            /**
             * 播放时打开编辑窗口需要先停止
             */
            PlayerLayoutControler.getInstance().dealStartPause();


            XunfeiSubtitleSticker sticker = null;
            if (currentSticker != null && currentSticker instanceof XunfeiSubtitleSticker) {
                sticker = (XunfeiSubtitleSticker) currentSticker;
            }

            // The selected voice subtitle, if any, is passed along so recognition can work on it.
            if (subtitleHelper != null && !mediaData.hasAISubtitle()) {
                subtitleHelper.startVoiceToSubtitleFromNavi(mediaData, mSubtitleView, sticker, this, frameSlideFragment);
            }

        }
    }

    final void onStickerIndexChanged(int value) {
        // Opens the sticker at the given index for editing at timeline time 0.
        editSticker(value, 0);
    }

    /**
     * 对贴纸进行编辑，例如打开编辑文本的面板
     *
     * @param type 为 8 时关闭当前的贴纸或文字编辑面板
     */
    final void openStickerEditPop(int type) {
        // Type 8 only closes a key-frame or text pop that is on top.
        if (type == 8) {
            BasePop pop = PopManager.getInstance().peek();
            if (pop != null && pop instanceof PIPKeyframePop || pop instanceof StickerTextEditPop) {
                pop.dismiss();
            }
        } else {
            if (currentSticker == null) {
                return;
            }
            /**
             * 画中画或贴纸
             */
            if (currentSticker instanceof ChartletSticker || currentSticker instanceof PIPPICSticker) {
                BasePop pop = PopManager.getInstance().peek();
                if (pop != null && pop instanceof PIPKeyframePop) {
                    return;
                }
                // Sticker and picture PIP get a key-frame pop that is stored in currentPop but not
                // shown here; copySelectedPop and deleteSelectedPop use currentPop when the pop
                // stack is empty.
                charletEditPop = new PIPKeyframePop(mContext);
                charletEditPop.setStickerCharletEditPopListener(pipEditListener);
                currentPop = charletEditPop;
                /**
                 * 讯飞字幕编辑
                 */
            } else if (currentSticker instanceof XunfeiSubtitleSticker) {
                BasePop pop = PopManager.getInstance().peek();
                if (pop != null && pop instanceof SubtitleSelectPop) {
                    return;
                }
                // Voice subtitles reuse the subtitle choice pop, which is not opened again when
                // already on top.
                PopManager.getInstance().clear();
                showSubtitleSelectPop();
                /**
                 * 文字编辑
                 */
            } else if (currentSticker instanceof SubtitleSticker) {
                //普通字幕
                if (!(currentSticker instanceof ImageTextSubtitleSticker)) {
                    BasePop pop = PopManager.getInstance().peek();
                    if (pop != null && pop instanceof StickerTextEditPop) {
                        return;
                    }
                    PopManager.getInstance().clear();
                    // Ordinary text subtitles open the text pop; image-text subtitles open nothing
                    // here.
                    StickerTextEditPop stickerTextEditPop = new StickerTextEditPop(mContext, ((SubtitleSticker) currentSticker).getEditType(),
                            true, imageTextToVideo);

                    stickerTextEditPop.setListener(textEditListener);
                    stickerTextEditPop.show();
                }
                /**
                 * 画中画编辑
                 */
            } else if (currentSticker instanceof PIPVideoSticker) {
                /**
                 * 动态画中画
                 */
                if (currentSticker instanceof DynamicPipSticker) {
                    PopManager.getInstance().clear();
                    // Dynamic PIP and mosaic PIP only store their pop in currentPop; ordinary PIP
                    // shows it at once.
                    pipEditPop = new PIPEditPop(mContext, (PIPVideoSticker) currentSticker);
                    pipEditPop.setOnPIPEditPopListener(pipEditListener);
                    currentPop = pipEditPop;
                } else {
                    /**
                     * 普通画中画 不打马赛克
                     */
                    if (!currentSticker.isPixelation()) {
                        PopManager.getInstance().clear();
                        pipEditPop = new PIPEditPop(mContext, (PIPVideoSticker) currentSticker);
                        pipEditPop.setOnPIPEditPopListener(pipEditListener);
                        pipEditPop.show();
                    }
                    /**
                     * 画中画 打马赛克
                     */
                    else {
                        PopManager.getInstance().clear();
                        pipEditPop = new PIPEditPop(mContext, (PIPVideoSticker) currentSticker);
                        pipEditPop.setOnPIPEditPopListener(pipEditListener);
                        currentPop = pipEditPop;
                    }
                }
            } else if (currentSticker instanceof ProgressSticker) {
                // The progress sticker opens the progress pop, which is not stacked twice.
                showVideoProgressPop();
            }
        }
    }

    private void onPlaceholderClipIndex(int index) {
    }

    private void onPlaceholderPipIndex(int index) {
    }

    private void onPreviewPreparedImpl() {
        // Shared by prepared, paused and error callbacks: the loading dialog goes away and the
        // timeline and open effect panel redraw.
        hideLoading();
        if (frameSlideFragment != null) {
            frameSlideFragment.invalidateSlideViews();
        }
        if (visualEffectDialog != null && visualEffectDialog.isVisible()) {
            visualEffectDialog.onPreviewStateChange();
        }
    }

    final void qhStatEvent() {
        // The background colour setting is copied into a static for later statistics.
        StatKeys.tempPath = VideoSettingController.getInstance().getBgColor();
    }

    public static void removeOnKeyDownListener(KeyEventListener listener) {
        keyDownListeners.remove(listener);
    }

    private void removePreviewView() {
        QmeDebugHelper.trace();

        Logger2.e("mtest","Fragment_Edit removePreviewView() ");
        // Shows the foreground and resets the player before the views leave the container.
        if (plController != null) {
            plController.showForeground();
            plController.resetPlayer();
        }

        if (previewContainer != null) {
            previewContainer.removeAllViews();
        }
    }


    private void showDialog() {
        // A new dialog is built on every call; the DialogRequestEvent handler skips it while one
        // is already showing.
        commonBottomDialogUtil = new CommonBottomDialog(getActivity());
        commonBottomDialogUtil.setTitle(ResourceUtil.getStringResource(R.string.give_up_become_vip))
                .setConfirmButton(new GiveUpVipClickListener(this), ResourceUtil.getStringResource(R.string.become_vip_dialog), "#0079ff")
                .setCancelButton(new CommonDialogCloseListener(this), ResourceUtil.getStringResource(R.string.cancel), "");
        if (getContext() != null) {
            EventTracker.onEvent(getContext(), "qhme_give_up_become_vip_show");
        }
        commonBottomDialogUtil.showDialog();
    }
    MemoryFile memoryFile;

    final void writePcmBytes(byte[] data) throws IOException {
        if (data == null || data.length == 0) {
            return;
        }
        // The memory region is created once with room for 1920 * 1000 = 1,920,000 bytes; the path
        // string only names the region.
        if (memoryFile == null) {
            Log.e("MscSpeechLog_", "ffffffffff");
            String fPath = Environment.getExternalStorageDirectory() + "/1.pcm";
            memoryFile = new MemoryFile(fPath, 1920 * 1000);
            memoryFile.allowPurging(false);
        }
        // Chunks are written one after another at mTotalSize, which is cast to int for the offset;
        // empty or null chunks are skipped above.
        memoryFile.writeBytes(data, 0, (int) mTotalSize, data.length);
        mTotalSize += data.length;
    }
    RecordSubtitleModifyHelper recordHelper;
    BaseAudioBean currentAudio;
    int aiSubtitleIndex;
    private ImageView coverImage;
    private PIPKeyframePop charletEditPop;
    private StickerEffectEditPop.StickerEditCallback effectEditListener;

    private void updateBottomBarState(final boolean editMode, boolean isEmpty) {
        // Edit mode shows the preview, the save-draft and next actions and the edit bars.
        if (editMode) {
            this.previewContainer.setVisibility(View.VISIBLE);
            this.frameView.setLeftText(ResourceUtil.getStringResource(R.string.save_draft));
            this.frameView.showDraft();
            this.frameView.setRightText(ResourceUtil.getStringResource(R.string.next_step));
            this.frameView.showPackaging();
            this.frameView.enablePackaging();
            this.draftText.setText(ResourceUtil.getStringResource(R.string.save_draft));
            this.draftText.setVisibility(View.VISIBLE);
            this.animButton.setText(ResourceUtil.getStringResource(R.string.next_step));
            this.animButton.setVisibility(View.VISIBLE);
            this.animButton.setEnable(true);
            this.setEditBarsMode(false);
            this.frameSlideFragment.setEditingMode(false);
        } else {
            // Without edit mode the bar hides, the left action becomes "delete project" and next
            // is hidden and disabled.
            this.editBarView.hideView();
            this.frameView.setLeftText(ResourceUtil.getStringResource(R.string.delete_project));
            this.frameView.showDraft();
            this.frameView.hidePackaging();
            this.frameView.disablePackaging();
            this.frameView.hideFrontParent();
            this.draftText.setText(ResourceUtil.getStringResource(R.string.delete_project));
            this.draftText.setVisibility(View.VISIBLE);
            this.animButton.setVisibility(View.GONE);
            this.animButton.setEnable(false);
            // Only an empty project also clears the sticker and switches into the empty edit
            // layout.
            if (isEmpty) {
                this.frameSlideFragment.onStickerChanged((StickerObject) null);
                this.setEditBarsMode(true);
                this.frameSlideFragment.setEditingMode(true);
            }
        }
    }

    public void showMeihuaFragment(int index, boolean isJing) {
        // A shared instance; when its first flag is false, nothing is set up or shown.
        meihuaFragment = MeihuaFragment.getInstance();
        if (!meihuaFragment.first) return;

        meihuaFragment.editFragment = this;
        meihuaFragment.setPreviewTouchListener(this);
        meihuaFragment.setLutSelectListener(this);
        // Touch scrolling on the filter preview goes to the beauty panel.
        filterPreviewView.setTouchScrollCallback(meihuaFragment);

        int spliteIndex = getSpliteIndex();
        meihuaFragment.setBottomMargin(R.id.fl_music_container);

        // An offset of -1 becomes 0 for the LUT callbacks; setKeyFrameTime further down gets the
        // raw offset.
        long keyframeTime = frameSlideFragment.getClipOffset(getSpliteIndex());
        if (keyframeTime == -1) keyframeTime = 0;

        // The pixelation tab gets the selected PIP, or null when the selection is not one.
        PIPVideoSticker pip = this.getPipSticker();
        meihuaFragment.setPixelationParams(currentPosition, pip, mSubtitleView, spliteIndex, this);
        meihuaFragment.setPixelationCallbacks(new PixelationApplyCallback(this),
                new PixelationCloseCallback(this));
        int clipIndex = this.getSpliteIndex();
        // With no clip under the split point, a position at or before 0 picks the first clip and
        // one at or past the end picks the last; in between it stays -1.
        if (clipIndex == -1) {
            try {
                if (getPlayPosition() <= 0L) {
                    clipIndex = 0;
                } else if (getPlayPosition() >= plController.getTotalDuration()) {
                    clipIndex = editor_context.getInstance().getClipList().size() - 1;
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        boolean flagJ = this.isFlagJSet();
        meihuaFragment.setFrameAdjustParams(flagJ, clipIndex, this, new LutApplyCallback(this,
                keyframeTime));

        int selectIndex = this.getSpliteIndex();
        boolean flagK = this.isFlagKSet();
        // With flagK set, the LUT tab works on the clip picked for AI subtitles instead.
        if (flagK) {
            selectIndex = this.aiSubtitleIndex;
        }
        meihuaFragment.setLutParams(flagK, selectIndex, this, new LutApplyCallback(this,
                keyframeTime));
        meihuaFragment.setInitialTab(index, isJing);
        meihuaFragment.setEditTouchListener(this);
        meihuaFragment.setKeyFrameTime(frameSlideFragment.getClipOffset(getSpliteIndex()));
        meihuaFragment.show(getChildFragmentManager(), MeihuaFragment.TAG);
        PlayerLayoutControler.getInstance().dealStartPause();

        /**
         * 进入美化页面时隐藏
         */
        if (mSubtitleView.stickerListener != null) {
            mSubtitleView.stickerListener.onItemSelected(-1);
        }
    }

    @Override
    public void OnAddResList(List<MediaBean> arryStr,
                             ArrayList<MediaResFragment.ResourceItem> productItems) {
        // Passed through the handler so the timeline insert runs on the main looper after this
        // callback returns.
        Message message = new Message();
        MediaSelection selection = new MediaSelection();
        selection.styleItems = productItems;
        selection.mediaBeans = arryStr;
        message.obj = selection;
        message.what = 10000;
        this.mHandler.sendMessage(message);
    }

    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        // Every path returns true; only debug builds handle the volume keys, to dump PIP positions
        // and the timeline state.
        boolean retInfo = true;
        CourseLogger.info("wjw02", "Fragment_Edit--OnKeyDown--01->");
        try {
            if (ViewUtil.isDebug()) {
                if (KeyEvent.KEYCODE_VOLUME_UP == keyCode) {
                    try {
                        mSubtitleView.logPipPositions();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    retInfo = true;
                } else if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {
                    try {
                        editor_context.getInstance().dumpTimelineState(frameSlideFragment);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    retInfo = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            retInfo = true;
        }
        return retInfo;
    }
    private BaseMaterialHelper audioMaterial;
    private FragmentStickerClassify stickerClassify;
    PipControllerHelper editHelper;

    VideoSplitEditFL splitEditView;
    FragmentAnimaDialog animaDialogFragment;
    public boolean animaShowing = false;
    PipControllerHelper2 editHelper2;
    VideoStickerPlayer audioHelper;
    public boolean addMaterialFlag = false;

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent msg) {
        CourseLogger.info("wjw02", "Fragment_Edit--OnKeyUp--01->");
        try {
            // The newest registered listener gets first say; when it consumes the key, the editor
            // does nothing more.
            if (keyDownListeners.size() > 0) {
                if (keyDownListeners.get(keyDownListeners.size() - 1).OnKeyUp(keyCode, msg))
                    return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // An open scale view takes the back key first.
            PlayerScaleMoveViewHelper scaleMoveViewHelper = moveViewHelper;
            if (scaleMoveViewHelper != null) {
                if (scaleMoveViewHelper.dismissScale(true)) {
                    return false;
                }
            }
            // With the draft action not INVISIBLE, back closes the subtitle input, then the
            // animation panel, and otherwise starts leaving the editor.
            if (frameView == null || frameView.getDraftVisibility() != View.INVISIBLE) {
                if (subtitleInputDialog != null && subtitleInputDialog.showing) {
                    subtitleInputDialog.dismiss();
                    return false;
                }
                Logger2.e(Fragment_Edit.class.getName(), "OnKeyUp  return false");

                if (animaShowing) {
                    if (animaDialogFragment != null) {
                        animaDialogFragment.close();
                    }
                } else {
                    onBackClick();
                }
                return false;
            }
            // With the draft action INVISIBLE, an open subtitle panel is cancelled through a
            // DELETE compound event.
            if (subtitleClassifyFragment != null && subtitleClassifyFragment.isUserVisible() && mSubtitleView != null) {
                EventbusEvents.CompoundEventData eventData = new EventbusEvents.CompoundEventData();
                eventData.status = MaterialCompoundStatus.DELETE;
                EventBusHelper.post(eventData);
            }
            if (stickerClassify != null && stickerClassify.isClassifyReady()) {
                mSubtitleView.refreshCurrentView();
            }
            // An open audio panel closes and all music playback stops.
            if (audioMaterial != null) {
                audioMaterial.close();
                Logger2.e(Fragment_Edit.class.getName(), "OnKeyUp  return false");
                PlayerHelper.getInstance().stop();
                MusicManager.getInstance().clear();
                EventBusHelper.post(new EventbusEvents.StopMusicEvent());
                return false;
            }
        }
        Logger2.e(Fragment_Edit.class.getName(), "OnKeyUp return true");
        // True tells the caller the key was not handled here.
        return true;
    }

    public int addPipPicture(boolean editable, String rsPath, int iWith, int iHeight, long ahead, boolean silence, boolean fitScale,
                             PipControllerHelper.OnStickerAddedListener listener, MediaStyle style, boolean evaluationScale, boolean bFooter) {
        mSubtitleView.deselectCurrentView();
        PlayerLayoutControler.getInstance().pause();
        // The picture is added asynchronously through editHelper; size, silence and fitScale are
        // not passed on, and the return is always -1, so it cannot serve as an id.
        editHelper.loadPipVideoFull(style, editable, rsPath, null, ahead, listener, evaluationScale, bFooter);
        Log.d("mtest", "画中画图片");
        return -1;
    }

    public int addMedia(boolean editable, String rsPath, String typePath, int iWith, int iHeight, long ahead, boolean silence, boolean fitScale,
                        PipControllerHelper.OnStickerAddedListener listener) {
        // Plain media: no style, scaled on add, not a footer.
        return addMediaFile(editable, rsPath, typePath, iWith, iHeight, ahead, silence, fitScale, listener, null, true, false);
    }

    public int addMediaFile(boolean editable, String rsPath, String typePath, int iWith, int iHeight, long ahead, boolean silence, boolean fitScale,
                            boolean bFooter, PipControllerHelper.OnStickerAddedListener listener) {
        // Same as addMedia but lets the caller mark the media as a footer.
        return addMediaFile(editable, rsPath, typePath, iWith, iHeight, ahead, silence, fitScale, listener, null, true, bFooter);
    }

    public int addMediaFile(boolean editable, String rsPath, String typePath, int iWith, int iHeight, long ahead, boolean silence, boolean fitScale,
                            PipControllerHelper.OnStickerAddedListener listener, MediaStyle style, boolean evaluationScale, boolean bFooter) {
        // An empty path is refused with a toast and -1.
        if (TextUtils.isEmpty(rsPath)) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.material_add_fail));
            return -1;
        }
        mSubtitleView.deselectCurrentView();
        PlayerLayoutControler.getInstance().pause();
        // The file type decides the route; a type other than video or pic adds nothing and returns
        // -1.
        String type = FileUtil.getMediaType(rsPath);
        // -1 表示使用当前播放位置
        if (ahead == -1L) {
            ahead = getPlayPosition();
        }
        // Only the video route sets a result; pictures load asynchronously and return -1.
        int nRet = -1;
        if (type.equals("video")) {
            addMaterialFlag = false;
            nRet = editHelper.addPipStickerFull(editable, rsPath, ahead, 0, 0, true, typePath, null, iWith, iHeight, silence, style, evaluationScale, bFooter);
            // With fitScale and a sticker start time set, the sticker preview player is reset to
            // loop the current sticker without end (-1).
            if (fitScale && FragmentStickerClassify.stickerStartTime != -1) {
                if (audioHelper == null) {
                    audioHelper = new VideoStickerPlayer();
                    audioHelper.setController(plController);
                    audioHelper.setSticker(currentSticker);
                    audioHelper.stop();
                    audioHelper.loopCount = -1;
                    audioHelper.enable();
                } else {
                    audioHelper.setController(plController);
                    audioHelper.setSticker(currentSticker);
                    audioHelper.stop();
                    audioHelper.loopCount = -1;
                    audioHelper.enable();
                }
            }
        } else if (type.equals("pic")) {
            addMaterialFlag = false;
            // Tail pictures load as sticker images; all other pictures become PIP.
            if (MediaStyle.tail == style) {
                editHelper.loadStickerImageAsync(style, rsPath, typePath, ahead, listener, evaluationScale, bFooter);
            } else {
                editHelper.loadPipVideoFull(style, editable, rsPath, typePath, ahead, listener, evaluationScale, bFooter);
            }
            Log.d("mtest", "画中画图片");
        }
        // Every non-tail add sends dispatchMaterialFingerScale(false).
        if (MediaStyle.tail != style) {
            AudioEditFlags.getInstance().dispatchMaterialFingerScale(false);
        }
        return nRet;
    }

    public EffectSticker addEffectSticker(MediaData md, QhEffectFilter effectFilter, long startTime, boolean sort, boolean... refreshSlide) {
        if (refreshSlide != null && refreshSlide.length > 0){
            boolean refresh = refreshSlide[0];
        }
        // Undo monitoring is called with false before the edits; the call with true comes only
        // when sort is set.
        editor_context.getInstance().monitorUndoRedo(false, true);
        EffectSticker effectSticker = new EffectSticker();
        md.add_effect_at_index(effectFilter, effectSticker);
        effectSticker.setBindingId(md.getId());
        md.add_binding(effectSticker);
        effectSticker.setQhEffectFilter(effectFilter);
        // The range is measured on the timeline. Example: startTime 5000 and a filter of 1200-2700
        // gives 5000-6500.
        effectSticker.setRange(startTime, effectFilter.endTime + startTime - effectFilter.beginTime);
        effectSticker.setText(effectFilter.showName);
        StickerController.getInstance().addSticker(effectSticker, false, false);
        frameSlideFragment.onStickerChanged(effectSticker);
        editor_context.getInstance().updateEffectFilter(effectFilter, effectSticker);
        // Only sorted adds call monitorUndoRedo with true.
        if (sort) {
            editor_context.getInstance().monitorUndoRedo(true, true);
        }
        editor_context.getInstance().onEffectStickerAdded(effectSticker);
        editor_context.getInstance().refreshLayout();
        return effectSticker;
    }

    public long convertToAxisTime(long timestamp, MediaData md) {
        int index;
        // With media data the clip is found by id; without it, the clip under the split point is
        // used.
        if (md != null) {
            index = editor_context.getInstance().indexOfMediaId((md.getId()));
        } else {
            index = getSpliteIndex();
        }
        if (index < 0 || index >= Fragment_FrameSlide.getClipInfos().size()) {
            return 0;
        }
        long clipItemStartTime = frameSlideFragment.getClipOffset(index);//时间线上时间
        MediaData cur = EditorController.getInstance().getClipList().get(index);
        if (cur == null) {
            return 0;
        }
        // Turns source time into timeline time. Example: timestamp 3000, clip offset 10000,
        // beginTime 1000 gives 12000. Invalid clips give 0.
        return timestamp + clipItemStartTime - cur.beginTime;
    }


    public PIPVideoSticker splitPipSticker(PIPVideoSticker oldSticker) {
        if (oldSticker != null) {
            // The split point must lie strictly inside the sticker; otherwise nothing is split and
            // null is returned.
            long pos = frameSlideFragment.getPlayheadTime();
            if (pos >= oldSticker.getEndTime() || pos <= oldSticker.getStartTime()) {
                return null;
            }

            PlayerLayoutControler.getInstance().needSeek(currentPosition);
            // The clone is made before the end is cut, so it keeps the original end time.
            PIPVideoSticker newSticker = (PIPVideoSticker) oldSticker.clone();
            oldSticker.setEndTime(pos);
            // The key frame that spans the play position is looked up relative to the old start.
            KeyFrameData keyFrameData = oldSticker.getBetweenKeyFrameDataByTime(getPlayPosition() - oldSticker.getStartTime());

            oldSticker.removeDisabledKeyFrames();
            if (keyFrameData != null) {
                // The spanning key frame moves 40 ms earlier and goes back into the map under its
                // new start.
                keyFrameData.lTimeStart -= 40L;
                oldSticker.mapKeyFrameDatas.put(keyFrameData.lTimeStart, keyFrameData);
            }

            // The second part skips the video already shown in the first. Example: sticker
            // 2000-8000 split at 5000: first part 2000-5000, second starts at 5001 with play
            // offset +3000.
            newSticker.setPlayOffsetTime(newSticker.getPlayOffsetTime() + pos - newSticker.getStartTime());
            // The second part starts 1 ms after the split so the two do not overlap.
            long newStartTime = pos + 1;
            newSticker.setStartTime(newStartTime);
            newSticker.moveKeyFrames(newStartTime - oldSticker.getStartTime(), null);

            newSticker.removeDisabledKeyFrames();
            if (keyFrameData != null) {
                // The second part gets a copy of the spanning key frame at time 0, so it starts
                // from the same state.
                KeyFrameData temp = keyFrameData.copy();
                temp.lTimeStart = 0;
                newSticker.mapKeyFrameDatas.put(temp.lTimeStart, temp);
            }
            StickerController.getInstance().addSticker(newSticker);
            MaterialManager.getInstance().updatePipSticker(-1, oldSticker, true, false);
            // The new sticker is added at position 0 of the PIP list, after the old one's entry is
            // updated.
            MaterialManager.getInstance().addPipStickerAt(0, newSticker, false, true);
            frameSlideFragment.scrollToTime(currentPosition);
            return newSticker;
        }
        return null;
    }


    public VideoSplitEditFL attachVideoEditFragment(VideoEditFragment videoEditFragment) {
        // The edit view gets the fragment only when it exists; the return may be null.
        if (splitEditView != null)
            splitEditView.setVideoEditFragment(videoEditFragment);
        return splitEditView;
    }


    public Long addEffectAtTime(long timestamp, int index, boolean timeOnly, boolean showTip, boolean... refreshSlide) {
        int i = -1;
        // -1 means currentIndex.
        if (index == -1)
            index = currentIndex;
        Iterator<MediaData> iterator = editor_context.getInstance().getClipList().iterator();
        // 当前时间轴位置(剔除转场时间影响)
        long me = 0;
        long ms = 0;
        MediaData md;
        // Walks the clips until the wanted index, keeping each one's timeline start ms and end me;
        // if the list runs out first, md is null.
        do {
            if (!iterator.hasNext()) {
                md = null;
                break;
            }
            md = iterator.next();
            // Each clip after the first starts earlier by its transition overlap, so its start is
            // the previous end minus that overlap.
            if (++i > 0 && md.cutToType >= 0 && md.cutToFrameNum > 0) {
                me -= ConvertDataUtils.convertTimeStamp(md.cutToFrameNum);
            }
            ms = me;
            me = md.getRealDuration() + ms;
            CourseLogger.info("wjw02", "Fragment_Edit-add_texiao-index_md->" + i + "-md_startTime_to_axis->" + ms + "-md_endTime_to_axis->" + me);
        } while (i != index);
        if (md == null) {
            if (showTip)
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.add_fail_retry));
            return null;
        }

        // Accepted starts run from 1 ms before the clip start to 1000 / 23 = 43 ms (integer
        // division) before its end. Example: clip 4000-7000 accepts 3999 to 6957.
        if (timestamp < ms - 1 || timestamp > me - (1000 / 23)) {//开始时间戳=上一个视频片段的结尾时间-1ms 可以受到
            if (showTip)
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.add_fail_retry));
            return null;
        }

        // 算出时间相对当前ms的差值
        long ts = timestamp - ms;
        // The offset is clamped at 0, for the 1 ms tolerance, then moved into source time.
        // Example: timestamp 5000, ms 4000, beginTime 500 gives 1500.
        if (ts < 0) ts = 0;
        ts += md.beginTime;
        // In time-only mode nothing is built; refreshFrameSlideState uses the null or non-null
        // result only as a check.
        if (timeOnly)
            return ts;
        // A default effect is built, starting at the computed source time and lasting its default
        // duration.
        QhEffectFilter effectFilter = new QhEffectFilter();
        effectFilter.effect = QhEffect.effectCoolRotation;
        effectFilter.beginTime = ts;
        effectFilter.endTime = effectFilter.beginTime + effectFilter.defaultDuring;
        effectFilter.color = -863872769;
        // The sticker is added only when the first flag is true; the clip-local time comes back
        // either way.
        if (refreshSlide != null && refreshSlide.length > 0 && refreshSlide[0]){
            addEffectSticker(md, effectFilter, timestamp, true);
        }
        return ts;
    }

    public void setInstance(Fragment_Edit instance) {
        Fragment_Edit.instance = instance;
    }

    public void setSelectItemsFragment(Fragment_SelectItems selectItemsFragment) {
        this.selectItemsFragment = selectItemsFragment;
    }

    public void setSelectResFragment(Fragment_SelectRes selectResFragment) {
        this.selectResFragment = selectResFragment;
    }


    public void showRecord(Fragment_Music mediaResFragment, int startDirect) {
        // Like showRecordFragment, but with the shared instance, the timeline playhead and the
        // music views hidden while recording.
        CourseLogger.info("wjw02", "Fragment_Edit--showRecord-onRecord-->");
        if (!ViewUtil.hasPermission(mContext, "android.permission.RECORD_AUDIO")) {
            ViewUtil.requestPermission(mContext, ResourceUtil.getStringResource(R.string.permission_record), new String[]{"android.permission.RECORD_AUDIO"});
            return;
        }
        // At least 100 ms must remain after the playhead.
        long uiTime = frameSlideFragment.getPlayheadTime();
        long total = PlayerLayoutControler.getInstance().getDuration();
        if (total - uiTime < 100) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.record_reach_edit_tail_cannot_add));
            return;
        }
        RecordFragment dialog = RecordFragment.getInstance();
        if (!dialog.first) {
            return;
        }
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_record_enter_click");
        getSpliteIndex();
        PlayerLayoutControler.getInstance().dealStartPause();
        dialog.setCallbacks(mediaResFragment, new SeekPositionTask(this, uiTime), new SeekPositionDelayTask(this, uiTime), new AudioRecordListener(this));
        dialog.addHideViewId(R.id.fl_music_container);
        dialog.addHideViewId(R.id.music_frame);
        dialog.show(getChildFragmentManager(), RecordFragment.TAG);
    }

    public String popTypeName(BasePop pop) {
        // Maps the pop class to its statistics label, "0" for any other pop.
        String popType = "0";
        if (pop instanceof PIPKeyframePop) {
            popType = "sticker";
        } else if (pop instanceof StickerTextEditPop) {
            popType = "subtitle";
        } else if (pop instanceof PIPEditPop) {
            popType = "pip";
        } else if (pop instanceof MusicEditPop) {
            popType = "music";
        } else if (pop instanceof AudioEditPop) {
            popType = "2";
        } else if (pop instanceof VolumePopup) {
            popType = "1";
        }
        // A key-frame pop in currentPop gives "sticker" whatever pop was passed.
        if (currentPop != null && currentPop instanceof PIPKeyframePop) {
            popType = "sticker";
        }
        return popType;
    }


    @Override
    public void onMediaSelected(int mdIndex, MediaData md) {
        Logger2.e("Kevin", "OnRemove " + mdIndex);
        // Once the project has no clips, the bottom bar switches to its empty state.
        if (EditorController.getInstance().getClipList().size() < 1) {
            updateBottomBarState(false, true);
        }
        // Also switches to the empty state when stickers, audio and PIP are all gone too.
        checkEmptyAndClose();
    }

    public void removeEffect(int selectedEffectId, MediaData currentSelectedClipData, QhEffectFilter currentTextureData) {

        if (selectedEffectId == -1) {
            return;
        }
        BaseSticker sticker = StickerController.getInstance().getSticker(selectedEffectId);
        if (sticker == null) return;
        // Only effect stickers are removed here; the removed sticker's filter is taken off the
        // editor afterwards and the effect is marked changed.
        if (sticker instanceof EffectSticker) {
            sticker.getBindingId();
            StickerController.getInstance().removeSticker(selectedEffectId);
            if (frameSlideFragment != null)
                frameSlideFragment.resetStickerSlide();
            editor_context.getInstance().removeEffectFilter(((EffectSticker) sticker).getQhEffectFilter());
            editor_context.getInstance().setEffectChanged(true);
        }
    }


    @Override
    public void onMaterialDeleted(MaterialTypeEnum type, int stickerId, MaterialCompoundStatus status, boolean b1) {

        // The removed view's rotation is stored in pendingScale, and its scale and translation in
        // the subtitle view's fields, before the view is deleted, so those values survive it.
        if (type == MaterialTypeEnum.SUBTITLE) {

            SubtitleView.BaseChildView imageView = mSubtitleView.getChildView(stickerId);
            if (imageView == null) {
                Log.e("mtest", "删除字幕失败 mSubtitleView中无此 stickerId: " + stickerId);
                return;
            }
            mSubtitleView.pendingScale = imageView.getRotateDeg();
            // A scale that is NaN or not positive is reset to 1 before it is copied.
            if (Float.isNaN(imageView.getScaleFactor()) || imageView.getScaleFactor() <= 0) {
                Logger2.e(Fragment_Edit.class.getName(), " subtitleImageView.getScaleFactor() is NaN");
                imageView.setScaleFactor(1.0f);
            }

            mSubtitleView.scaleFactor = imageView.getScaleFactor();
            mSubtitleView.translateX = imageView.getTranslateX();
            mSubtitleView.translateY = imageView.getTranslateY();

            mSubtitleView.deleteView(stickerId);
            StickerController.getInstance().removeSticker(stickerId, b1);
            frameSlideFragment.resetStickerSlide();
            frameSlideFragment.onStickerChanged((StickerObject) null);
        } else if (type == MaterialTypeEnum.STICKER) {
            switch (status) {
                case CANCEL:
                    mSubtitleView.refreshCurrentView();
                    break;
                case DELETE:
                    mSubtitleView.deleteView(stickerId);
                    Log.d("mtest", "stickerPreviewDelete 删除贴纸 " + stickerId);
                    if (stickerId != -1) {
                        StickerController.getInstance().removeSticker(stickerId, b1);
                        frameSlideFragment.resetStickerSlide();
                        frameSlideFragment.onStickerChanged((StickerObject) null);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onMaterialCancel(MaterialTypeEnum type, MaterialCompoundStatus status) {
        // Cancelling a subtitle that is selected removes it from the controller without saving,
        // undoing the add.
        if (type == MaterialTypeEnum.SUBTITLE) {
            SubtitleView.BaseChildView currentView = mSubtitleView.getChildView(mSubtitleView.getCurrentViewIndex());
            if (currentView != null && currentView.isSelected()) {
                mSubtitleView.clearCurrentView();
                //点击了取消
                StickerController.getInstance().removeSticker(currentView.getStickerID(), false);
                //显示已有数据
                frameSlideFragment.resetStickerSlide();
                frameSlideFragment.onStickerChanged((StickerObject) null);
            }

            mSubtitleView.refreshCurrentView();
        } else if (type == MaterialTypeEnum.STICKER) {
            if (status == MaterialCompoundStatus.CANCEL) {
                if (status == MaterialCompoundStatus.CANCEL) {
                    mSubtitleView.refreshCurrentView();
                }
            }
        }
    }

    @Override
    public void onStickerConfirm(MaterialTypeEnum type, MaterialCompoundStatus status, StickerBean stickerBean) {
        if (type == MaterialTypeEnum.STICKER) {
            switch (status) {
                case CONFIRM: //选中了某一个item
                    if (mSubtitleView != null) {
                        // On confirm the transform of the selected view is copied onto
                        // currentSticker together with the chosen material id.
                        SubtitleView.BaseChildView imageView = mSubtitleView.getChildView(mSubtitleView.getCurrentViewIndex());
                        if (imageView != null) {
                            float rotate = imageView.getRotateDeg();
                            float scale = imageView.getScaleFactor();
                            float translateX = imageView.getTranslateX();
                            float translateY = imageView.getTranslateY();
                            if (currentSticker != null) {
                                currentSticker.setMaterialId(stickerBean.getId());
                                currentSticker.setScaleFactor(scale);
                                currentSticker.setRotateDeg(rotate);
                                currentSticker.setTranslateX(translateX);
                                currentSticker.setTranslateY(translateY);
                            }
                            //点击了确定 关闭此时应该清除遗留数据
                            if (stickerClassify != null) {
                                stickerClassify.confirm();
                            }
                            EventTracker.onEvent(getContext(), "tietu");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onMaterialCompound(MaterialTypeEnum type, BaseSticker baseSticker, MaterialCompoundStatus compoundStatus) {
        // Compound changes always update the timeline sticker.
        onMaterialStatusChanged(type, baseSticker, compoundStatus, true);
    }
    private FragmentSubtitleViewEdit subtitleEditFragment;
    FrameSlideCallback frameSlideHelper;
    PipControllerHelper2 materialEditHelper;
    ArrayList<MediaResFragment.ResourceItem> selectedItems = new ArrayList<>();

    @Override
    public void onMaterialStatusChanged(MaterialTypeEnum typeEnum, BaseSticker stickerObject, MaterialCompoundStatus status, boolean shouldUpdateSticker) {
        if (typeEnum == MaterialTypeEnum.SUBTITLE) {
            switch (status) {
                case PREVIEW_CONFIRM:
                    if (stickerObject == null) return;
                    // When a sticker preview was playing, the confirm waits 100 ms so the preview
                    // can stop first.
                    long delay = tryAudioHelperAction(true) ? 100L : 0L;
                    MainThreadHandler.postDelayed(new ConfirmStickerRunnable(this, stickerObject), delay);
                    break;
                case PREVIEW_CONFIRM_MODIFY:
                    if (stickerObject == null) return;
                    currentSticker = stickerObject;
                    mSubtitleView.showPreview(currentSticker, true);
                    frameSlideFragment.onStickerChanged(currentSticker);
                    mSubtitleView.applyStickerState(currentSticker);
                    break;
            }
        } else if (typeEnum == MaterialTypeEnum.STICKER) {
            switch (status) {
                case PREVIEW_CONFIRM:
                    if (stickerObject != null) {
                        currentSticker = stickerObject;
                        // Sticker times come relative to the add point and are moved to the play
                        // position. Example: 0-3000 at position 12000 becomes 12000-15000.
                        currentSticker.setRange(currentSticker.getStartTime() + currentPosition, currentSticker.getEndTime() + currentPosition);
                        mSubtitleView.showPreview(currentSticker, false);
                        frameSlideFragment.onStickerChanged(currentSticker);
                        mSubtitleView.applyStickerState(currentSticker);
                        StickerController.getInstance().addSticker(currentSticker, true);
                    }
                    break;
                case CONFIRM:
                    if (stickerObject == null) return;
                    currentSticker = stickerObject;
                    frameSlideFragment.onStickerChanged(currentSticker);
                    mSubtitleView.applyStickerState(currentSticker);
                    StickerController.getInstance().addSticker(currentSticker, false);
                    break;
                case PREVIEW:
                    if (stickerObject != null) {
                        currentSticker = stickerObject;
                        // Each PREVIEW call moves the range by the play position again.
                        currentSticker.setRange(currentSticker.getStartTime() + currentPosition, currentSticker.getEndTime() + currentPosition);
                        mSubtitleView.showPreview(currentSticker, true);
                    }
                    break;
            }
        } else if (typeEnum == MaterialTypeEnum.PIP_VIDEO) {
            switch (status) {
                case PREVIEW_CONFIRM:
                    // pipVideoConfirmHandled lets only the first PIP video confirm through.
                    if (pipVideoConfirmHandled) return;
                    pipVideoConfirmHandled = true;
                    if (stickerObject != null) {
                        currentSticker = stickerObject;
                        mSubtitleView.showPreview(currentSticker, true);
                        if (shouldUpdateSticker)
                            frameSlideFragment.onStickerChanged(currentSticker);
                        mSubtitleView.setCurrentTimeRange(currentSticker.getStartTime(), currentSticker.getEndTime());
                    }
                    break;
            }
        } else if (typeEnum == MaterialTypeEnum.PIP_PIC) {
            switch (status) {
                case PREVIEW_CONFIRM:
                    if (stickerObject != null) {
                        currentSticker = stickerObject;
                        // Tail pictures keep their own range; other pictures are moved to the play
                        // position.
                        if (MediaStyle.tail != currentSticker.mediaStyle) {
                            currentSticker.setRange(currentSticker.getStartTime() + currentPosition, currentSticker.getEndTime() + currentPosition);
                        }
                        mSubtitleView.showPreview(currentSticker, true);
                        if (shouldUpdateSticker)
                            frameSlideFragment.onStickerChanged(currentSticker);
                        if (plController != null) {
                            // The player is told which sticker is now current.
                            plController.setCurrentPlayIndex(currentSticker.getIndex());
                        }
                    }
                    break;
            }
        } else if (typeEnum == MaterialTypeEnum.PROGRESS) {
            switch (status) {
                case PREVIEW_CONFIRM:
                    if (stickerObject != null) {
                        currentSticker = stickerObject;
                        mSubtitleView.showPreview(currentSticker, true);
                        if (shouldUpdateSticker)
                            frameSlideFragment.onStickerChanged(currentSticker);
                        mSubtitleView.setCurrentTimeRange(currentSticker.getStartTime(), currentSticker.getEndTime());
                    }
                    break;
            }
        }
    }

    public void applyVideoAnimFilter(MediaData mediaData, QhVideoAnimFilter qhVideoAnimFilter) {
        editor_context.getInstance().applyVideoAnimFilter(mediaData, qhVideoAnimFilter);
    }

    public void replaceVideoAnimFilter(MediaData mediaData, QhVideoAnimFilter qhVideoAnimFilter, long videoStickerId) {
        if (mediaData == null) {
            return;
        }
        editor_context.getInstance().applyAnimFilter(mediaData, qhVideoAnimFilter);
        // The filter is applied first, then stored on the clip.
        mediaData.qhVideoAnimFilter = qhVideoAnimFilter;
    }

    public void updateBindingPosition(editor_context.UpdateBindingPositionType type) {
        // A null type means Normal.
        if (type==null){
            type = editor_context.UpdateBindingPositionType.Normal;
        }
        editor_context.getInstance().updateBindingPosition(type, frameSlideFragment,editPopListener,mSubtitleView);
    }

    public void checkEffectDragPlace(EffectSticker effectSticker, long old_start_time) {
        CourseLogger.info("dev02", "191119q-Fragment_Edit-check_effect_drag_place-01->");
        // When the start did not change, the sticker stays on its clip.
        if (effectSticker.getStartTime() == old_start_time) {
            CourseLogger.info("dev02", "191119q-Fragment_Edit-check_effect_drag_place-startTime未变不处理->");
            return;
        }
        long current_time = effectSticker.getStartTime();
        long beginTime = 0;
        long endTime = 0;
        int del_i = -1;
        MediaData md_will = null;
        MediaData md_old = null;
        List<MediaData> mediaDataList = editor_context.getInstance().getClipList();
        // Finds the clip whose range holds the new start; if none does, the last clip is used.
        for (MediaData mediaData : mediaDataList) {
            del_i++;
            long[] time = new long[]{beginTime, endTime};
            editor_context.getInstance().computeMediaTimeRange(del_i,mediaData , time);
            beginTime = time[0];
            endTime = time[1];
            // The last clip's end is extended by 1 ms so a start exactly at the end still fits.
            if(del_i==mediaDataList.size()-1){//最后一个
                endTime += 1;
            }
            //时间范围检验
            if (current_time >= beginTime && current_time < endTime) {
                break;
            }
        }
        // An empty list leaves the index at -1; the exception is caught and md_will stays null.
        try {
            md_will = mediaDataList.get(del_i);
        }catch (Exception e){
            e.printStackTrace();
        }
        //查找可以放置的md
        if(md_will==null){
            CourseLogger.info("dev02","191119q-Fragment_Edit-check_effect_drag_place-md_will==null-恢复之前->");
            // A failed placement puts the sticker back at its old start with its duration kept.
            effectSticker.setRange(old_start_time,old_start_time+ effectSticker.getDuration());
            return;
        }
        if(!md_will.check_effectStick_insert(effectSticker,beginTime)){
            CourseLogger.info("dev02","191119q-Fragment_Edit-check_effect_drag_place-insert no-恢复之前->");
            effectSticker.setRange(old_start_time,old_start_time+ effectSticker.getDuration());
            return;
        }
        // The same clip as before needs no rebinding, and nothing more is done.
        if(md_will.getId().equals(effectSticker.getBindingId())){
            CourseLogger.info("dev02","191119q-Fragment_Edit-check_effect_drag_place-getBindingId未变不处理->");
            return;
        }
        // The old clip is found by binding id; without it the move is undone.
        for(MediaData md:mediaDataList){
            if(md.getId().equals(effectSticker.getBindingId())){
                md_old = md;
                break;
            }
        }
        if(md_old == null) {
            CourseLogger.info("dev02","191119q-Fragment_Edit-check_effect_drag_place-(md_old==null)-恢复之前->");
            effectSticker.setRange(old_start_time,old_start_time+ effectSticker.getDuration());
            return;
        }
        //前边查询过了 md_will 为放置的点
        //此处为:md_old可以,md_will可以 当前两者不同->则在新的md中增加
        applyFilter(effectSticker.getQhEffectFilter());
        effectSticker.setBindingId(md_will.getId());
        // The filter keeps its length and moves into the new clip's source time. Example: clip on
        // the timeline at 6000, beginTime 1000, start 7500, filter 200-1700 gives 2500-4000.
        long off_time = effectSticker.getStartTime()-beginTime;
        if(off_time<0){
            off_time = 0;
        }
        off_time += md_will.beginTime;
        long duration = effectSticker.getQhEffectFilter().endTime-effectSticker.getQhEffectFilter().beginTime;
        effectSticker.getQhEffectFilter().beginTime = off_time;
        effectSticker.getQhEffectFilter().endTime = effectSticker.getQhEffectFilter().beginTime+duration;
        md_will.add_effect_at_index(effectSticker.getQhEffectFilter(),effectSticker);
        editor_context.getInstance().updateEffectFilter(effectSticker.getQhEffectFilter(),effectSticker);
        CourseLogger.info("dev02","191119q-Fragment_Edit-check_effect_drag_place-new md-设置9->");
    }
    public void onStickerDeleted(StickerObject mSticker) {
        if (mSticker instanceof XunfeiSubtitleSticker) {
            List<XunfeiSubtitleSticker> substickers;
            XunfeiSubtitleSticker sticker = (XunfeiSubtitleSticker) mSticker;
            // A voice subtitle removes every subtitle folded into it.
            substickers = SubtitleStickerUtils.collectCollapsedSubtitles(sticker);
            if (subtitleHelper != null && substickers != null) {
                for (XunfeiSubtitleSticker stickerItem : substickers) {
                    subtitleHelper.removeStickerSubtitle(stickerItem, mSubtitleView, frameSlideFragment);
                }
            }
            frameSlideFragment.refreshSubtitleAndProgress(mSticker);
            editor_context.getInstance().listToFile();
        } else {
            ProgressSticker mProgressSticker = editor_context.getInstance().progressSticker;
            if (mProgressSticker == null) return;
            // Example: item ends 2000, 2000, 5000: the second item has zero length and is removed;
            // only the first such item goes.
            long startTime = 0;
            // drop the first zero-length item
            for (Iterator<ProgressSticker.Item> iterator = mProgressSticker.texts.iterator(); iterator.hasNext();) {
                ProgressSticker.Item item = iterator.next();
                if (item.endTime - startTime == 0) {
                    iterator.remove();
                    break;
                }
                startTime = item.endTime;
            }
            // The divider image is saved again, listeners hear of the change and the sticker list
            // is written to file.
            editHelper2.saveDivideImage(true);
            postProgressStickerEvent(editor_context.getInstance().progressSticker);
            frameSlideFragment.refreshSubtitleAndProgress(editor_context.getInstance().progressSticker);
            editor_context.getInstance().listToFile();
        }
    }

    @Override
    public void onStickerRangeChanged(StickerObject sticker, long startTime, long endTime) {
        if(sticker==null) return;
        // Visual stickers get their child view's time range updated, and visibility is redrawn at
        // the play position.
        if (sticker instanceof SubtitleSticker || sticker instanceof ChartletSticker || sticker instanceof PIPPICSticker) {
            SubtitleView.BaseChildView childView = mSubtitleView.getChildView(sticker.getIndex());
            if (childView != null) {
                childView.setTimeRange(startTime, endTime);
                mSubtitleView.refreshVisibilityAtTime(currentPosition);
            }
        }
        // Audio changes go to currentAudio and PIP changes to currentSticker, not to the passed
        // object.
        if (sticker instanceof BaseAudioBean) {
            if (currentAudio != null) {
                currentAudio.setStartTime(startTime);
                currentAudio.setEndTime(endTime);
            }
        } else if (sticker instanceof PIPVideoSticker) {
            if (currentSticker != null) {
                currentSticker.setStartTime(startTime);
                currentSticker.setEndTime(endTime);
            }
        } else if (sticker instanceof ProgressSticker) {
            CourseLogger.info("dev100","FragmentEdit-onDragTag-update");
        }
    }

    public void openSubtitleEdit(SubtitleView.BaseChildView baseChildView, BaseSticker subtitleSticker) {
        editor_context.getInstance().check_point(TAG, "subtitleEdit ");
        if(subtitleSticker==null) return;
        // The cast requires a SubtitleSticker.
        SubtitleSticker mSticker = (SubtitleSticker) subtitleSticker;
        subtitleEditFragment = FragmentSubtitleViewEdit.newInstance(mSticker.getEditType());
        subtitleEditFragment.setImageTextToVideo(imageTextToVideo);
        subtitleEditFragment.setListener(new SubtitleEditListener(this,subtitleSticker));
        subtitleEditFragment.setTargets(this, baseChildView, mSticker, mSubtitleView);
        subtitleEditFragment.bindToContainer(this, R.id.fl_music_container);
    }

    public void applyImageTextChange(SubtitleView.BaseChildView baseChildView, BaseSticker mSticker, String changeText) {
        // Empty texts, or an empty current text, change nothing.
        if(changeText==null || changeText.length()<=0) return;
        if(mSticker==null||mSticker.getText()==null|| mSticker.getText().length()<=0) return;
        CourseLogger.info("wjw02", "-210507p-Fragment_Edit-dealImageTextEdit-changeText->"+changeText
        +"-mSticker.getText()->"+ mSticker.getText());
        // Unchanged text does not start a new synthesis.
        if(mSticker.getText().equals(changeText)){
            CourseLogger.info("wjw02", "-210507p-Fragment_Edit-dealImageTextEdit-no-change");
        }else {
            CourseLogger.info("wjw02", "-210507p-Fragment_Edit-dealImageTextEdit-change");
            // the new text is spoken again; each clip takes its speech's length
            mSticker.setText(changeText);
            startTextToSpeech();
            if(ViewUtil.isEnabled()){
            }
        }
    }

    @Override
    public void onFrameChanged(FrameSlideCallback helper) {
        // restoreEditState passes null to drop the helper.
        frameSlideHelper = helper;
    }

    public void setSelectedItems(ArrayList<MediaResFragment.ResourceItem> fileItems, Context context) {
        CourseLogger.info("dev02","Fragment_Edit--setSelectedItems--01-->");
        // The list is copied, so the caller's list may change afterwards; the rest runs on the
        // executor.
        selectedItems.clear();
        if(fileItems!=null) {
            this.selectedItems.addAll(fileItems);
        }
        ExecutorHelper.getInstance().getExecutor().execute(new SelectedItemsTask(this));
    }

    /** Adds the picked resources to the ones this session was opened with. */
    void addResources(ArrayList<MediaResFragment.ResourceItem> items, Context context) {
        // Null adds nothing.
        if (items != null) {
            resourceItems.addAll(items);
        }
    }

    /** Stops the live preview of an effect sticker, if one is playing. */
    void cancelEffectPreview() {
        // Stops only the sticker preview player.
        if (audioHelper != null) {
            audioHelper.stop();
        }
    }

    /** Shows the VIP sign on the top bar while the edit uses VIP features. */
    void refreshTopBar() {
        // The sign follows whether any VIP feature is in use.
        showVipTopSign(VipFeatureCollector.getInstance().hasAnyFeature(), null);
    }

    // set once the PIP video preview has been confirmed, so it is handled only once
    public boolean pipVideoConfirmHandled = false;

    private int counterL;

    /**
     * 底部操作栏高度
     */
    private int bottomBarHeight;
    /**
     * Index of the selected audio in the audio list, -1 for none; onPlayingChanged uses it to
     * select that audio again.
     */
    private int audioIndex = -1;
    MusicEditPop audioEditPop;
    PIPEditPop pipEditPop2;
    /**
     * True while the music pop opened from the menu; it decides whether a deselect keeps that pop
     * in add mode.
     */
    boolean inSlideMode;
    ViewGroup previewContainer2;
    /**
     * Clip data the volume or subtitle pop works on; null when no clip is picked.
     */
    MediaData currentData = null;

    @Override
    public void onStickerSelectChanged(boolean bSelect, int index, StickerObject sticker) {
        CourseLogger.i("wjw100", "Fragment-OnSelectTag->" + index + " object->" + sticker + " bSelect->" + bSelect);
        boolean showFrame = false;
        // Deselecting an effect stops its preview.
        if (!bSelect && sticker != null && sticker instanceof EffectSticker) {
            cancelEffectPreview();
        }
        audioIndex = -1;
        // Selecting a tail PIP changes nothing.
        if (sticker instanceof PIPVideoSticker) {
            try {
                if (MediaStyle.tail == ((PIPVideoSticker) sticker).mediaStyle) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Statistics only: type 4 for a deselect and 2 for a select while the key-frame pop is
        // open.
        if (!bSelect && keyFramePop != null && keyFramePop.isShowing()) {
            if (getContext() != null && !MediaApplication.isStatsDisabled()) {
                HashMap<String, String> eventParams = new HashMap<>();
                eventParams.put("type", "4");
                EventTracker.onEvent(getContext(), "qhme_video_edit_key_close", eventParams);
            }
        } else if (bSelect && keyFramePop != null && keyFramePop.isShowing()) {
            if (getContext() != null && !MediaApplication.isStatsDisabled()) {
                HashMap<String, String> eventParams = new HashMap<>();
                eventParams.put("type", "2");
                EventTracker.onEvent(getContext(), "qhme_video_edit_key_close", eventParams);
            }
        }
        Log.d(TAG, "curLayoutPop:" + PopManager.getInstance().peek());

        // In key-frame mode, selecting a PIP only moves the overlay and timeline to it; no pop
        // opens.
        if (bSelect && sticker != null && sticker instanceof PIPVideoSticker
                && frameSlideFragment.getKeyFrameMode()) {
            currentSticker = StickerController.getInstance().getSticker(index);
            if (currentSticker != null && currentSticker instanceof PIPVideoSticker)
                mSubtitleView.selectSticker(currentSticker);
            frameSlideFragment.scrollToTimeAnimated(currentSticker.getStartTime(), 1000);
            return;
        }
        // Every other selection leaves key-frame mode.
        frameSlideFragment.setKeyFrameMode(false);

        CourseLogger.i("wjw02", "Fragment_Edit--OnSelectTag--01--bSelect->" + bSelect);
        if (bSelect) {
            boolean needScroll = true;
            boolean isMusicPop;
            if (sticker != null && sticker instanceof BaseSticker) {
                if (plController != null && sticker instanceof ChartletSticker) {
                }
                // Progress stickers are taken as passed; all others are looked up by index.
                if (sticker instanceof ProgressSticker) {
                    currentSticker = (BaseSticker) sticker;
                } else
                    currentSticker = StickerController.getInstance().getSticker(index);
                // No scroll is needed when the playhead is already inside the sticker.
                if (currentSticker != null) {
                    if (currentSticker != null
                            && currentSticker.getStartTime() <= frameSlideFragment.getPlayheadTime()
                            && currentSticker.getEndTime() >= frameSlideFragment.getPlayheadTime()) {
                        needScroll = false;
                    }
                    // Sticker pictures and PIP pictures get a key-frame pop; it is shown only for
                    // PIP video and otherwise just stored in currentPop.
                    if ((currentSticker != null && currentSticker instanceof ChartletSticker) || currentSticker instanceof PIPPICSticker) {
                        mSubtitleView.selectSticker(currentSticker);
                        if (needScroll)
                            frameSlideFragment.scrollToTimeAnimated(currentSticker.getStartTime(), 1000);
                        BasePop pop = PopManager.getInstance().peek();
                        if (pop == null || !(pop instanceof PIPKeyframePop)) {
                            charletEditPop = new PIPKeyframePop(mContext);
                            if (currentSticker instanceof PIPVideoSticker) {
                                charletEditPop.setStickerCharletEditPopListener(pipEditListener);
                                PopManager.getInstance().clear();
                                charletEditPop.show();
                            }
                            currentPop = charletEditPop;
                        }
                        isMusicPop = false;
                        showFrame = true;
                    } else if (currentSticker instanceof DynamicPipSticker) {
                        if (null == currentSticker) {
                            return;
                        }
                        if (needScroll)
                            frameSlideFragment.scrollToTimeAnimated(currentSticker.getStartTime(), 1000);
                        mSubtitleView.selectSticker(currentSticker);
                        try {
                            mSubtitleView.getCurBaseChildView().setSelected(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        BasePop pop = PopManager.getInstance().peek();
                        if (pop == null || !(pop instanceof PIPEditPop)) {
                            PopManager.getInstance().clear();
                            if (currentSticker instanceof PIPVideoSticker) {
                                charletEditPop = new PIPKeyframePop(mContext);
                                charletEditPop.setStickerCharletEditPopListener(pipEditListener);
                                PopManager.getInstance().clear();
                                charletEditPop.show();
                                currentPop = charletEditPop;
                            }
                        }
                        isMusicPop = false;
                        showFrame = true;
                    } else if (currentSticker instanceof XunfeiSubtitleSticker) {
                        openStickerEditPop(0);
                        mSubtitleView.selectSticker(currentSticker);
                        if (needScroll) {
                            frameSlideFragment.scrollToTimeAnimated(SubtitleStickerUtils.getClipStart((XunfeiSubtitleSticker) currentSticker), 1000);
                        }
                        frameSlideFragment.updateActionButtons(true, false, true);
                        BasePop pop = PopManager.getInstance().peek();
                        if (pop instanceof SubtitleSelectPop) {
                            SubtitleSelectPop subtitleSelectPop = (SubtitleSelectPop) pop;
                            subtitleSelectPop.setEditEnabled(true);
                        }
                        isMusicPop = false;
                    } else if (currentSticker instanceof SubtitleSticker) {
                        if (null == currentSticker) {
                            return;
                        }
                        mSubtitleView.selectSticker(currentSticker);
                        if (FragmentSubtitleClassify.operateStyle != SubtitleOperateStyleEnum.MODIFY && needScroll) {
                            frameSlideFragment.scrollToTimeAnimated(currentSticker.getStartTime(), 1000);
                        }
                        if (subtitleClassifyFragment != null && !subtitleClassifyFragment.isUserVisible() && FragmentSubtitleClassify.operateStyle == SubtitleOperateStyleEnum.MODIFY)
                            FragmentSubtitleClassify.operateStyle = null;
                        BasePop pop = PopManager.getInstance().peek();
                        if (pop == null || !(pop instanceof StickerTextEditPop)) {
                            PopManager.getInstance().clear();
                            StickerTextEditPop pop1 = new StickerTextEditPop(mContext,
                                    ((SubtitleSticker) currentSticker).getEditType(),
                                    true,
                                    imageTextToVideo);
                            pop1.setListener(textEditListener);
                            pop1.show();
                        }
                        isMusicPop = false;
                        showFrame = true;
                    } else if (currentSticker instanceof EffectSticker) {
                        if (needScroll)
                            frameSlideFragment.scrollToTimeAnimated(currentSticker.getStartTime(), 1000);
                        PopManager.getInstance().clear();
                        StickerEffectEditPop pop = new StickerEffectEditPop(mContext);
                        pop.setStickerIndex(currentSticker.getIndex());
                        pop.setListener(effectEditListener);
                        pop.show();
                        frameSlideFragment.updateActionButtons(true, false, true);
                        isMusicPop = false;
                    } else if (currentSticker instanceof PIPVideoSticker) {
                        if (needScroll)
                            frameSlideFragment.scrollToTimeAnimated(currentSticker.getStartTime(), 1000);
                        openStickerEditPop(0);
                        mSubtitleView.selectSticker(currentSticker);
                        BasePop pop = PopManager.getInstance().peek();
                        if (pop == null || !(pop instanceof PIPEditPop)) {
                            if (!currentSticker.isPixelation()) {
                                PopManager.getInstance().clear();
                                pipEditPop2 = new PIPEditPop(mContext, (PIPVideoSticker) currentSticker);
                                pipEditPop2.setOnPIPEditPopListener(pipEditListener);
                                pipEditPop2.show();
                            } else {
                                PopManager.getInstance().clear();
                                pipEditPop = new PIPEditPop(mContext, (PIPVideoSticker) currentSticker);
                                pipEditPop.setOnPIPEditPopListener(pipEditListener);
                                currentPop = pipEditPop;
                            }
                        }
                        try {
                            mSubtitleView.getCurBaseChildView().setSelected(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        isMusicPop = false;
                        showFrame = true;
                    } else if (currentSticker instanceof ProgressSticker) {
                        ProgressSticker progressSticker = (ProgressSticker) currentSticker;
                        openStickerEditPop(0);
                        mSubtitleView.selectSticker(currentSticker);
                        // The timeline scrolls only when a different item was clicked, and then to
                        // that item's first time.
                        int seekIndex = progressSticker.getIndex(currentPosition);
                        boolean needPause = false;
                        //点击才走滑动
                        if (seekIndex != progressSticker.clickIndex) {
                            needPause = true;
                            seekIndex = progressSticker.clickIndex;
                        }
                        if (needPause && seekIndex >= 0) {
                            long time = progressSticker.getFirstTime(seekIndex);
                            if (time >= 0) {
                                frameSlideFragment.scrollToTimeAnimated(time, 1000);
                            }
                        }
                        BasePop pop = PopManager.getInstance().peek();
                        if (pop != null && pop instanceof VideoProgressPop) {
                            currentPop = (LayoutPop) pop;
                            currentPop.show();
                        } else {
                            showVideoProgressPop();
                        }
                        // With one item left, delete is not offered.
                        if (progressSticker.texts.size() == 1) {
                            frameSlideFragment.updateActionButtons(true, false, false);
                        } else {
                            frameSlideFragment.updateActionButtons(true, false, true);
                        }
                        try {
                            mSubtitleView.getCurBaseChildView().setSelected(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        isMusicPop = false;
                    } else {
                        isMusicPop = false;
                        showFrame = true;
                    }
                } else {
                    isMusicPop = false;
                    showFrame = true;
                }
            } else {
                // Audio on the timeline: type 0 is music, types 1 to 4 are sounds.
                if (sticker != null && sticker instanceof BaseAudioBean) {
                    currentAudio = (BaseAudioBean) sticker;
                    audioIndex = MaterialManager.getInstance().getAudioList().indexOf(currentAudio);
                    Logger2.i("mCurSelectAudio onDrage:" + currentAudio + "  selectIndex:" + audioIndex);
                    if (currentAudio != null && currentAudio.getStartTime() <= frameSlideFragment.getPlayheadTime() && currentAudio.getEndTime() >= frameSlideFragment.getPlayheadTime()) {
                        needScroll = false;
                    }
                    if (currentAudio.getType() == 0) {
                        if (needScroll) {
                            frameSlideFragment.scrollToTimeAnimated(currentAudio.getStartTime(), 1000);
                        }
                        // An open music pop is reused and refreshed after 100 ms; otherwise a new
                        // one shows the selected audio.
                        BasePop pop = PopManager.getInstance().peek();
                        if (pop != null && pop instanceof MusicEditPop) {
                            audioEditPop = (MusicEditPop) pop;
                            Log.d("xxxxxx", "111");
                            mHandler.postDelayed(new MusicPopRefreshTask(this), 100L);
                        } else {
                            PopManager.getInstance().clear();
                            MusicEditPop musicEditPop = new MusicEditPop(mContext);
                            musicEditPop.setImageTextToVideo(imageTextToVideo);
                            audioEditPop = musicEditPop;
                            Log.d("xxxxxx", "222");
                            musicEditPop.setAddMode(false);
                            musicEditPop.setAudioBean(currentAudio);
                            musicEditPop.show();
                        }
                        isMusicPop = true;
                    } else {
                        // Sound types get the audio pop unless one is already on top.
                        if (currentAudio != null && currentAudio.getType() == 1 || currentAudio.getType() == 2 || currentAudio.getType() == 3 || currentAudio.getType() == 4) {
                            if (needScroll) {
                                frameSlideFragment.scrollToTimeAnimated(currentAudio.getStartTime(), 1000);
                            }
                            CourseLogger.i("wjw02", "Fragment_Edit--OnSelectTag--TYPE_SOUND"
                                    + "-StartTime->" + currentAudio.getStartTime()
                                    + "-getEndTime->" + currentAudio.getEndTime());
                            BasePop pop = PopManager.getInstance().peek();
                            if (pop == null || !(pop instanceof AudioEditPop)) {
                                AudioEditPop audioEditPop = new AudioEditPop(mContext, currentAudio);
                                audioEditPop.show();
                            }
                        }
                        isMusicPop = false;
                    }
                } else {
                    isMusicPop = false;
                }
                showFrame = true;
            }
            // The music slide is told whether the pop shown is the music pop.
            if (showFrame) {
                frameSlideFragment.onMusicSlideShown(isMusicPop);
            }
        } else {
            // Deselecting clears currentSticker and unselects every voice subtitle.
            currentSticker = null;
            frameSlideFragment.onMusicSlideShown(false);
            mSubtitleView.unselectCurrentView();
            //把上一次选中的字幕置为非选状态
            Map<Integer, BaseSticker> map = StickerController.getInstance().getStickerMap();
            for (Integer integer : map.keySet()) {
                BaseSticker sticker1 = map.get(integer);
                if (sticker1 instanceof XunfeiSubtitleSticker) {
                    sticker1.setSelected(false);
                }
            }
            BasePop pop = PopManager.getInstance().peek();
            // In menu music mode the music pop stays open in add mode; in subtitle mode the choice
            // pop stays open with edit turned off; otherwise all pops close.
            if (inSlideMode && (frameSlideFragment.getCurrentMode() == Fragment_FrameSlide.MODE_MUSIC)) {
                if (audioEditPop != null) {
                    audioEditPop.setAddMode(true);
                    audioEditPop.setAudioBean(null);
                }
            } else if (frameSlideFragment.getCurrentMode() == Fragment_FrameSlide.MODE_SUBTITLE && pop instanceof SubtitleSelectPop) {
                SubtitleSelectPop subtitleSelectPop = (SubtitleSelectPop) pop;
                subtitleSelectPop.setEditEnabled(false);
            } else {
                PopManager.getInstance().clear();
            }
        }
        // While previewing, the selection tool anchors on the selected audio or sticker, and the
        // other selection fields are cleared.
        if (SceneManager.getInstance().isPreviewing()) {
            String anchorId;
            if (bSelect && sticker != null && (currentSticker != null || currentAudio != null)) {
                if (audioIndex != -1 && currentAudio != null) {
                    aiSubtitleIndex = -1;
                    currentData = null;
                    currentSticker = null;
                    anchorId = currentAudio.getId();
                } else if (currentSticker != null) {
                    audioIndex = -1;
                    currentAudio = null;
                    Logger2.i("mCurSelectAudio onDrag:" + currentAudio);
                    aiSubtitleIndex = -1;
                    currentData = null;
                    anchorId = currentSticker.getId();
                } else {
                    anchorId = "";
                }
            } else {
                anchorId = "";
            }
            SceneManager.getInstance().getSceneController().getSelectionTool().showMessage(anchorId);
        }
    }

    @Override
    public void onPlayProgress(long p) {
        // Playback progress is handled as a user seek at the clip under the playhead.
        onPreviewSeek(p, -1, true);
    }

    public void setPendingTime(long seekTime) {
        // A value other than -1 replaces the position worked out by updateKeyFrameButtons.
        this.keyFramePosition = seekTime;
    }

    /**
     * VideoSticker封装，有关贴纸的预览封装在此
     */
    public void seekForSticker(boolean scrollTimeLine, boolean syncAudio, long vTime, boolean doScroll, boolean fromDrag, EffectSticker currentEffectSticker) {
        // The preview player is created on first use.
        if (audioHelper == null)
            audioHelper = new VideoStickerPlayer();
        // Scrolling the timeline stops any sticker preview first.
        if (scrollTimeLine) {
            audioHelper.stopped = true;
            audioHelper.stop();
            frameSlideFragment.scrollToTime(vTime);
        }
        if (syncAudio) {
            if (plController != null)
                plController.seekTo(vTime);
        }
        // The effect preview is posted with no delay so it runs after the current message.
        if (doScroll) {
            if (currentEffectSticker == null) {
                return;
            }
            MainThreadHandler.postDelayed(new EffectPreviewTask(this, currentEffectSticker, fromDrag, vTime), 0L);
        }
    }

    /**
     * Surface height and width, cached on the first animation call.
     */
    int progressA = 0;
    int progressB = 0;
    /**
     * scaleStart and scaleY record the last hide animation so the show animation can run it in
     * reverse.
     */
    float scaleStart = 0;
    float scaleY = 0;
    /**
     * flagR is true when the container is narrower than the surface, and then the panel moves
     * instead of scaling.
     */
    boolean flagR = false;
    boolean flagS = false;
    long keyFramePosition = -1L;

    public void animatePreviewPanel(final boolean doShow, int... panelHeight) {
        //视频区域还未初始化完成时，不能进行动画。
        if (previewContainer2.getWidth() == 0 || previewContainer2.getHeight() == 0
                || plController.getSurfaceViewHeight() == 0 || plController.getSurfaceViewWidth() == 0)
            return;
        // Every pending message and runnable on mHandler is dropped before the panel animates.
        mHandler.removeCallbacksAndMessages(null);
        if (progressA == 0 || progressB == 0) {
            progressA = plController.getSurfaceViewHeight();
            progressB = plController.getSurfaceViewWidth();
            if ((float) previewContainer2.getWidth() / previewContainer2.getHeight()
                    < (float) progressB / progressA)
                flagR = true;
        }
        // Showing runs the last hide in reverse; with no hide recorded, nothing animates.
        if (doShow) {
            editMenuBar.setTouchAble(true);
            Animation animationX = null;
            if (scaleY != 0) {
                animationX = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, -scaleY,
                        TranslateAnimation.RELATIVE_TO_SELF, 0);
            } else if (scaleStart != 0) {
                animationX = new ScaleAnimation(scaleStart, 1, scaleStart, 1, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0);
            }
            if (animationX != null) {
                animationX.setDuration(animDuration);
                animationX.setFillAfter(true);
                animationX.setAnimationListener(new PreviewShowAnimListener(this));
            }
            if (animationX != null)
                previewContainer2.startAnimation(animationX);
        } else {
            editMenuBar.setTouchAble(false);
            // The default shift is -bottomBarHeight; with a panel height the shift is that height
            // minus counterL.
            int intervalH = -bottomBarHeight;
            if (panelHeight != null && panelHeight.length > 0) {
                intervalH = panelHeight[0] - counterL;
            }
            if (intervalH > 0) {
                flagS = true;
            } else {
                flagS = false;
            }
            Animation animationX;
            // Example: shift 600 on a 1200 px container gives scaleY 0.25, so the panel moves up
            // by a quarter of its height.
            if (flagR) {
                scaleY = Float.valueOf(intervalH) / previewContainer2.getHeight() / 2;
                scaleStart = 0;
                animationX = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, -scaleY);

            } else {
                // Example: surface 900 and shift 300 give scale 0.667, pivoting on the top centre.
                // A negative default shift gives a value above 1.
                int result = progressA - intervalH;
                scaleStart = Float.valueOf(result) / progressA;
                scaleY = 0;
                animationX = new ScaleAnimation(1, scaleStart, 1, scaleStart, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0);
            }
            animationX.setDuration(animDuration);
            animationX.setAnimationListener(new PreviewHideAnimListener(this, intervalH));
            // fillAfter keeps the panel where the animation ends.
            animationX.setFillAfter(true);
            previewContainer2.startAnimation(animationX);

        }
    }

    public boolean applyAudioBean(BaseAudioBean audio, StickerObject[] args) {
        if (audio != null) {
            // The audio is split at the playhead and the player seeks back to the current
            // position.
            long insertTime = frameSlideFragment.getPlayheadTime();
            //播放器seek到选中的位置
            PlayerLayoutControler.getInstance().needSeek(currentPosition);
            // Pitch or inflexion settings are applied to the part returned by splitAudio.
            BaseAudioBean selectAudio = MaterialManager.getInstance().splitAudio(audio, insertTime);
            if (selectAudio.getInflexionType() != -1 || selectAudio.getPitchshift() != 1.0f) {
                editor_context.getInstance().updateAudioInflexion(selectAudio);
            }
            // args[0] receives that part.
            if (args != null && args.length > 0)
                args[0] = selectAudio;
            frameSlideFragment.scrollToTime(currentPosition);
            return true;
        }
        return false;
    }
    long startPosition;
    boolean flagJ;
    boolean flagK;
    private int splitIndex;
    boolean backPending = false;
    private ShaftListener touchListener = new ShaftHandler(this);
    long lastExportTime = 0L;

    public void updateKeyFrameButtons(long nAtPos) {
        // Runs only in key-frame mode with a PIP selected and the pop open.
        if (frameSlideFragment != null && frameSlideFragment.getKeyFrameMode() && currentSticker != null && currentSticker instanceof PIPVideoSticker && keyFramePop != null) {
            PIPVideoSticker pip = (PIPVideoSticker) currentSticker;
            // -1 means the play position relative to the sticker start, unless setPendingTime gave
            // one. Example: position 7000, sticker start 5000 gives 2000.
            if (nAtPos == -1) {
                nAtPos = getPlayPosition() - pip.getStartTime();
                if (keyFramePosition != -1) {
                    nAtPos = keyFramePosition;
                }
            } else if (nAtPos == -2) {
                keyFramePop.setPrevEnabled(false);
                keyFramePop.setNextEnabled(false);
                return;
            }
            long preKeyTime = pip.getPreKeyFrameTime(nAtPos);
            long nextKeyTime = pip.getNextKeyFrameTime(nAtPos);
            keyFramePop.setPrevEnabled(preKeyTime != -1);
            keyFramePop.setNextEnabled(nextKeyTime != -1);
        }
    }

    public void seekTo(long pos) {
        if (frameSlideFragment != null) {
            // Times below 0 or past the total are ignored.
            if (pos < 0 || pos > getTotalDuration()) {
                return;
            }
            long seekPos = pos;

            frameSlideFragment.seekTo(seekPos);
        }
    }

    public void showEditDialog() {

        // The dialog is built on first use.
        if (dialog == null) {

            initDialog();
        }
        if (!dialog.isShowing())
            dialog.show();
    }

    public void onResetState() {

    }


    public void onPreviewPause() {

        PlayerLayoutControler.getInstance().pause();
    }


    public void onVideoTailEdit() {
        CourseLogger.info("wjw02", "190918t-Fragment_Edit-videoTailEdit-01->");
        mSubtitleView.startTailEdit();

    }


    public void clearSplitEdit() {
        splitEditView = null;
    }


    public void onStickerStart() {
        // Prepares the overlay, clears the timeline selection and pauses before a sticker is
        // added.
        mSubtitleView.prepareAddSticker();
        if (frameSlideFragment != null) {
            frameSlideFragment.setSelection(-1, -1);
        }
        PlayerLayoutControler.getInstance().pause();
        EventTracker.onEvent(mContext, "qhme_video_start_sticker");

    }

    public void startExportFlow() {
        EditorHelper.getInstance().attachActivity(getActivity());
        // The export preparation reports to ExportPrepareCallback.
        editor_context.getInstance().prepareEdit(true, null, false, new ExportPrepareCallback(this));
    }
    public boolean isBeyondAspect() {
        float wid = 0, hei = 0;
        int spliteIndex = getSpliteIndex();

        CourseLogger.info("wjw02", "Fragment_Edit-onBeiJingClick-scale-mSlide.getSpliteIndex()->" + spliteIndex);

        // Only the clip under the split point is checked.
        if (spliteIndex >= 0 && spliteIndex < Fragment_FrameSlide.getClipInfos().size()) {
            MediaData mMediaData = EditorController.getInstance().getClipList().get(spliteIndex);
            CourseLogger.info("wjw02", "Fragment_Edit-onBeiJingClick-mMediaData->" + mMediaData);
            if (mMediaData != null) {

                wid = mMediaData.frame_width;
                hei = mMediaData.frame_height;
                float dw = wid, dh = hei, tmp;
                // Rotated clips swap width and height first.
                if (mMediaData.getDirect() == 90 || mMediaData.getDirect() == 270
                        || mMediaData.mAngle == 90 || mMediaData.mAngle == 270) {
                    tmp = dw;
                    dw = dh;
                    dh = tmp;
                }
                float per_wh = dw / dh;


                float differ = Math.abs(Fragment_SimpleEdit.previewAspect - per_wh);

                CourseLogger.info("wjw02", "Fragment_Edit-onBeiJingClick-Fragment_SimpleEdit.BaseShowWH_Per->" + Fragment_SimpleEdit.previewAspect + "-per_wh->" + per_wh + "-differ->" + differ + "-mMediaData.scale_w->" + mMediaData.scale_w);

                // An aspect within 0.001 of the preview counts as true.
                if (differ < 0.001) {
                    return true;
                } else {
                    // For a wider clip the limit is clip aspect over preview aspect. Example: 16:9
                    // clip (1.778) in a 1:1 preview with scale_w 2 gives true.
                    if (per_wh > Fragment_SimpleEdit.previewAspect) {
                        per_wh = 1f / Fragment_SimpleEdit.previewAspect / (1f / per_wh);
                        if (mMediaData.scale_w > per_wh) {
                            return true;
                        }

                    } else {
                        // For a taller clip the limit is preview aspect over clip aspect. Example:
                        // clip 0.5625 in a 1:1 preview gives 1.778.
                        per_wh = 1f * Fragment_SimpleEdit.previewAspect / (1f * per_wh);
                        if (mMediaData.scale_w > per_wh) {
                            return true;
                        }
                    }
                    return false;
                }
            }
        }

        return false;

    }



    public void copySelectedPop() {

        HashMap<String, String> pramas = new HashMap<>();
        // The pop on top decides what is copied.
        BasePop pop = PopManager.getInstance().peek();
        boolean clicked = false;
        if (pop instanceof PIPKeyframePop) {
            ((PIPKeyframePop) pop).onCreateContent();
            pramas.put("action", "sticker");
            clicked = true;
        } else if (pop instanceof StickerTextEditPop) {
            ((StickerTextEditPop) pop).onCreateContent();
            pramas.put("action", "text");
            clicked = true;
        } else if (pop instanceof PIPEditPop) {
            // Mosaic PIP cannot be copied.
            if(currentSticker == null) {
                return;
            }

            if(currentSticker.isPixelation()) {
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.mosaic_not_support_copy));
                return;
            }

            ((PIPEditPop) pop).onCreateContent();
            pramas.put("action", "pip");
            clicked = true;
        } else if (pop instanceof MusicEditPop) {
            ((MusicEditPop) pop).onCreateContent();
            // For music clicked is not set, so no event or toast follows.
            pramas.put("action", "music");
        } else if (pop instanceof AudioEditPop) {
            ((AudioEditPop) pop).onCreateContent();
            pramas.put("action", "audio");
            clicked = true;
        } else if (pop instanceof VolumePopup) {
            ((VolumePopup) pop).onCreateContent();
            pramas.put("action", "clip");
            clicked = true;
        }else if (pop==null){
            // With no pop showing, currentPop is used, for PIP and key-frame pops only.
            if (currentPop!=null){
                if (currentPop instanceof PIPEditPop){
                    if(currentSticker == null) {
                        return;
                    }
                    if(!(currentSticker instanceof PIPVideoSticker)) {
                        return;
                    }
                    if(currentSticker.isPixelation()) {
                        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.mosaic_not_support_copy));
                        return;
                    }
                    currentPop.onCreateContent();
                    pramas.put("action", "pip");
                    clicked = true;
                }else if (currentPop instanceof PIPKeyframePop){
                    currentPop.onCreateContent();
                    pramas.put("action", "sticker");
                    clicked = true;
                }
            }
        }

        // The toast and both events appear only when clicked is set.
        if (clicked) {
            HashMap<String, String> map = new HashMap<>();
            map.put("label", popTypeName(pop));
            EventTracker.onEvent(getContext(), "qhme_video_edit_copy_btn_click", map);

            UiMessages.showToast(getContext(), ResourceUtil.getStringResource(R.string.copy_success));


            EventLogger.logEvent(getContext(), "qhme_video_copy_click", pramas);
        }
    }

    public void deleteSelectedPop() {
        // This is cleared before confirmThenRun. A call from DeleteConfirmCallback, after the user
        // confirmed, finds it set and deletes without asking again.
        boolean confirmed = backPending;
        backPending = false;
        boolean needConfirm = !confirmed && showConfirmIfNeeded(ResourceUtil.getStringResource(R.string.delete_cause_subtitle_transfer_fail), new DeleteConfirmCallback(this));
        HashMap<String, String> pramas = new HashMap<>();
        boolean clicked = false;
        // Runs when no dialog was needed, or on the second call made after confirmation.
        if (!needConfirm || backPending) {
            BasePop pop = PopManager.getInstance().peek();
            if (pop instanceof PIPKeyframePop) {
                ((PIPKeyframePop) pop).onBindContent();
                pramas.put("action", "sticker");
                clicked = true;
            }
            else if (pop instanceof StickerTextEditPop) {
                // 片头图片字幕，只有一个片段时不能删除
                if (imageTextToVideo && frameSlideFragment.getKeyFrameState() != null &&
                        frameSlideFragment.getKeyFrameState().getCount() <= 1) {

                    UiMessages.showMessage(getActivity(), "请至少保留一个片段~");
                    return;
                }


                ((StickerTextEditPop) pop).onBindContent();
                pramas.put("action", "text");
                clicked = true;
            }
            else if (pop instanceof PIPEditPop) {
                ((PIPEditPop) pop).onBindContent();
                pramas.put("action", "pip");
                clicked = true;
            }
            else if (pop instanceof MusicEditPop) {
                ((MusicEditPop) pop).onBindContent();
                pramas.put("action", "music");
                clicked = true;
            } else if (pop instanceof AudioEditPop) {
                ((AudioEditPop) pop).onBindContent();
                pramas.put("action", "sound");
                clicked = true;
            } else if (pop instanceof VolumePopup) {
                ((VolumePopup) pop).onBindContent();
                pramas.put("action", "clip");
                clicked = true;
            } else if (pop instanceof StickerEffectEditPop) {
                ((StickerEffectEditPop) pop).onBindContent();
                pramas.put("action", "effect");
                clicked = true;
            } else if (pop instanceof VideoProgressPop) {
                // Progress pops delete the text item at the play position.
                deleteProgressText();
                pramas.put("action", "progress");
                clicked = true;
            } else if (pop instanceof SubtitleSelectPop) {
                // The choice pop deletes only a selected voice subtitle.
                if (currentSticker instanceof XunfeiSubtitleSticker) {
                    subtitleHelper.removeStickerSubtitle(currentSticker, mSubtitleView, frameSlideFragment);
                    pramas.put("action", "quickSticker");
                    clicked = true;
                }
            }

            // With no pop showing, currentPop is used; a key-frame pop deletes only sticker
            // pictures.
            if (pop==null){
                if (currentPop!=null){
                    if (currentPop instanceof PIPEditPop){
                        currentPop.onBindContent();
                        clicked = true;
                    }else if (currentPop instanceof PIPKeyframePop){
                        if(currentSticker == null) {
                            return;
                        }
                        if(!(currentSticker instanceof ChartletSticker)) {
                            return;
                        }
                        // The sticker picture is removed from the controller and every selection
                        // and pop is cleared.
                        plController.pause();
                        mSubtitleView.hideEditFrame();
                        StickerController.getInstance().removeSticker(this.currentSticker.getIndex());
                        frameSlideFragment.clearStickerSelection();
                        frameSlideFragment.selectSticker((StickerObject) null);
                        PopManager.getInstance().clear();
                        clicked = true;
                    }
                }
            }

            // A voice subtitle with nothing else handled asks for delete confirmation.
            if(!clicked && currentSticker != null && currentSticker instanceof XunfeiSubtitleSticker) {
                if (subtitleHelper != null) {
                    subtitleHelper.confirmDeleteSticker(getActivity(), mSubtitleView, currentSticker, frameSlideFragment,currentData);
                }
                clicked = true;
            }

            if (clicked) {
                HashMap<String, String> map = new HashMap<>();
                map.put("label", popTypeName(pop));
                EventTracker.onEvent(getContext(), "qhme_video_edit_delete_btn_click", map);

                EventLogger.logEvent(getContext(), "qhme_video_remove_click", pramas);
            }
        }
        // With no clips left the timeline drops its hasClips flag.
        if(EditorController.getInstance().getClipList() != null && EditorController.getInstance().getClipList().size() == 0){
            if(frameSlideFragment != null && frameSlideFragment.frameSlideView != null) {
                frameSlideFragment.frameSlideView.hasClips = false;
            }
        }
        refreshFrameSlideState();
    }

    @Override
    public void onEditStart() {

    }

    @Override
    public void onEditEnd() {

    }

    public void openSelectResource() {
        // The selection and scan cache are reset so the picker starts empty.
        Fragment_SelectRes.setSelectedItems(null);
        MediaScanCache.clear();
        MediaScanCache.selectedCount = 0;
        // The draft-to-template flow uses other picker arguments and its own album cache.
        Fragment_Select fragment_select = Fragment_Select.newInstance(true, 1, 1, 8, false);
        if (TemplateFromDraftHelper.DraftToTemplateMark) {
            fragment_select = Fragment_Select.newInstance(true, 3, 1, 8, true);
            fragment_select.setQuickFlow(true);
            fragment_select.setDraftToTemplate(true);
            fragment_select.resetAlbumCache();
        }
        // Picks come back through OnAddResList.
        fragment_select.setAddResListener(this);
        fragment_select.setQuickFlow(true);
        FragmentNavigator.show(fragment_select, 0, 0, 0, 0);
    }

    public void onFrameUpdate() {

    }

    public VideoStickerPlayer getMaterialHelper() {
        return audioHelper;
    }

    public KeyFrameThirdLevelPop getKeyFrameThirdLevelPop() {
        return keyFramePop;
    }
    public void onTouchPause() {
        PlayerLayoutControler.getInstance().pauseByTouch();
    }
    public void deleteTailEdit() {
        CourseLogger.info("wjw02", "190918t-Fragment_Edit-deteleEditTail-01->");
        // Tail clips go first, then the tail stickers.
        editor_context.getInstance().removeTailClips();
        Map<Integer, BaseSticker> editTailStickers = editor_context.getInstance().getTailStickerMap();
        if (editTailStickers != null) {
            for (Map.Entry<Integer, BaseSticker> entry : editTailStickers.entrySet()) {
                BaseSticker pip = entry.getValue();
                // Tail PIP pictures go through deleteSticker, other tail PIP through
                // deletePipOverlayAt by key, and non-PIP stickers through deleteSticker.
                if (pip.mediaStyle == MediaStyle.tail && pip instanceof PIPVideoSticker) {
                    if (pip.mbChartletPic) {
                        deleteSticker(pip);
                    } else {
                        deletePipOverlayAt(entry.getKey());
                    }
                } else {
                    deleteSticker(pip);
                }
            }
        }

        mSubtitleView.clearTail();
        if (!MediaApplication.isStatDisabled())
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_tail_detele");

    }

    @Override
    public Bitmap getBitmap() {
        return getCurrentFrameBitmap();
    }

    public boolean isPlaying2() {

        return PlayerLayoutControler.getInstance().getCurState() == PlayerLayoutControler.PLAY_STATE.STARTED;
    }
    protected void applySystemUiFlags() {
        // Only API levels 12 to 18 change the decor view's system UI visibility.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = getActivity().getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // newer api versions keep the default flags
        }
    }
    public boolean isImageTextToVideo() {
        return imageTextToVideo;
    }

    public void closeWatermark() {
        if (getContext() != null) {
            EventTracker.onEvent(getContext(), "qhme_watermark_close");
        }
        // Clearing the watermark also unlocks the resolution and syncs the project.
        VideoSettingController.getInstance().clearWatermark();
        Fragment_SimpleEdit.resolutionLocked = false;
        editor_context.getInstance().syncData(true);

        // After one second the preview returns to the time at which the watermark was closed.
        long w_time = PlayerLayoutControler.getInstance().getCurrentTime();
        mHandler.postDelayed(new SeekPositionDelayTask(this, w_time), 1000);

    }

    public ShaftListener getTouchListener() {
        return touchListener;
    }

    public PlayerFilterPreviewView getFilterPreviewView() {
        return filterPreviewView;
    }

    public int getSplitIndex() {
        return splitIndex;
    }

    public void clearSubtitleSelection() {
        if (mSubtitleView != null) {
            mSubtitleView.clearSelected();
            if (frameSlideFragment != null) {
                frameSlideFragment.setSelection(-1, -1);
            }
        }
    }

    protected void startExport() {
        // ignore repeated taps within one second
        if (Math.abs(System.currentTimeMillis() - lastExportTime) < 1000) return;
        lastExportTime = System.currentTimeMillis();


        editor_context.getInstance().check_point(TAG, "BEGIN EXPORT SETTING...");

        // Opens the export dialog for the activity.
        DialogManager.getInstance().show(getActivity(), true);
    }

    public void onEditorClosed() {

        // The material panel opens with nothing selected and the edit controls hidden.
        mSubtitleView.clearSelected();
        mSubtitleView.materialLayoutChanged = true;
        mSubtitleView.setMaterialLayoutVisible(true);

        currentSticker = null;

        setControlsVisible(false);
        PlayerLayoutControler.getInstance().showPlayControlLayout();

    }

    public void onEditorOpened() {
        // The opposite of onEditorClosed: the material panel hides and the controls and edit bar
        // show.
        mSubtitleView.materialLayoutChanged = true;
        mSubtitleView.setMaterialLayoutVisible(false);
        setEditBarVisible(false);
        setControlsVisible(true);
        PlayerLayoutControler.getInstance().showPlayControlLayout();

    }

    public void showBackHint() {

        BackHintDialog.newInstance().setListener(new BackHintListener(this));

    }

    public void seekToStart() {

        // musicFocusTime was set by skipToMusicNative.
        frameSlideFragment.seekTo(musicFocusTime);
    }
    public void deletePipOverlay() {

        // Only PIP video can be deleted here.
        if(currentSticker == null) {
            return;
        }
        if(!(currentSticker instanceof PIPVideoSticker)) {
            return;
        }

        mSubtitleView.removeStickerView(currentSticker);
        plController.pause();
        mSubtitleView.hideEditFrame();
        // Removed from the PIP list and the controller, then selection and pops are cleared.
        MaterialManager.getInstance().removePipSticker((PIPVideoSticker) currentSticker);
        StickerController.getInstance().removeSticker(currentSticker.getIndex());
        frameSlideFragment.clearStickerSelection();
        frameSlideFragment.selectSticker((StickerObject) null);
        if (pipEditPop != null) {
            pipEditPop.dismiss();
        }
        PopManager.getInstance().clear();

        if (!MediaApplication.isStatDisabled())
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_del_overlay");
        Logger2.error(" QHStatAgent ","qhme_video_edit_del_overlay");
        // May switch the bottom bar to the empty state.
        checkEmptyAndClose();
    }

    public long getTotalDuration() {
        // 0 before the timeline exists.
        if (frameSlideFragment != null) {
            return frameSlideFragment.getTotalDuration();
        }
        return 0;
    }




    public Bitmap getCurrentFrameBitmap() {
        if (frameSlideFragment != null) {
            return frameSlideFragment.getFrameBitmap();
        }
        return null;
    }

    public boolean isEffectOrPixelated() {
        // True for effect stickers or a pixelated selection; false with nothing selected.
        if(currentSticker == null) {
            return false;
        }
        if(currentSticker instanceof EffectSticker) {
            return true;
        }
        return currentSticker.isPixelation();
    }
    public void checkEmptyAndClose() {
        try {

            // Only a project with no stickers, clips, audio or PIP counts as empty.
            if (StickerController.getInstance().getStickerMap().size() == 0 && EditorController.getInstance().getClipList().size() < 1 && MaterialManager.getInstance().getAudioList().size() == 0
                    && MaterialManager.getInstance().getPipStickerList().size() == 0 ) {

                updateBottomBarState(false, true);

            }
        }catch (Exception ee) {
            // Any exception while checking also counts as empty.
            updateBottomBarState(false, true);

        }



    }
    public Fragment_FrameSlide getFrameSlide() {
        return frameSlideFragment;
    }
    public void onCapturePhoto() {
        // Flags a position change, then readies the AI subtitle and reloads the timeline from the
        // clips.
        AudioEditFlags.changePositionPending = true;
        Log.d("mtest","拍摄完成");
        initAiSubtitleRecord();
        if(frameSlideFragment != null) {

            frameSlideFragment.reloadFromClips();
            editor_context.getInstance().syncData(true);
        }
    }
    /**
     * This needs frameSlideFragment. Unlike getTotalDuration, it has no null fallback.
     */
    public int getSpliteIndex(){
        return frameSlideFragment.getSplitIndex();
    }

    public PIPVideoSticker getPipSticker() {
        if(currentSticker instanceof PIPVideoSticker) {
            return (PIPVideoSticker)currentSticker;
        }
        return null;
    }

    public boolean isFlagJSet() {
        return flagJ;
    }

    public boolean isFlagKSet() {
        return flagK;
    }

    public void updateKeyFrameState(){
        try {
            // Add mode applies when no pending key frame and no timeline key frame are selected; a
            // missing pop or state is caught.
            if (keyFramePosition==-1&&frameSlideFragment.getKeyFrameState().getnSelKeyFrame()==-1L)
                keyFramePop.setAddMode(true);
            else
                keyFramePop.setAddMode(false);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public void notifyBindingUpdate() {
        editor_context.getInstance().updateBindingPosition(editor_context.UpdateBindingPositionType.CutTo,frameSlideFragment,editPopListener,mSubtitleView);
    }
  FragmentImageTextEdit imageTextEdit;
  private int startRootWidth;
  private int startRootHeight;
  private int startPlayParentWidth;
  private int startPlayParentHeight;
  private boolean skipNextSeek = false;
  private boolean cropPending = false;
  boolean ignorePreviewSeek = false;
  long musicFocusTime;
  long musicShowTime = -1L;

  @Override
  public void onMaterialStatus(MaterialTypeEnum type, MaterialCompoundStatus status) {
    if (type == MaterialTypeEnum.SUBTITLE) {
      // A confirmed subtitle marks the "zimu" course step.
      if (status == MaterialCompoundStatus.CONFIRM) {
        CourseProgress.getInstance().markStep(getContext(), "zimu");
        PlaybackStates.notifyRelease();
      }
    }
  }

  public void restoreSticker(BaseSticker sticker) {
    if (sticker == null) {
      return;
    }

    // The clone gets the original times back after it is shown.
    long oldStartTime = sticker.getStartTime();
    long oldEndTime = sticker.getEndTime();
    BaseSticker topSticker = null;
    boolean handled = false;
    if (sticker instanceof SubtitleSticker) {
      handled = true;
      // Subtitle clones need their view created.
      topSticker = sticker.clone();
      mSubtitleView.showSticker(topSticker);
      ((SubtitleSticker) topSticker).createView();
    } else if (sticker instanceof ChartletSticker) {
      handled = true;
      topSticker = (ChartletSticker) sticker.clone();
      mSubtitleView.showSticker(topSticker);
    } else if (sticker instanceof PIPPICSticker) {
      handled = true;
      topSticker = (PIPPICSticker) sticker.clone();
      mSubtitleView.showSticker(topSticker);
    } else if (sticker instanceof PIPVideoSticker) {
      handled = true;
      topSticker = (PIPVideoSticker) sticker.clone();
      mSubtitleView.showSticker(topSticker);
    }
    // Handled types are selected, registered and shown on the timeline.
    if (handled) {
      mSubtitleView.unselectCurrentView();
      if (topSticker == null) {
        return;
      }
      topSticker.setStartTime(oldStartTime);
      topSticker.setEndTime(oldEndTime);
      mSubtitleView.selectSticker(topSticker);
      currentSticker = topSticker;
      StickerController.getInstance().addSticker(topSticker);
      frameSlideFragment.updateStickerTrack(topSticker);
      mSubtitleView.applyStickerState(topSticker);
    } else {
      // Other types only refresh their track.
      frameSlideFragment.updateStickerTrack(sticker);
    }
  }

  public void onPipStickerDeleted(PIPVideoSticker sticker) {
    // The subtitle view gets the PIP back.
    if (mSubtitleView != null) {
      mSubtitleView.restoreSticker(sticker);
    }
    // In key-frame mode with a selected view, the idle scroll handling is rerun.
    if (frameSlideFragment.getKeyFrameMode()) {
      if ((mSubtitleView == null) || (mSubtitleView.getCurBaseChildView() == null)) {
      } else {
        onScrollChanged(SlowScrollView.ScrollType.IDLE);
      }
    }
    // The buttons are recomputed at the play position.
    updateKeyFrameButtons(-1L);
  }

  public void openStickerEditor(SubtitleView.BaseChildView childView, BaseSticker sticker) {
    editor_context.getInstance().check_point(TAG, "subtitleEdit ");
    if (sticker == null) {
      return;
    }
    // The cast requires a SubtitleSticker.
    SubtitleSticker stic = (SubtitleSticker) sticker;
    String stickerType = stic.getEditType();
    imageTextEdit = FragmentImageTextEdit.newInstance(stickerType);
    imageTextEdit.bindSubtitleData(childView, stic, mSubtitleView);
    // The input bar goes into the music container.
    imageTextEdit.setupInputBar(this, R.id.fl_music_container);
  }

  public void runOnBackground(Context context) {
    // The check runs on the executor with the given context.
    ExecutorHelper.getInstance().getExecutor().execute(new BackgroundCheckTask(this, context));
  }

  // Splits the sticker at the current play position; the returned copy covers the part after it.
  public BaseSticker splitSticker(BaseSticker sticker) {

    if (sticker == null) {
      return null;
    }
    long startTime = sticker.getStartTime();
    long endTime = sticker.getEndTime();
    BaseSticker newEditSticker = null;
    // A position at or outside the edges splits nothing. Example: sticker 1000-5000 at 3000: the
    // original ends at 3000 and the copy runs 3001-5000.
    if ((currentPosition <= startTime) || (currentPosition >= endTime)) {
      frameSlideFragment.updateStickerTrack(sticker);
      return null;
    }
    boolean handled = false;
    if (sticker instanceof SubtitleSticker) {
      handled = true;
      if (!MediaApplication.isStatDisabled()) {
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_subtitle_split");
      }
      HashMap<String, String> pp = new HashMap<>();
      pp.put("action", "text");
      EventLogger.logEvent(getContext(), "qhme_video_split_click", pp);
      // Subtitle clones get the text and a view.
      newEditSticker = sticker.clone();
      newEditSticker.setText(sticker.getText());
      mSubtitleView.showSticker(newEditSticker);
      ((SubtitleSticker) newEditSticker).createView();
    } else if (sticker instanceof ChartletSticker) {
      handled = true;
      if (!MediaApplication.isStatDisabled())
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_sticker_split");
      newEditSticker = sticker.clone();
      mSubtitleView.showSticker(newEditSticker);
    } else if (sticker instanceof PIPPICSticker) {
      handled = true;
      newEditSticker = sticker.clone();
      mSubtitleView.showSticker(newEditSticker);
    } else if (sticker instanceof PIPVideoSticker) {
      handled = true;
      newEditSticker = sticker.clone();
      mSubtitleView.showSticker(newEditSticker);
    }
    // The original is cut at the position and redrawn before the copy is placed.
    if (handled) {
      sticker.setEndTime(currentPosition);
      frameSlideFragment.updateStickerTrack(sticker);
      mSubtitleView.restoreSticker(sticker);
      mSubtitleView.unselectCurrentView();
      if (newEditSticker == null)
        return null;
    } else {
      frameSlideFragment.updateStickerTrack(sticker);
      return newEditSticker;
    }
    // The copy starts 1 ms after the cut.
    if (currentPosition < endTime)
      newEditSticker.setStartTime(currentPosition + 1);
    else
      newEditSticker.setStartTime(currentPosition);

    mSubtitleView.selectSticker(newEditSticker);
    currentSticker = newEditSticker;
    // The copy becomes the current sticker on the timeline.
    StickerController.getInstance().addSticker(newEditSticker);
    frameSlideFragment.updateStickerTrack(newEditSticker);
    mSubtitleView.applyStickerState(newEditSticker);
    return newEditSticker;

  }

  public void setCutTo(int splitIndex, final long frontStartTime_, final long latterStartTime_) {
    // Invalid clip indexes return.
    if ((EditorController.getInstance().getClipList() == null) || (EditorController.getInstance().getClipList().size() <= splitIndex) || (splitIndex < 0))
      return;
    MediaData data = EditorController.getInstance().getClipList().get(splitIndex);
    ClipInfo mClipInfo = Fragment_FrameSlide.getClipInfos().get(splitIndex);
    CourseLogger.info("dbg02", "Fragment_Edit-setCutTo-mClipInfo.lStartTime->" + mClipInfo.frameTime);
    CourseLogger.info("dbg02", "Fragment_Edit-setCutTo-frontStartTime_->" + frontStartTime_ + "-latterStartTime_->" + latterStartTime_);
    if (data == null || mClipInfo == null) {
      return;
    }
    // End = latter start + clip length. Example: start 10000, frameTime 2000, coverTime 6000 gives
    // 14000.
    setCutTo(data, splitIndex, latterStartTime_, (latterStartTime_ + mClipInfo.coverTime) - mClipInfo.frameTime, frontStartTime_);
  }
  public void onFrameCaptured(int position, final Bitmap pBitmap) {
    // A missing frame shows a toast and hides the wait dialog.
    if (pBitmap == null) {
      ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.get_video_pic_fail_retry));
      EditorHelper.getInstance().hideDialogInChildThread();
      return;
    }
    final EditVideoScaleFragment fragment = EditVideoScaleFragment.getInstance();
    // When the fragment's first flag is false, nothing happens.
    if (!fragment.first) {
      return;
    }
    int index = getSpliteIndex();
    if ((EditorController.getInstance().getClipList() == null) || (EditorController.getInstance().getClipList().size() <= index)) {
      return;
    }
    final MediaData data = EditorController.getInstance().getClipList().get(index);
    fragment.setFragmentId(R.id.fl_music_container);
    fragment.setData(data);
    fragment.setEditState(isBeyondAspect(), this);
    fragment.setup(position, pBitmap);
    // Root and preview sizes are recorded before the ratio changes; checkResolutionChanged
    // compares against them.
    startRootWidth = rootView.getWidth();
    startRootHeight = rootView.getHeight();
    startPlayParentWidth = previewContainer2.getWidth();
    startPlayParentHeight = previewContainer2.getHeight();
    PlayerLayoutControler.getInstance().changeRatioPlaySize();
    mSubtitleView.updateChildAnimations();
    fragment.show(getChildFragmentManager(), MeihuaFragment.TAG);
    PlayerLayoutControler.getInstance().dealStartPause();
    if (mSubtitleView.stickerListener != null) {
      mSubtitleView.stickerListener.onItemSelected(-1);
    }
  }
  public void skipToMusic(long focusTime, int state, int musicType) {
    // No sound position.
    skipToMusicNative(focusTime, state, musicType, -1);
  }
  public void skipToMusicNative(long focusTime, int state, final int musicType, final int positonss) {
    try {
      // A failure showing the wait dialog is printed and ignored.
      EditorHelper.getInstance().showDialogInChildThread(getActivity());
    } catch (Exception pE) {
      pE.printStackTrace();
    }
    plController.dealStartPause();
    // The focus time is also used by seekToStart.
    musicFocusTime = focusTime;
    CourseLogger.info("dbg02", "Fragment_Edit-skipToMusicNative-01->");
    List<BaseAudioBean> list = MaterialManager.getInstance().getAudioList();
    boolean fixPlayer = false;
    if (list != null) {
      // Checks whether valid music already covers the focus time.
      for (BaseAudioBean bbb : list) {
        if ((bbb != null) && bbb.getStartTime() >= 0 && bbb.getDuration() > 0 && bbb.getType() == 0
          && musicFocusTime <= bbb.getEndTime() && musicFocusTime >= bbb.getStartTime()) {
          // State 2 refuses to add music over existing music.
          if (state == 2) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.music_added_cannot_add));
            try {
              EditorHelper.getInstance().hideDialogInChildThread();
            } catch (Exception ex) {
              ex.printStackTrace();
            }
            return;
          }
          // Otherwise the page opens marked as having music.
          fixPlayer = true;
        }
      }
    }
    if (musicFragment == null) {
      musicFragment = new Fragment_Music();
    }
    musicFragment.setEditFragment(this);
    musicFragment.setMusicAdded(fixPlayer);
    // Only positive values select an item.
    if (musicType > 0) {
      musicFragment.setSelectedIndex(musicType);
    }
    if (positonss > 0) {
      musicFragment.setSoundSelectedIndex(positonss);
      musicFragment.setMusicAdded(true);
    }
    // The music page opens in the alternative mode with this editor's callback.
    musicFragment.setMode(Fragment_Music.MODE_ALT);
    musicFragment.setMusicCallback(new MusicPanelCallback(this));
    if (mSubtitleView != null) {
      mSubtitleView.unselectCurrentView();
    }
    if (mSubtitleView.stickerListener != null) {
      mSubtitleView.stickerListener.onItemSelected(-1);
    }
    // No music item is open when the page shows.
    MusicItemViewUtil.openedPosition = -1;
    FragmentNavigator.show(musicFragment, 0, 0, 0, 0);
    if (imageTextToVideo) {
      EventTracker.onEvent(getContext(), "qhme_videoGenerator_music_show");
    }
    editor_context.getInstance().check_point(TAG, "music_select next end.");
    try {
      EditorHelper.getInstance().hideDialogInChildThread();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    musicShowTime = System.currentTimeMillis();
    CourseLogger.info("dbg02", "20200309m-Fragment_Edit-skipToMusicNative-99->");
  }
  public void openMusicPanel(long targetTime, boolean lassoMenu) {
    // From the menu the music page opens in state 2.
    if (lassoMenu) {
      if ((mContext != null) && !MediaApplication.isStatDisabled()) {
        HashMap<String, String> pp = new HashMap<>();
        pp.put("type", "1");
        EventTracker.onEvent(mContext, "qhme_video_edit_music_add", pp);
      }
      seekWithIndex(targetTime, 2);
    } else {
      // Otherwise the music pop opens in slide mode.
      inSlideMode = true;
      frameSlideFragment.setEditMode(Fragment_FrameSlide.MODE_MUSIC);
      PopManager.getInstance().clear();
      MusicEditPop audioEditPops = new MusicEditPop(mContext);
      audioEditPops.setImageTextToVideo(imageTextToVideo);
      this.audioEditPop = audioEditPops;
      // The pop edits the audio at the play position, or starts in add mode when there is none.
      if (frameSlideFragment.getMusicSlideView().updateSelectionAt(getPlayPosition())) {
        audioEditPops.setAddMode(false);
        audioEditPops.setAudioBean(frameSlideFragment.getMusicSlideView().findAudioAt(getPlayPosition()));
      } else {
        audioEditPops.setAddMode(true);
        audioEditPops.setAudioBean(null);
        audioEditPops.recyclerView.addOnLayoutChangeListener(new MusicPopLayoutListener(this));
      }
      audioEditPops.show();
    }

    if ((mContext != null) && !MediaApplication.isStatDisabled()) {
      HashMap<String, String> pp = new HashMap<>();
      pp.put("openType", "2");
      EventTracker.onEvent(mContext, "qhme_video_open_music_state", pp);
    }
  }

  public boolean checkResolutionChanged(int width, int height) {
    CourseLogger.info("dbg02", !CourseLogger.debugEnabled ? "" : "200426r-Fragment_Edit-checkDealResolutionChanged-01-width_EditRoot_start->" + startRootWidth + "-height_EditRoot_start->" + startRootHeight
      + "-width_PlayParent->" + startPlayParentWidth + "-height_PlayParent->" + startPlayParentHeight);
    // With the root size unchanged, the recorded preview size is fitted to the preview aspect.
    if (rootView.getWidth() == startRootWidth && startRootHeight == rootView.getHeight()) {
      int tempWidth = startPlayParentWidth;
      int tempHeight = startPlayParentHeight;
      // Example: 1080 x 800 with a 1:1 preview gives 800 x 800.
      float aspect = (float) tempWidth / tempHeight;
      if (aspect != Fragment_SimpleEdit.previewAspect) {
        if (aspect > Fragment_SimpleEdit.previewAspect) {
          tempWidth = (int) (tempHeight * Fragment_SimpleEdit.previewAspect);
        } else {
          tempHeight = (int) (tempWidth / Fragment_SimpleEdit.previewAspect);
        }
      }
      CourseLogger.info("dbg02", CourseLogger.debugEnabled ? "200426r-Fragment_Edit-checkDealResolutionChanged-02-==-width_new->" + tempWidth + "-height_new->" + tempHeight + "-w_subtitle->" + width
        + "-h_subtitle->" + height : "");
      return tempWidth == width && tempHeight == height;
    }
    // With the root resized, the non-preview height is kept fixed.
    int parentWidth = rootView.getWidth();
    // Example: root now 1800 high, start root 1920 and preview 1200: 1800 - 720 = 1080, so 1080 x
    // 1080.
    int parentHeight = rootView.getHeight() - (startRootHeight - startPlayParentHeight);
    int tempWidth = parentWidth;
    int tempHeight = parentHeight;
    float aspect = (float) parentWidth / parentHeight;
    if (aspect != Fragment_SimpleEdit.previewAspect) {
      if (aspect > Fragment_SimpleEdit.previewAspect) {
        tempWidth = (int) (parentHeight * Fragment_SimpleEdit.previewAspect);
      } else {
        tempHeight = (int) (parentWidth / Fragment_SimpleEdit.previewAspect);
      }
    }
    CourseLogger.info("dbg02", CourseLogger.debugEnabled ? "200426r-Fragment_Edit-checkDealResolutionChanged-02-!=-width_PlayParent_now->" + parentWidth + "-height_PlayParent_now->" + parentHeight
      + "-width_new->" + tempWidth + "-height_new->" + tempHeight + "-w_subtitle->" + width + "-h_subtitle->" + height : "");
    return tempWidth == width && tempHeight == height;
  }

  @Override
  public void onTrimChanged(int clipIndex, long trimStart, long trimEnd) {
    Logger2.e("Morgan", "OnCrop " + clipIndex);
  }

  public void onScaleDismissRequested(long time, boolean isCancel) {
    // Only a real dismiss switches to progress mode and shows the progress pop.
    if (!isCancel) {
      cropPending = true;
      frameSlideFragment.setEditMode(Fragment_FrameSlide.MODE_PROGRESS);
      showVideoProgressPop();
    }
  }

  public boolean dismissScale(boolean hideTopControl) {
    // The subtitle view takes full touch again.
    mSubtitleView.setSubtitleViewTouchFullTouchMark(true);
    // True only when the top view was there to remove.
    if (rootLayout.indexOfChild(topView) != -1) {
      rootLayout.removeView(topView);
      if (rootLayout.indexOfChild(bottomView) != -1) {
        rootLayout.removeView(bottomView);
      }
      frameView.setTopToolbarVisible(true);
      PlayerLayoutControler.getInstance().setPlayerControlBarVisible(null, true, hideTopControl);
      return true;
    }
    return false;
  }

  @Override
  public void doNext(boolean isPro) {
    // Taps within one second of the last are dropped; this timer is separate from startExport's.
    if (Math.abs(System.currentTimeMillis() - lastExportTime2) < 1000) {
      return;
    }
    lastExportTime2 = System.currentTimeMillis();
    // The output path is cleared before composing.
    VideoSettingController.getInstance().setOutputFilePath("");
    qhStatEvent();
    editor_context.getInstance().getVideoEditor().sayBye(true);
    bSuc = false;
    try {
      // Image-text projects log the shorter side, the orientation and the duration; failures in
      // logging are ignored.
      if (imageTextToVideo) {
        HashMap<String, String> pp = new HashMap<>();
        pp.put("action", "" + Math.min(VideoSettingController.getInstance().getResolutionWidth(), VideoSettingController.getInstance().getResolutionHeight()));
        if (VideoSettingController.getInstance().getResolutionWidth() > VideoSettingController.getInstance().getResolutionHeight()) {
          pp.put("ext", "horizontal");
        } else {
          if (VideoSettingController.getInstance().getResolutionWidth() < VideoSettingController.getInstance().getResolutionHeight()) {
            pp.put("ext", "vertical");
          } else {
            pp.put("ext", "square");
          }
        }
        pp.put("ext2", "" + PlayerLayoutControler.getInstance().getTotalDuration());
        EventTracker.onEvent(getContext(), "qhme_videoGenerator_export_start", pp);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    doCompose(isPro);
  }
  long lastExportTime2 = 0;

  public void onPreviewSeek(long currentPosition_, int index, boolean fromUser) {
    // While ignorePreviewSeek is set, no position is taken.
    if (this.ignorePreviewSeek) {
      return;
    }
    // The static position is updated before anything else reads it.
    currentPosition = currentPosition_;
    // The player seeks only while paused, or while paused by a drag; skipNextSeek skips exactly
    // one seek.
    if (PlayerLayoutControler.getInstance().mbPausingByDrag || PlayerLayoutControler.getInstance().getCurState() != PlayerLayoutControler.PLAY_STATE.STARTED) {
      if (this.skipNextSeek) {
        this.skipNextSeek = false;
      } else {
        PlayerLayoutControler.getInstance().seekTo(currentPosition_);
      }
    }

    // Sticker visibility follows the new time.
    mSubtitleView.refreshVisibilityAtTime(currentPosition_);
    // -1 means the clip under the split point.
    if (index == -1)
      index = getSpliteIndex();
    if ((index >= 0) && (index < Fragment_FrameSlide.getClipInfos().size())) {
      long clipStart = frameSlideFragment.getClipOffset(index);
      mSubtitleView.refreshClipSubtitles(currentPosition_, index, clipStart, fromUser);
    }

    // AI subtitles draw only after initAiSubtitleRecord.
    if (aiRecordReady) {
      showAiSubtitleAt(currentPosition_);
    }
    NewStickerSlideView newStickerSlideView = frameSlideFragment.getStickerSlideView();
    if (newStickerSlideView != null) {
      List<RecordBean> recordBeans = newStickerSlideView.getAllRecordSticker();
      if ((recordBeans != null) && (recordBeans.size() > 0)) {
        mSubtitleView.updateSubtitleVisibility(currentPosition_, recordBeans, fromUser);
      }
    }
    if (frameSlideFragment != null) {
      // In sticker mode, dig-out is enabled only for PIP video under the playhead.
      if (frameSlideFragment.getCurrentMode() == Fragment_FrameSlide.MODE_STICKER) {
        NewStickerSlideView stickerSlideView = frameSlideFragment.getStickerSlideView();
        if (stickerSlideView != null) {
          StickerObject stickerObject = stickerSlideView.getStickerAt(getPlayPosition());
          if (stickerObject != null) {
            if (pipEditPop != null) {
              if (stickerObject instanceof PIPVideoSticker) {
                pipEditPop.setDigoutEnabled(true);
              } else {
                pipEditPop.setDigoutEnabled(false);
              }
            }
          } else {
            if (pipEditPop != null) {
              pipEditPop.setDigoutEnabled(false);
            }
          }
        }
      }
    }
  }

  @Override
  public void onPlayStateChanged(boolean isPlaying) {

  }

  public void onSubtitleTipVisible(long start, boolean show) {
    // true adds the hint subtitle at start; false switches the timeline to subtitle mode.
    if (show) {
      SubtitleRenderHelper.addSubtitleAtTime(this, start, "点击可编辑字幕", mSubtitleView, this);
    } else {
      frameSlideFragment.setEditMode(Fragment_FrameSlide.MODE_SUBTITLE);
    }
  }

  public void setMusicPopShown(boolean show) {
    inSlideMode = show;
  }

  public void updateLutName(boolean lastShow) {
    // Only removes the LUT name, when lastShow is false.
    if (filterPreviewView == null) {
      return;
    }
    if (!lastShow) {
      filterPreviewView.removeLutName();
    }
  }
    int from;
    VolumePopup editPopPanel;
    Handler handler;
    private MediaData mediaData = null;
    private boolean flagV2 = false;

    @Override
    public void onPlayingChanged(boolean isPlaying) {
        // Rebuilds the selection after a change: the player pauses, seeks back and all views are
        // cleared.
        if (isPlaying) {
            PlayerLayoutControler.getInstance().pause();
            PlayerLayoutControler.getInstance().seekTo(currentPosition);
            mSubtitleView.clearAllViews();
            currentData = null;
            currentAudio = null;
            Logger2.i("mCurSelectAudio onUndo:" + currentAudio);
            // The clip and audio selected before are looked up again by index.
            if (EditorController.getInstance().getClipList() != null && aiSubtitleIndex >= 0 && aiSubtitleIndex < EditorController.getInstance().getClipList().size()) {
                currentData = EditorController.getInstance().getClipList().get(aiSubtitleIndex);
            }
            if (audioIndex >= 0 && audioIndex < MaterialManager.getInstance().getAudioList().size()) {
                currentAudio = MaterialManager.getInstance().getAudioList().get(audioIndex);
                Logger2.i("mCurSelectAudio onUndo:" + null);
                if (inSlideMode && frameSlideFragment.getCurrentMode() == Fragment_FrameSlide.MODE_MUSIC) {
                    frameSlideFragment.getMusicTrack().selectAudio(currentAudio);
                } else {
                    PopManager.getInstance().clear();
                }
            }
            String clipId = "";
            if (currentData != null) {
                clipId = currentData.getId();
            }
            // The selection tool anchors on the restored clip.
            SceneManager.getInstance().getSceneController().getSelectionTool().showMessage(clipId);
            Map<Integer, BaseSticker> stickerMap = StickerController.getInstance().getStickerMap();
            BaseSticker select = null;
            // Subtitle, sticker picture and progress views are added back; PIP views are not added
            // here.
            if (stickerMap != null && !stickerMap.isEmpty()) {
                for (BaseSticker value : stickerMap.values()) {
                    if (value instanceof SubtitleSticker) {
                        SubtitleView.hor = true;
                        ((SubtitleSticker) value).createView();
                        mSubtitleView.addStickerView(value);
                    } else if (value instanceof ChartletSticker) {
                        SubtitleView.hor = true;
                        mSubtitleView.addStickerView(value);
                    } else if (value instanceof ProgressSticker) {
                        SubtitleView.hor = true;
                        mSubtitleView.addStickerView(value);
                    }
                    // The sticker whose id matches the old selection is selected again.
                    if (currentSticker != null && value.getId().equals(currentSticker.getId())) {
                        Log.d("mtest", "mSticker index :" + currentSticker.getIndex()
                                + " mSticker text: " + currentSticker.getText() + "  value text: " + value.getText());
                        if (value instanceof SubtitleSticker || value instanceof ChartletSticker
                                || value instanceof PIPVideoSticker || (value instanceof ProgressSticker)) {
                            select = value;
                        }
                        frameSlideFragment.setSelectedIndexes(-1, value.getIndex());
                        currentSticker = value;
                        onStickerSelected(true, currentSticker.getIndex(), currentSticker);
                    }
                }
            } else if (currentSticker != null) {
                // With no stickers left, the old selection is cleared.
                onStickerSelected(false, 0, null);
                frameSlideFragment.setSelectedIndexes(-1, -1);
            }
            // A key-framed sticker stays hidden outside key-frame mode.
            if (select != null) {
                mSubtitleView.selectSticker(select);
                // Outside key-frame mode a key-framed sticker's view stays hidden.
                if (select.hasKeyFrame() && !frameSlideFragment.getKeyFrameMode()) {
                    mSubtitleView.getCurBaseChildView().setForceHideState(true);
                    mSubtitleView.getCurBaseChildView().setVisibility(View.INVISIBLE);
                }
            } else {
                mSubtitleView.unselectCurrentView();
                if (currentSticker != null) {
                    onStickerSelected(false, 0, null);
                    frameSlideFragment.setSelectedIndexes(-1, -1);
                }
            }
            // Visibility and the clip child view follow the current position.
            mSubtitleView.refreshVisibilityAtTime(currentPosition);
            int position = getSpliteIndex();
            if (position >= 0 && position < Fragment_FrameSlide.getClipInfos().size()) {
                long offset = frameSlideFragment.getClipOffset(position);
                mSubtitleView.selectChildView(currentPosition, position, offset);
            }
            frameSlideFragment.refreshSplitButton();
        }
    }

    @Override
    public void onPreviewTouchChanged(boolean bFlag) {
        // The compare button shows while previewing.
        int visibility = View.VISIBLE;
        if (!bFlag) {
            visibility = View.GONE;
        }
        bottomButton.setVisibility(visibility);
    }

    @Override
    public void onEditTouchChanged(boolean bFlag) {
        // The filter preview shows while editing.
        int visibility = View.VISIBLE;
        if (!bFlag) {
            visibility = View.GONE;
        }
        filterPreviewView.setVisibility(visibility);
    }

    public boolean tryAudioHelperAction(boolean useInnerAction) {
        // True only when a sticker preview is playing with a sticker.
        if (plController == null || audioHelper == null ||
                !audioHelper.isPlaying() || audioHelper.sticker == null) {
            return false;
        }
        // Stops and seeks through AudioStopCallback; callers wait 100 ms after this.
        audioHelper.stopAndSeek(useInnerAction, new AudioStopCallback(this));
        return true;
    }

    public void setEditBarsMode(final boolean edit) {
        // Leaving edit mode shows the preview and the save-draft and next actions.
        if (!edit) {
            previewContainer.setVisibility(View.VISIBLE);
            frameView.setLeftText(ResourceUtil.getStringResource(R.string.save_draft));
            frameView.showDraft();
            frameView.setRightText(ResourceUtil.getStringResource(R.string.next_step));
            frameView.showPackaging();
            frameView.enablePackaging();

            draftText.setText(ResourceUtil.getStringResource(R.string.save_draft));
            draftText.setVisibility(View.VISIBLE);
            animButton.setText(ResourceUtil.getStringResource(R.string.next_step));
            animButton.setVisibility(View.VISIBLE);
            animButton.setEnable(true);
        } else {
            // INVISIBLE keeps the preview's layout space.
            previewContainer.setVisibility(View.INVISIBLE);
        }
        // The menu bar hides in edit mode.
        editMenuBar.setVisibility(edit ? View.GONE : View.VISIBLE);
        refreshFrameSlideState();
    }
    /** Sets sFlagEnabled, whether editing is allowed; panels clear it while they are open. */
    public static void setEditEnabled(boolean enabled) {
        sFlagEnabled = enabled;
    }

    public void setTopBarEnabled(boolean enabled) {
        // Turns the rotate and mirror actions on or off.
        frameView.setRotateMirrorEnabled(enabled);
    }

    public void showTtsVipSign(boolean flag) {
        // VIP users see no sign.
        if (VipManager.getInstance().isVip()){
            return;
        }
        if (flag && getContext() != null) {
            HashMap<String, String> event = new HashMap();
            event.put("from", "tts");
            EventTracker.onEvent(getContext(), "qhme_vip_top_sign_show", event);
        }
        // The sign sits 16 dp in from each side and 46 dp plus the status bar from the top.
        RelativeLayout.LayoutParams vipLayoutParams = (RelativeLayout.LayoutParams) ttsVipLayout.getLayoutParams();
        vipLayoutParams.leftMargin = ScreenUtil.dpToPx(16);
        vipLayoutParams.rightMargin = ScreenUtil.dpToPx(16);
        vipLayoutParams.topMargin = ScreenUtil.dpToPx(46) + ScreenUtil.getStatusBarHeight(MediaApplication.getContext());
        if (flag) {
            ttsVipLayout.setVisibility(View.VISIBLE);
        } else {
            ttsVipLayout.setVisibility(View.GONE);
        }
        ttsVipLayout.setLayoutParams(vipLayoutParams);
        VipManager.getInstance().setSource("tts");
    }

    LinearLayout vipSignLayout;
    LinearLayout ttsVipLayout;
    private int counterC;
    private int editTab;
    public void showThumbImage(boolean flag,String path) {
        // An empty path clears the image.
        if (coverImage != null){
            coverImage.setVisibility(flag ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(path)) {
                ImageLoader.loadUrlFit(coverImage.getContext(), coverImage.getWidth(), coverImage.getHeight(), path ,coverImage);
            }else {
                coverImage.setImageResource(0);
            }
        }
    }
    public void refreshFrameSlideState(boolean... item) {
        boolean audioEnable = true;
        // Effects are enabled when the timeline is not ready, or when addEffectAtTime accepts the
        // play position.
        boolean enable = frameSlideFragment == null || frameSlideFragment.frameSlideView == null || frameSlideFragment.frameSlideView.dataController == null
                || addEffectAtTime(getPlayPosition(), getSpliteIndex(), false, false) != null;

        boolean dis = false;
        if (frameSlideFragment != null) {
            // Audio stays enabled unless valid music covers the play position on that build.
            List<BaseAudioBean> list = MaterialManager.getInstance().getAudioList();
            if (list != null) {
                for (BaseAudioBean recovery : list) {
                    if (recovery == null || recovery.getStartTime() < 0 || recovery.getDuration() <= 0 || recovery.getType() != 0) {
                        // Invalid audio is handed to the listener when the first flag asks for it.
                        if (item != null && item.length > 0 && item[0] && touchListener != null) {
                            touchListener.onAudioAdd(recovery);
                        }
                        continue;
                    }
                    // Is the play position inside this audio's span?
                    if (getPlayPosition() > recovery.getEndTime() || getPlayPosition() < recovery.getStartTime()) {
                        continue;
                    }
                    dis = true;
                    break;
                }
            }
            if (editBarView != null && dis && MediaApplication.isVivoVersion() && !CloudConfig.isCnVersion()) {
                audioEnable = false;
            }
        }
        // Updates the bar only when it exists.
        if (editBarView != null) editBarView.updateItems(audioEnable, enable);
    }
    public void showVipTopSign(boolean flag,String from) {
        // VIP users see no sign.
        if (VipManager.getInstance().isVip()){
            return;
        }
        if (flag && getContext() != null) {
            HashMap<String, String> event = new HashMap();
            event.put("from", from);
            EventTracker.onEvent(getContext(), "qhme_vip_top_sign_show", event);
        }
        if(flag){
            if(vipSignLayout.getVisibility() != View.VISIBLE) {
                vipSignLayout.setVisibility(View.VISIBLE);
            }
        }else{
            if(vipSignLayout.getVisibility() == View.VISIBLE) {
                vipSignLayout.setVisibility(View.GONE);
            }
        }
        // "tts" sits 46 dp from the top, other sources 16 dp; an empty source keeps the margin.
        if(!TextUtils.isEmpty(from)){
            RelativeLayout.LayoutParams vipLayoutParams = (RelativeLayout.LayoutParams) vipSignLayout.getLayoutParams();
            if(from.equals("tts")){
                vipLayoutParams.topMargin = ScreenUtil.dpToPx(46) + ScreenUtil.getStatusBarHeight(getContext());
                if (flag) {
                    vipSignLayout.setVisibility(View.VISIBLE);
                } else {
                    vipSignLayout.setVisibility(View.GONE);
                }
            }else{
                vipLayoutParams.topMargin = ScreenUtil.dpToPx(16) + ScreenUtil.getStatusBarHeight(getContext());
            }
            vipSignLayout.setLayoutParams(vipLayoutParams);
        }
        VipManager.getInstance().setSource(from);
    }
    @Override
    public void onStickerChanged(String editAttr) {
        // The current sticker is saved without adding, and the timeline and view are updated.
        StickerController.getInstance().updateSticker(currentSticker, false);
        frameSlideFragment.onStickerChanged(currentSticker);
        this.mSubtitleView.applyStickerState(currentSticker);
        if (currentSticker instanceof SubtitleSticker && !TextUtils.isEmpty(currentSticker.getText()) && null != subtitleClassifyFragment) {
            boolean pending = FragmentSubtitleClassify.operatePending;
        }
    }

    public void setThumbPath(String path) {
        thumbPath = path;
    }

    public long getDuration() {
       // -1 before the player exists.
       if (plController != null) {
           return plController.getDuration();
       }
       return -1;
    }
    public int getFrom() { return from; }
    public OnEditPopListener getOnEditPopListener() {
        return editPopListener;
    }
    public void exitWithSave(Runnable runnable) {
       // Blocked taps do nothing.
       if (!AuxHelper.getInstance().isClickAllowed()) return;
       // backPending is set only by the confirm runnable.
       backPending = false;
       // With no confirmation needed, the thumbnail is saved and the editor exits at once.
       if (!showConfirmIfNeeded(ResourceUtil.getStringResource(R.string.operation_lead_subtitle_transfer_fail_are_you_save), new Runnable() {
           @Override
           public void run() {
               backPending = true;
               EventTracker.onEvent(getContext(), "qhme_fragment_edit_btn_back");
               saveThumb();
               onBackInternal(runnable);
           }
       }) || backPending) {
           EventTracker.onEvent(getContext(), "qhme_fragment_edit_btn_back");
           saveThumb();
           onBackInternal(runnable);
       }
    }
    public void hideLoading() {
        // Dismisses the progress dialog when it exists.
        if (mProgressDialog != null)
           mProgressDialog.dismiss();
        if (handler != null)
            handler.sendEmptyMessage(1);
    }
    public void saveThenRun(Runnable runnable) {
       // Saves the thumbnail, then tears down and runs the runnable.
       saveThumb();
       onBackInternal(runnable);
    }

    @Override
    public void requestBitmap(Runnable runnable) {

    }

    public void checkClipIndex(int startChageClipIndex, long drawTimeUs) {
        List<MediaData> dataList = editor_context.getInstance().getClipList();
        if (startChageClipIndex < 0 || startChageClipIndex >= dataList.size()) {
            return;
        }

    }
    public void layoutGuideRects(Rect rect) {
        // The rectangle is made relative to the root view's top.
        Rect r = new Rect();
        rootView.getGlobalVisibleRect(r);
        rect.top -= r.top;
        rect.bottom -= r.top;
        guideView.addHoleRect(rect);
        // Copies are added so later changes do not change the rectangles already added.
        rect = new Rect(rect);
        guideView.addHoleRect(rect);
        rect = new Rect(rect);
        rect.bottom = rect.bottom + com.media.editor.util.DensityUtil.dip2px(getActivity(), 0f);
        guideView.addHoleRect(rect);
        rect = new Rect(rect);
        guideView.addHoleRect(rect);

        // The guide moves to step 4.
        guideView.setStep(4);
    }
    @Override
    public void onPositionChanged(int nCurrentIndex, long currentPosition) {
        Logger2.e("Kevin", "OnClip " + nCurrentIndex);
    }

    public void seekWithIndex(long audioCurrentTime, int currentIndex) {
        // The second parameter goes in as the music state.
        skipToMusic(audioCurrentTime, currentIndex, -1);
    }

    public void setPendingIndex(int tab) {
        this.editTab = tab;
    }

    public void setEditIndex(int index) {
        // The index is stored both as the export mode and as counterC.
        exportMode = counterC = index;
    }

    public void scrollToIndex(int pos) {
        // Opens the beauty panel on the given tab.
        showMeihuaFragment(pos, false);
    }

    public void showVideoScaleEditor(int index) {
        CourseLogger.info("wjw02", "190617s-Fragment_Edit-showEditVideoScaleFragment-01->");
        // Only the clip under the split point is used.
        int nCurClipIndex = getSpliteIndex();
        if (nCurClipIndex >= 0 && EditorController.getInstance().getClipList() != null && EditorController.getInstance().getClipList().size() > nCurClipIndex) {
            MediaData data = EditorController.getInstance().getClipList().get(nCurClipIndex);
            // Pictures are decoded directly; only the bounds pass reads their size.
            if (data.type == 1) {
                Bitmap bitmap = ViewUtil.decodeBitmap(data.path);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(data.path, options);
                int width = options.outWidth;
                int height = options.outHeight;
                QhMediaInfo qhMediaInfo = new QhMediaInfo(data.path);
                // A rotated picture whose stored width matches the decoded width is rotated around
                // its centre.
                if (qhMediaInfo.getDirect() == 90 || qhMediaInfo.getDirect() == 270) {
                    if (qhMediaInfo.getWidth() == width) {
                        Matrix matrix = new Matrix();
                        matrix.setRotate(qhMediaInfo.getDirect(), bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                    }
                }
                onFrameCaptured(index, bitmap);
            } else if (getActivity() != null) {
                ClipTimeData defaultClipTimeDataAt;
                long lTimeDiff;
                // Videos fetch a frame; a missing clip time returns before the wait dialog shows.
                try {
                    defaultClipTimeDataAt = frameSlideFragment.getClipTimeDataAt(nCurClipIndex);
                    lTimeDiff = defaultClipTimeDataAt.lTimeDiff;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                EditorHelper.getInstance().showDialogInChildThread(getActivity());
                // VideoFrameCallback receives the frame and the index.
                editor_context.getInstance().getBmpFromVideo(defaultClipTimeDataAt.strFilePath, lTimeDiff, 0, 0, -1, -1, new VideoFrameCallback(this, index));
            }
        }
    }

    @Override
    public void notifyClipSelected(int nItem) {
        CourseLogger.logException("wjw02", "Fragment_Edit--OnClickMovieItem--nItem->" + nItem, new Exception());
        // The index is stored even when out of range.
        updateCurrentIndex(nItem);
        if (nItem > -1 && EditorController.getInstance().getClipList() != null && EditorController.getInstance().getClipList().size() > nItem) {
            boolean tail = false;
            MediaData data = EditorController.getInstance().getClipList().get(nItem);
            // Tail clips cannot be edited.
            if (MediaStyle.tail == data.mediaStyle) {
                tail = true;
            }
            if (tail) {
                frameSlideFragment.disableEditActions();
            } else {
                frameSlideFragment.setEditActionsEnabled(true, isEffectOrPixelated());
            }

            BasePop basePop = PopManager.getInstance().peek();
            // With the volume pop on top, it is refreshed for the newly picked clip.
            if(basePop != null && basePop instanceof VolumePopup) {
                PopCache.getInstance().clear();

                aiSubtitleIndex = nItem;
                // mediaData keeps the clip picked before.
                mediaData = currentData;
                currentData = EditorController.getInstance().getClipList().get(nItem);
                if (currentData != null) {
                    ((VolumePopup)basePop).setMediaData(currentData);
                    ((VolumePopup)basePop).setVolume(currentData.volume);
                    ((VolumePopup)basePop).refresh(nItem);
                }
                frameSlideFragment.refreshFrameSlide();
            } else {
                // Pops are cleared unless the voice subtitle pop should stay.
                if (imageTextToVideo || !CloudConfig.isShowVoiceToWords() || !(basePop instanceof SubtitleSelectPop)) {
                    PopManager.getInstance().clear();
                }
                aiSubtitleIndex = nItem;
                if (EditorController.getInstance().getClipList().size() <= nItem) {
                    currentData = null;
                } else {
                    currentData = EditorController.getInstance().getClipList().get(nItem);
                }

                if (currentData != null) {
                    // The subtitle pop starts recognition for clips without AI subtitles;
                    // otherwise the volume pop opens.
                    if (!imageTextToVideo && CloudConfig.isShowVoiceToWords() && basePop instanceof SubtitleSelectPop) {
                        if (subtitleHelper != null && !currentData.hasAISubtitle()) {
                            subtitleHelper.startVoiceToSubtitle(currentData, mSubtitleView, frameSlideFragment, this);
                        }
                    } else {
                        checkMediaAt(currentData, getPlayPosition());
                        editPopPanel = new VolumePopup(mContext, currentData, currentData.volume, imageTextToVideo);
                        editPopPanel.show();
                        editPopPanel.refresh(nItem);
                    }
                }
                frameSlideFragment.refreshFrameSlide();

                // The player seeks to the new clip's start when it differs from the one stored in
                // mediaData.
                if (currentData != null && plController != null) {
                    if (mediaData != null) {
                        if (!mediaData.equals(currentData)) {
                            long seekTime = editor_context.getInstance().getClipStartTime(nItem);
                            plController.seekTo(seekTime);
                        }
                    }
                    flagV2 = true;
                }
            }

        } else {
            // A deselect disables clip edit actions.
            frameSlideFragment.setEditActionsEnabled(false, isEffectOrPixelated());
            if (inSlideMode && frameSlideFragment.getCurrentMode() == Fragment_FrameSlide.MODE_MUSIC
                    && frameSlideFragment.getMusicTrack().getSelectSticker() != null) {
                if (audioEditPop != null) {
                    audioEditPop.setAddMode(true);
                    audioEditPop.setAudioBean(null);
                }
            } else if (frameSlideFragment.getCurrentMode() != Fragment_FrameSlide.MODE_MUSIC &&
                    frameSlideFragment.getCurrentMode() != Fragment_FrameSlide.MODE_PROGRESS &&
                    frameSlideFragment.getCurrentMode() != Fragment_FrameSlide.MODE_SUBTITLE) {
                // A PIP sticker in key-frame mode keeps its popups and selection.
                if (currentSticker != null && currentSticker instanceof PIPVideoSticker
                        && frameSlideFragment.getKeyFrameMode()) {
                    return;
                }
                PopManager.getInstance().clear();
            }
            // Every voice subtitle is unselected.
            mSubtitleView.unselectCurrentView();
            Map<Integer, BaseSticker> stickerMap = StickerController.getInstance().getStickerMap();
            Iterator<Integer> iterator = stickerMap.keySet().iterator();
            while (iterator.hasNext()) {
                BaseSticker baseSticker = stickerMap.get(iterator.next());
                if(baseSticker instanceof XunfeiSubtitleSticker) {
                    baseSticker.setSelected(false);
                }
            }
            // The clip selection is cleared.
            currentData = null;
            aiSubtitleIndex = -1;
        }
    }

    @Override
    public void onTrackRemoved(int currentIndex) {
        // After removal the index moves one up.
        updateCurrentIndex(currentIndex + 1);
    }

    @Override
    public void onTrackMoved(int currentIndex) {
        // After a move the index moves one down.
        updateCurrentIndex(currentIndex - 1);
    }

    @Override
    public void onTrackSelected(int index) {
        Logger2.e("Kevin", "onCopy " + index);
    }

    public void setFrom(int from) {
        this.from = from;
    }
    private boolean flagC = false;
    GuideTipManager helper;


    /**
     * Adds a video (a light effect) over the clips as a picture-in-picture overlay from its bean;
     * the display mode picks how it is blended. Returns the overlay's index, -1 when none was added.
     */
    public int addPipOverlay(PipBean pipBean) {
        int index = addMediaFile(false, pipBean.getPath(), pipBean.getId(), 0, 0, pipBean.getStarttime(), true, false,
                false, (PipControllerHelper.OnStickerAddedListener) null);
        BaseSticker sticker = editor_context.getInstance().getSticker(index);
        int mode = pipBean.getDisplaymode();
        // The display mode must be a valid enum index.
        if (sticker instanceof PIPVideoSticker && mode >= 0 && mode < com.qihoo.vue.configs.QhLayerCombine.values().length) {
            ((PIPVideoSticker) sticker).setLayerCombine(com.qihoo.vue.configs.QhLayerCombine.values()[mode]);
            MaterialManager.getInstance().updatePipSticker(-1, (PIPVideoSticker) sticker, true, false);
        }
        return index;
    }

    public void deletePipOverlayAt(int pipOverlayIndex) {

        // -1 means no overlay.
        if (pipOverlayIndex == -1) {
            return;
        }

        BaseSticker stickerObject = editor_context.getInstance().getSticker(pipOverlayIndex);

        if (stickerObject == null) {
            return;
        }

        if (!(stickerObject instanceof PIPVideoSticker)) {
            return;
        }

        // Playback pauses, the view, list entry and controller entry are removed and the pops
        // close.
        plController.pause();
        mSubtitleView.removeSubtitle(pipOverlayIndex);
        PIPVideoSticker pipVideoSticker = (PIPVideoSticker) stickerObject;
        MaterialManager.getInstance().removePipSticker(pipVideoSticker);
        StickerController.getInstance().removeSticker(stickerObject.getIndex());
        frameSlideFragment.refreshStickers();
        frameSlideFragment.selectSticker(null);
        if (pipEditPop != null) {
            pipEditPop.dismiss();
        }
        PopManager.getInstance().clear();

        if (!MediaApplication.isStatDisabled()) EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_del_overlay");

        Logger2.e(" QHStatAgent ", "qhme_video_edit_del_overlay");

        refreshFrameSlideState();
    }

    public void removeSticker(int stickerIndex) {
        // -1 removes nothing.
        if (stickerIndex == -1) {
            return;
        }
        editor_context.getInstance().getPlayerController().stopPreview();
        plController.pause();
        mSubtitleView.removeSubtitle(stickerIndex);
        frameSlideFragment.refreshStickers();
        frameSlideFragment.selectSticker(null);
        if (currentPop instanceof VideoProgressPop) {
            currentPop.dismiss();
        }
        PopManager.getInstance().clear();
        // The progress sticker is removed and cleared.
        if (editor_context.getInstance().progressSticker != null) {
            StickerController.getInstance().removeSticker(editor_context.getInstance().progressSticker.getIndex());
            editor_context.getInstance().progressSticker = null;
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("mtest", "onAttach Fragment_Edit");
    }

    @Override
    public boolean onBackPressed() {
        // The back press is reported as handled.
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Source type 11 turns on image-text mode before the views are built.
        if (editor_context.getInstance().getSourceType() == 11){
            Fragment_Edit_RootViewRelate.set_mode_down_down_mark(true);
            setImageTextToVideo(true);
        }else{
            Fragment_Edit_RootViewRelate.set_mode_down_down_mark(false);
        }

        // The undo type is reset and the position starts at 0.
        EditorController.getInstance().mReUndoType = EditorController.ReUndoType.nothing;
        currentPosition = 0;
        flagY = false;
        // Registered here and unregistered in onDestroy.
        EventBusHelper.register(this);
        editor_context.getInstance().check_point(TAG, "ENTER EDITING");
        AppConfigUtil.setEditMode(MediaApplication.getContext(), 0);
        MediaFileStore.setEditing(true);

        // The guide animation flag is consumed.
        if (AudioEditFlags.guideAnimShown) {
            flagC = true;
            AudioEditFlags.guideAnimShown = false;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The position restarts at 0 when the view is made.
        currentPosition = 0;
        return inflater.inflate(R.layout.fragment_edit, container, false);
    }


    @Override
    public void onDestroy() {
        Logger2.e("Kevin", "====== Fragment_edit       END     ====");
        // The draft-to-template mark is cleared.
        TemplateFromDraftHelper.DraftToTemplateMark = false;
        EditorController.getInstance().mReUndoType = EditorController.ReUndoType.nothing;
        DialogManager.getInstance().dismissDialog(); //关闭对话框

        // The edit data is cleared before the instance goes.
        editor_context.getInstance().clearEditData();
        DialogManager.getInstance().clearCallback();
        NativeSkipNext.getInstance().release();
        // The static instance is cleared so static helpers stop using it.
        setInstance(null);
        clearSelectedItems();
        EventBusHelper.unregister(this);
        EditorController.getInstance().RemoveEditListener(this);
        RecordProjectManager.getInstance().setMuted(false);
        SceneManager.getInstance().getToolDispatcher().setFragment(null);
        setUiBusy(false);
        MaterialManager.getInstance().clear();
        PopManager.getInstance().clearAll();
        if (mSubtitleView != null) {
            mSubtitleView.release();
        }
        com.media.editor.material.helper.SubtitleHelper.saveSubtitleProperty();
        FragmentSubtitleClassify.propertyCache.clear();

        // aiSubtitleBmpView must have been set by initAiSubtitle.
        aiSubtitleBmpView.setVisibility(View.GONE);
        if (subtitleHelper != null) {
            subtitleHelper.releaseDialog();
        }
        if (recordHelper != null) {
            recordHelper.cancelRecognition();
        }

        if (moveViewHelper != null) {
            moveViewHelper.dismissScale(true);
        }
        // All clips are cleared before the super call.
        EditorController.getInstance().clearAll();
        super.onDestroy();
        AppConfigUtil.setEditMode(MediaApplication.getContext(), -1);
        MediaFileStore.setEditing(false);
        if (helper != null) {
            helper.dismissAllTips();
            helper.unregisterBus();
        }
        editor_context.getInstance().setTemplateMode(false);
        editor_context.getInstance().setDraftMode(false);
        editor_context.getInstance().setTemplateId("");
        editor_context.getInstance().clearTemplateInfo();
        editor_context.getInstance().setDraftPath("");
        editor_context.getInstance().setAutoSave(true);
        // Pending handler work is dropped and the resolution is locked again.
        mHandler.removeCallbacksAndMessages(null);
        Fragment_SimpleEdit.resolutionLocked = true;
        ToastUtil.clear();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Wave levels are cleared and undo monitoring stops.
        WaveLevel.getInstance().clear();
        EditorController.getInstance().monitorUndoRedo(false, false);
        SceneManager.getInstance().getToolDispatcher().setFragment(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("mtest", "onDetach Fragment_Edit");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.ClipIndexEvent event) {
        if (event == null) {
            return;
        }
        if (event.clipIndex < 0) {
            return;
        }
        // The event's clipIndex is used as an effect sticker id.
        removeEffect(event.clipIndex, null, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.StickerSetEvent event) {
        if (event == null) {
            return;
        }
        if (event.sticker == null) {
            return;
        }
        // The sticker is selected on the timeline.
        frameSlideFragment.selectSticker(event.sticker);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.EffectUndoEvent event) {
        if (event == null) {
            return;
        }

        if (event.effectSticker != null) {
            if (frameSlideFragment != null) {
                CourseLogger.info("wjw02", "191119q-Fragment_Edit-onEvent-EffectStickerByRedoUndo->");
                // The timeline gets the play state after an effect undo or redo.
                frameSlideFragment.onPlayingChanged(event.isPlaying);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.DialogRequestEvent event) {
        if (event == null) {
            return;
        }

        if (getActivity() != null) {
            // No dialog over a VIP page.
            if (getActivity() instanceof MainActivity && ((MainActivity) getActivity()).getCurrentFragment() != null && ((MainActivity) getActivity()).getCurrentFragment() instanceof FragmentVipBaseFragment) {
                return;
            }
        }

        if (commonBottomDialogUtil != null && commonBottomDialogUtil.isShowing()) {
            return;
        }
        showDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.MediaAddEvent event) {

        // The event's media flag is passed as editable, at the play position.
        addMedia(event.media, event.path, null, -1, -1, -1L, false, false, null);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.ClearSelectionEvent event) {
        if (event == null) {
            return;
        }

        // Clears the clip and subtitle selection.
        if (event.clearSelection) {
            notifyClipSelected(-1);
            clearSubtitleSelection();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.TimelineEvent event) {
        // On start the images are saved; on finish the progress sticker is applied.
        if (event.started) {
            editHelper2.saveDivideImage(false);
            editHelper2.saveProgressImages(false);
            editHelper2.saveBackgroundImage(true);
        } else {
            // Nothing happens after the editor is hidden.
            if (mQuit) {
                return;
            }
            if (editor_context.getInstance().progressSticker != null) {
                editor_context.getInstance().progressSticker.showDialog(getActivity());
                // The progress dialog closes after 3 s.
                mHandler.postDelayed(new DialogDismissTask(this), 3 * 1000);
            }

            editHelper2.applyProgressSticker(false, true, false);
            editHelper2.applyProgressStickerAlt(false, true, false);
            editHelper2.saveBackgroundImage(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.RecordUpdateEvent event) {
        if (event == null) {
            return;
        }
        CourseLogger.info("wjw02", "191119q-Fragment_Edit-onEvent-RecordEditUpdate->");
        editor_context.getInstance().updateBindingPosition(
                editor_context.UpdateBindingPositionType.Normal, frameSlideFragment,
                editPopListener, mSubtitleView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(EventbusEvents.ClipCountEvent event) {
        // The volume pop is refreshed for the current clip.
        if (event  != null) {
            if (editPopPanel != null) {
                editPopPanel.refresh(currentIndex);
                Logger2.e(Fragment_Edit.class.getName()," setTitleAndPlayerState 视频片段数量发生了变化 currentIndex :" + currentIndex);
            }
        }

        // With one clip or none, position and transfer events follow.
        if (event != null  && EditorController.getInstance().getClipList() != null
                && EditorController.getInstance().getClipList().size() <= 1) {
            EventBusHelper.post(new EventbusEvents.ChangePositionEvent());
            EventBusHelper.post(new EventbusEvents.AddTransferEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.LayerRefreshEvent event) {
        if (event  == null) {
            return;
        }
        // Both layer events show the limit dialog.
        showLayerLimitDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.LayerRefreshEvent2 event) {
        if (event  == null) {
            return;
        }
        showLayerLimitDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.DelayedRefreshEvent event) {
        if (event  == null) {
            return;
        }
        // The slide is reset after 500 ms.
        mHandler.postDelayed(new ResetSlideRunnable(this), 500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final EventbusEvents.SubtitleIdMapEvent event) {
        if (event == null) {
            return;
        }
        // Type 0 refreshes clip subtitles at the play position.
        if (event.type == 0) {
            int index = getSpliteIndex();
            if (index < 0 || index >= Fragment_FrameSlide.getClipInfos().size()) {
                return;
            }
            long offset = frameSlideFragment.getClipOffset(index);
            mSubtitleView.updateClipSubtitles(getPlayPosition(), index, offset);
        } else if (event.type == 1) {
            // Type 1 refreshes recording subtitles.
            NewStickerSlideView slideView = frameSlideFragment.getStickerSlideView();
            if (slideView == null) {
                return;
            }
            List<RecordBean> recordBeanList = slideView.getAllRecordSticker();
            if (recordBeanList == null || recordBeanList.size() == 0) {
                return;
            }
            mSubtitleView.updateRecordSubtitles(getPlayPosition(), recordBeanList, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.FrameInvalidateEvent event) {
        // Redraws the frame slide.
        if (frameSlideFragment != null && frameSlideFragment.getFrameSlideView() != null) {
            frameSlideFragment.getFrameSlideView().invalidate();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSticker(EventbusEvents.StickerControlEvent event) {
        if (event == null) {
            return;
        }

        // Deletion depends on the material type.
        if (event.controlView == GestureDetector.ControlView.DELETE) {//删除控件
            if (event.materialType == MaterialTypeEnum.STICKER) {
                if (!MediaApplication.isStatDisabled()) {
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_sticker_control_view_delete");
                }
                if (!MediaApplication.isStatDisabled()) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("label", "sticker");
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_common_delete_from_top", params);
                }
                deleteSticker();
            } else if (event.materialType == MaterialTypeEnum.SUBTITLE) {
                if (!MediaApplication.isStatDisabled()) {
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_subtitle_control_view_delete");
                }
                if (!MediaApplication.isStatDisabled()) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("label", "subtitle");
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_common_delete_from_top", params);
                }

                // Voice subtitles from video ask for confirmation; recording subtitles use the
                // recording dialog.
                if (currentSticker != null && currentSticker instanceof XunfeiSubtitleSticker) {
                    if (((XunfeiSubtitleSticker) currentSticker).xfType == XFSubtitleTypeEnum.VIDEO.getId()) {

                        if (subtitleHelper != null) {
                            subtitleHelper.confirmDeleteSticker(getActivity(), mSubtitleView, currentSticker, frameSlideFragment, currentData);
                        }
                    } else if (((XunfeiSubtitleSticker) currentSticker).xfType == XFSubtitleTypeEnum.AUDIO_RECORD.getId()) {
                        if (recordHelper != null) {
                            // A recording transfer that cannot be found stops the delete.
                            XfSubtitleVoiceTransfer tansfer = recordHelper.findRecordById(currentSticker.mStrMediaId);
                            if (tansfer == null) {
                                return;
                            }
                            recordHelper.showDeleteDialog(getContext(), mSubtitleView, currentSticker, frameSlideFragment, tansfer);
                        }
                    }
                } else {
                    deleteSticker();
                    return;
                }
            } else if (event.materialType == MaterialTypeEnum.PIP_PIC) {
                deleteSticker();
            } else if (event.materialType == MaterialTypeEnum.PIP_VIDEO) {
                deletePipOverlay();
            }

        } else if (event.controlView == GestureDetector.ControlView.HORIZONTAL_REVERAL) {//水平翻转
            // PIP mirrors go to the selected PIP; others accept only 1 or -1.
            if (event.materialType == MaterialTypeEnum.PIP_VIDEO) {
                getPipSticker().setXMirror(event.xMirror);
            } else {
                if (currentSticker == null) {
                    return;
                }
                // Other values are ignored.
                if (event.xMirror != 1 && event.xMirror != -1) {
                    return;
                }
                currentSticker.setXMirror(event.xMirror);
            }
        } else if (event.controlView == GestureDetector.ControlView.VERTICAL_REVERAL) {//垂直翻转
            if (event.materialType == MaterialTypeEnum.PIP_VIDEO) {
                getPipSticker().setYMirror(event.yMirror);
            } else {
                if (currentSticker == null) {
                    return;
                }
                if (event.yMirror != 1 && event.yMirror != -1) {
                    return;
                }
                currentSticker.setYMirror(event.yMirror);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSticker(EventbusEvents.StickerSelectEvent3 event) {
        if (event == null) {
            return;
        }

        // -1 stops the preview.
        if (event.stickerId == -1) {
            if (audioHelper != null) {
                audioHelper.stop();
            }
            return;
        }
        // The preview seeks to the event position first.
        onPreviewSeek(event.position, event.index, false);

        BaseSticker baseSticker = StickerController.getInstance().getStickerMap().get(event.stickerId);
        if (baseSticker != null) {
            if (audioHelper == null) {
                audioHelper = new VideoStickerPlayer();
            }
            audioHelper.setController(plController);
            audioHelper.stop();
            audioHelper.setSticker(baseSticker);
            // The sticker preview plays once.
            audioHelper.loopCount = 1;
            audioHelper.enable();

            // The preview task runs after 400 ms.
            MainThreadHandler.postDelayed(new StickerPreviewTask(this, baseSticker), 400);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSubtile(EventbusEvents.FontProjectionEvent event) {
        if (event == null) {
            return;
        }

        // Without fromSticker, currentSticker must be a SubtitleSticker or null, or the cast
        // throws.
        SubtitleSticker subtitleSticker;
        if (event.fromSticker && event.sticker != null) {
            subtitleSticker = event.sticker;
        } else {
            subtitleSticker = ((SubtitleSticker) currentSticker);
        }
        // saveOnly saves without changes.
        if (event.saveOnly) {
            if (subtitleSticker != null) {
                StickerController.getInstance().updateSticker(subtitleSticker, false);
            }
            return;
        }
        // Only the first matching attribute is applied.
        if (!TextUtils.isEmpty(event.fontPath) && subtitleSticker != null) {
            subtitleSticker.setFontId(event.id);
            subtitleSticker.setFontTypefacePath(event.fontPath);
            subtitleSticker.setFontTypefaceVip(event.vip);
            StickerController.getInstance().updateStickerNoSave(subtitleSticker, false);
        } else if (!TextUtils.isEmpty(event.fontColor) && subtitleSticker != null) {
            subtitleSticker.setFontColor(event.fontColor);
            if (event.fontAlpha >= 0 && event.fontAlpha <= 1) {
                subtitleSticker.setFontAlpha(event.fontAlpha);
            }
        } else if (event.fontOutlineSize >= 0 && subtitleSticker != null) {
            subtitleSticker.setFontOutlineSize(event.fontOutlineSize);
            if (!TextUtils.isEmpty(event.fontOutlineColor)) {
                subtitleSticker.setFontOutlineColor(event.fontOutlineColor);
            }

        } else if (!TextUtils.isEmpty(event.fontProjectionColor) && subtitleSticker != null) {
            subtitleSticker.setFontProjectionColor(event.fontProjectionColor);
            if (event.fontProjectionAlpha >= 0 && event.fontProjectionAlpha <= 1) {
                subtitleSticker.setFontProjectionAlpha(event.fontProjectionAlpha);
            }
            if (event.fontProjectionWidth >= 0) {
                subtitleSticker.setFontProjectionWidth(event.fontProjectionWidth);
            }
        }

        // save decides whether the change is stored.
        if (event.save) {
            StickerController.getInstance().updateSticker(subtitleSticker, false);
        } else {
            StickerController.getInstance().updateStickerNoSave(subtitleSticker, false);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSubtile(EventbusEvents.AiSubtitleStateEvent event) {
        if (event == null) {
            return;
        }

        // Ready subtitles go to the timeline.
        if (event.state == 1) {
            if (event.subtitles != null) {
                frameSlideFragment.onAiSubtitlesReady(event.subtitles);
            }
            // The volume pop scrolls to the AI subtitle entry when it has one.
            if (aiSubtitleIndex == -1) {
                return;
            }
            if (editPopPanel == null) {
                return;
            }

            int index = editPopPanel.indexOfType(OnEditPopListener.EDIT_TYPE.VIDEO_AISUBTITLE);
            if (index == -1) {
                return;
            }

            // The listener scrolls after layout.
            editPopPanel.recyclerView.addOnLayoutChangeListener(new AiSubtitleScrollListener(this, index));
            editPopPanel.layoutManager.scrollToPositionWithOffset(index, 0);
        }
    }//预览窗口
    private int screenHeight;
    RelativeLayout.LayoutParams previewLayoutParams;
    private View bottomLine;
    private RelativeLayout bottomContainer;
    private int editPanelHeight;
    private ImageView emptyImage;
    RelativeLayout contentLayout;
    private int entranceType;
    /**
     * One-shot: keeps the edit bar hidden for one showing.
     */
    boolean keepEditBarHidden;
    /**
     * Cleared whenever the editor shows or resumes.
     */
    boolean isJumping = false;
    WaterMarkShowFLaout waterMarkView;
    private boolean guideMode = false;

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        CourseLogger.info("editTrace", "200420s-Fragment_Edit-onHiddenChanged-hidden->" + hidden);
        // Showing again rebuilds the preview at the saved position.
        if (!hidden) {
            common.logger.Logger2.e("EditLog", "======    Fragment_edit  NO  HIDDEN====");
            isJumping = false;
            mQuit = false;
            // The player seeks before the preview is rebuilt.
            PlayerLayoutControler.getInstance().needSeek(currentPosition);
            resetPreviewView();
            if (EditorController.getInstance().getClipList().size() > 0) {
                // The edit bar shows unless it was kept hidden.
                if (!keepEditBarHidden) {
                    editBarView.showView();
                    updateBottomBarState(true, false);
                }
            }
            mSubtitleView.editEnabled = true;
            // The one-shot flag is cleared.
            keepEditBarHidden = false;
            // Sticker positions are cleared except for PIP.
            if (currentSticker != null && !(currentSticker instanceof PIPVideoSticker)) {
                StickerController.getInstance().ClearStickerPosition();
            }
            frameSlideFragment.onPlayProgress(currentPosition);
            initAiSubtitleRecord();
            refreshFrameSlideState();
            try {
                // Each clip is refreshed.
                for (int i = 0; i < EditorController.getInstance().getClipList().size(); i++) {
                    editor_context.getInstance().refreshClipAt(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Hiding removes the preview and stops editing; mQuit makes the TimelineEvent end step
            // stop early.
            removePreviewView();
            mQuit = true;
            mSubtitleView.editEnabled = false;
            common.logger.Logger2.e("EditLog", "======    Fragment_edit     HIDDEN ====");
        }
    }

    @Override
    public void onMltPrepared() {
        CourseLogger.info("editTrace", "190526s-Fragment_Edit-onMltPrepared-onCreate_true->" + createdFlag);
        // The edit tail is updated.
        editor_context.getInstance().updateEditTail();
    }

    @Override
    public void onPreviewError(int errcode) {
        CourseLogger.info("editTrace", "Fragment_Edit--onPreviewError-errcode->" + errcode);
        // An error ends loading like a prepare.
        onPreviewPreparedImpl();

        if (null != audioHelper) {
            audioHelper.onPreviewError(errcode);
        }
    }

    @Override
    public void onPreviewPaused() {
        CourseLogger.info("editTrace", "Fragment_Edit--onPreviewPaused-01->");
        onPreviewPreparedImpl();

        // A task runs after the pause.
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
        // The progress dialog hides when the effect preview path matches the thumbnail.
        if (editor_context.getInstance().progressSticker != null && editor_context.getInstance().progressSticker.showDialog) {
            if (thumb != null) {
                String effectThumb = editor_context.getInstance().getEffectEditor().getPreviewPath();
                if (effectThumb != null && effectThumb.equals(thumb)) {
                    EditorHelper.getInstance().hideDialogInChildThread();
                    editor_context.getInstance().progressSticker.showDialog = false;
                }
            }
        }
        // Preview preparation is recorded; logPreviewPrepared runs the pending work once.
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
        // In key-frame mode the selected view hides during playback.
        if (frameSlideFragment.getKeyFrameMode() && mSubtitleView != null && mSubtitleView.getCurBaseChildView() != null) {
            mSubtitleView.getCurBaseChildView().setForceHideState(true);
            mSubtitleView.getCurBaseChildView().setVisibility(View.INVISIBLE);
        }
        editor_context.getInstance().updateEditTail();
    }

    @Override
    public void onPreviewStoped() {
        CourseLogger.info("editTrace", "Fragment_Edit--onPreviewStoped-01->");
        // Open effect panels and the sticker preview hear of the stop.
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
        // Progress goes through message 10001 only while playing.
        if (PlayerLayoutControler.getInstance().isPlaying()) {
            Message msg = new Message();
            msg.obj = pos;
            msg.what = 10001;
            mHandler.sendMessage(msg);
        }

        // Every visible panel gets the progress.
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
        // System UI flags are applied on resume.
        applySystemUiFlags();
        isJumping = false;
    }

    @Override
    public void onScrollChanged(SlowScrollView.ScrollType status) {
        // Key-frame mode hides the view while scrolling.
        if (frameSlideFragment.getKeyFrameMode() && mSubtitleView != null && mSubtitleView.getCurBaseChildView() != null) {
            if (status == SlowScrollView.ScrollType.DONW) {
                mSubtitleView.getCurBaseChildView().setForceHideState(true);
                mSubtitleView.getCurBaseChildView().setVisibility(View.INVISIBLE);
                // All handler work is dropped when scrolling goes down.
                mHandler.removeCallbacksAndMessages(null);

            } else if (status == SlowScrollView.ScrollType.TOUCH_SCROLL) {
                if (mSubtitleView.getCurBaseChildView().getVisibility() == View.VISIBLE) {
                    mSubtitleView.getCurBaseChildView().setVisibility(View.INVISIBLE);
                }
            } else if (status == SlowScrollView.ScrollType.IDLE) {
                try {
                    // Add mode applies when no key frame is selected.
                    if (keyFramePosition == -1 && frameSlideFragment.getKeyFrameState().getnSelKeyFrame() == -1) {
                        keyFramePop.setAddMode(true);
                    } else {
                        keyFramePop.setAddMode(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.postDelayed(new KeyFrameIdleTask(this), 0);
            }
        }

        // Idle refreshes the frame slide state.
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
        // Loading hides on stop.
        hideLoading();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        common.logger.Logger2.e("EditLog", "====== Fragment_edit       Start   ====");

        common.logger.Logger2.f(TAG, "onViewCreated");
        // The activity refreshes from the view's context.
        MainActivity.refreshFromContext(view.getContext());
        editor_context.getInstance().clearActionStart();
        editor_context.getInstance().deleteNoNeedRedo("Fragment_Edit-onViewCreated", 1L);

        Fragment_Edit_RootViewRelate.clearThisUndoRedoMark();

        editor_context.getInstance().listToFile();
        isJumping = false;

        editor_context.getInstance().clearCachedFlag();
        // The root view is also the content layout.
        RelativeLayout layout = rootView = (RelativeLayout) view;

        // The screen stays on while editing.
        rootView.setKeepScreenOn(true);

        // The context comes from the activity.
        if (mContext == null) {
            if (getActivity() != null) {
                mContext = getActivity();
            } else {
                getActivity().finish();
            }
        }
        // Dialog and skip callbacks point here.
        DialogManager.getInstance().setCallback(this);
        NativeSkipNext.getInstance().setListener(this);
        // The static instance is set before the views use it.
        setInstance(this);
        contentLayout = layout;
        view.setOnTouchListener(new RootTouchListener(this));
        draftText = view.findViewById(R.id.tfDraft);
        animButton = view.findViewById(R.id.abNext);
        // The title bar needs draftText and animButton.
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
        // Bar heights are worked out in pixels.
        bottomBarHeight = ViewUtil.dip2px(mContext, 64.0F);
        screenHeight = ViewUtil.dip2px(mContext, 60.0F);
        editPanelHeight = ViewUtil.dip2px(mContext, 304.0F);
        previewLayoutParams = (RelativeLayout.LayoutParams) previewContainer2.getLayoutParams();
        emptyImage = view.findViewById(R.id.empty_image);
        FrameLayout fraSlide = view.findViewById(R.id.fragment_container);
        // The preview must come before the subtitle view.
        initPreviewView();
        initEditBar(view);
        // The subtitle view needs the preview's size.
        initSubtitleView(view);
        initContrastButton(view);
        applyProgressStickerRect(view);
        getFilterPreviewView().setTouchAble(false);
        EditorHelper.getInstance().hideDialogInChildThread( );

        // The PIP helpers report to this editor.
        editHelper = new PipControllerHelper();
        editHelper.setMaterialListener(this);
        editHelper2 = new PipControllerHelper2();
        editHelper2.setListener(this);
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        // The timeline fragment is created and added.
        frameSlideFragment = new Fragment_FrameSlide();
        EditorController.getInstance().AddEditListener(frameSlideFragment);
        EditorController.getInstance().AddEditListener(this);
        frameSlideFragment.setContext(mContext);
        frameSlideFragment.SetMoveiFrameListener(this);
        frameSlideFragment.setCoverMode(true);
        frameSlideFragment.setEditFragment(this);
        frameSlideFragment.setImageTextToVideo(imageTextToVideo);
        frameSlideFragment.setEditCallback(touchListener);
        // Committed allowing state loss.
        trans.replace(R.id.fragment_container, frameSlideFragment);
        trans.commitAllowingStateLoss();
        FragmentNavigator.bind(this, view, 0, 0, 0, 0);
        updateCurrentIndex(0);
        MaterialManager.getInstance().setChangeListener(frameSlideFragment);
        // The thumbnail is saved.
        saveThumb();
        // An empty project shows the empty bar.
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

        // Undo monitoring starts.
        EditorController.getInstance().monitorUndoRedo(true, false);

        SceneManager.getInstance().getToolDispatcher().setFragment(this);

        checkAllSilence();//更新静音标志

        // Subtitle and recording helpers are created.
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

        // The guide binds to the timeline.
        helper.bind(frameSlideFragment, guideMode, rootView, editMenuBar);
        helper.setTransitionAnchor(fraSlide);

        // Marks creation; pending work runs once the preview is also prepared.
        createdFlag = true;
        logPreviewPrepared("onCreate");
        Log.d("mtest", "Fragment_Edit CommonData.isUploadCourse: " + CommonData.isUploadCourse);
        if (CommonData.isUploadCourse) {
            MediaNotifier.putProjectValue("uploadCourse", true);
            editor_context.getInstance().setUploadCourse(true);
            CommonData.isUploadCourse = false;
        }
        if (ViewUtil.isDebugMode(getContext())) {
            bottomContainer.setOnClickListener(new SubtitleClickListener(this));
        }
        // A refresh runs after 500 ms.
        mHandler.postDelayed(new EditRefreshTask(this), 500);

        PlayerLayoutControler.getInstance().showPlayControlLayout();
        PlayerLayoutControler.getInstance().dealPlayImageViewState(true, true);
        // The frame slide state refreshes with the audio flag.
        refreshFrameSlideState(true);

        // The watermark shows only with the resolution locked.
        if (MediaApplication.isWaterMarkEnabled()) {
            waterMarkView = view.findViewById(R.id.WaterMarkShowFLaout_xml);
            waterMarkView.set_Fragment_Edit(this);
            if (Fragment_SimpleEdit.resolutionLocked) {
                Fragment_packaging_water_mark.applyPicWatermark(3, new WatermarkAppliedCallback(this));
                waterMarkView.setVisibility(View.VISIBLE);
            } else {
                waterMarkView.setVisibility(View.GONE);
            }
        }
        // A pending change shows the lost-material dialog.
        if (Fragment_SimpleEdit.pendingChange) {
            Fragment_SimpleEdit.pendingChange = false;
            showLossMaterialDialog();
        }

        vipSignLayout = view.findViewById(R.id.vip_top_sign_layout);
        vipSignLayout.setOnClickListener(new VipSignClickListener(this));
        ttsVipLayout = view.findViewById(R.id.vip_top_sign_layout_tts);//TTS会员
        ttsVipLayout.setOnClickListener(new TtsVipClickListener(this));
        // Non-VIP users with VIP features in use see the VIP dialog.
        if (!VipManager.getInstance().isVip()) {
            VipFeatureCollector.getInstance().clear(false);
            VipManager.getInstance().checkVipFeatures();
            if (VipFeatureCollector.getInstance().hasAnyFeature()) {
                showVipDraftDialog();
            }
        }
        refreshTopBar();
        HashMap<String, String> maps = new HashMap<>();
        EventLogger.putEventType(maps, entranceType);
        EventLogger.logEventWithMap("qhme_video_editor_show",  maps);
    }

    protected void popComposeFragment() {
        // Opens the compose page.
        BaseFragment.showFragmentWithContext(mContext, FragmentCompose.newInstance("fragment_edit", 0, "", imageTextToVideo));
    }

    /**
     * 收到录音点击事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recordClick(EventbusEvents.RecordClickEvent event) {

        if (event == null) {
            return;
        }
        Log.d("mtest", "点击了录音");

        // Events without a source are ignored.
        if (event.source == null) {
            return;
        }

        // Only with voice-to-words on.
        if (!CloudConfig.isShowVoiceToWords()) {
            return;
        }
        onRecordSubtitleClick(false);

    }

    public void resetPreviewView() {
        // Rebuilds the preview.
        initPreviewView();
    }

    public void saveThumb() {
        // Saves the project thumbnail.
        ProjectThumbs.saveProjectThumb(mContext);
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /** A bottom panel closed: the frame callback returns to the editor and the edit views show again. */
    public void restoreEditState() {
        onFrameChanged((FrameSlideCallback) null);
        frameView.setVisibility(View.VISIBLE);
        editMenuBar.setVisibility(View.VISIBLE);
    }

    /** Clears the editor state left by an earlier session before a new one opens. */
    public void resetEditState() {
        sEditState = 0;
    }

    /** The picked resources the session opens with. */
    public void setResourceList(ArrayList<MediaResFragment.ResourceItem> items, Context context) {
        resourceItems = items;
        mContext = context;
    }

    /**
     * The recording detail page's entry (Fragment_Media_Record_Detail.ACTION_*) as the pending action:
     * edit opens the editor alone, speed the speed panel, audio the clip's volume, music the music page.
     */
    public void setAction(int action) {
        pendingActionType = action == Fragment_Media_Record_Detail.ACTION_SPEED ? 1
                : action == Fragment_Media_Record_Detail.ACTION_AUDIO ? 12
                : action == Fragment_Media_Record_Detail.ACTION_MUSIC ? 8 : 0;
    }

    /** The panel to open once the editor is shown (pendingActionType, 0 for none). */
    public void setPendingAction(int type) {
        pendingActionType = type;
    }

    public void setImageTextToVideo(boolean image) {
        imageTextToVideo = image;
    }

    public void setProgressState(boolean showProgress) {
        // Sets cropPending.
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
        // Voice subtitle pieces need their view created.
        if (subtitleSticker instanceof XunfeiSubtitleSticker) {
            ((XunfeiSubtitleSticker) subtitleSticker).createView();
        }

        // The new piece is added to the subtitle view.
        mSubtitleView.addSubtitle(subtitleSticker);
    }

    /** The chroma-key colour pop of the current PIP sticker, fed by the colour picker. */
    com.media.editor.pop.subpop.DigColorPop mColorPickView;
}
