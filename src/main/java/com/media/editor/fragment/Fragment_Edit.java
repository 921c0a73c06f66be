package com.media.editor.fragment;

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
import com.media.editor.pop.subpop.BaseSubPop;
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
import com.media.editor.uiInterface.EditSessionManager;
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

/**
 * 编辑主页面
 */
public class Fragment_Edit extends Fragment implements OnDialogEventListener, EditFragmentCallback,
        EditLifecycleListener, ResSelectHelper.AddResListener, BackPressHandler,
        MeihuaFragment.OnBeautyChangeListener, MeihuaFragment.OnBeautyCloseListener, EditListener,
        NewLutFragment.LutCallback, OnPreviewListener, MediaEditListener, FrameSlideCallback,
        MovieFrameListener, SlowScrollView.OnScrollListener {

    /**
     * Bundles one add-resource request for dealAddRes. mediaStyle stays null unless it is set and
     * is passed on to addMedia as is.
     */
    class MediaSelection {
        List<MediaBean> mediaBeans;
        ArrayList<MediaResFragment.ResourceItem> styleItems;
        MediaStyle mediaStyle = null;
    }
    static final String TAG;
    public static long sTimestamp;
    public static int sEditState;
    private static Fragment_Edit sInstance;
    public static final int REQUEST_CODE_PRIMARY = 10000;
    public static final int REQUEST_CODE_SECONDARY = 10001;
    public static boolean sFlagEnabled;
    /**
     * Shared by every instance because it is static, so listeners outlive any single fragment.
     */
    private static ArrayList<EditLifecycleListener> sLifecycleListeners;
    private RelativeLayout bottomView;
    CommonBottomDialog commonBottomDialogUtil;
    private Dialog mDialog;
    public BaseSticker currentSticker;
    BaseSubPop subPop;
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
    private FragmentSubtitleEdit subtitleEditFragment;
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
    public EditBarView.OnEditBarListener editBarListener;
    FragmentAnimaDialog animaDialog;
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
    TimelineStateHelper timelineStateHelper;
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
    SubtitleHelper subtitleHelper;
    private StickerObject currentStickerObject;
    private ImageView guideImage;
    GuideView guideView;
    private LayoutPop layoutPop;
    VideoStickerPlayer videoStickerPlayer;
    XunfeiSubtitleManager xunfeiSubtitleManager;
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
     * An alpha of 178 out of 255 makes this about 70% opaque black.
     */
    private int frontBg = Color.argb(178, 0, 0, 0);
    int currentIndex = -1;
    ArrayList<MediaResFragment.ResourceItem> resourceItems = new ArrayList<>();
    private int selectedStickerIndex = -1;
    boolean isPreviewing = false;
    boolean hasShownGuide = false;
    boolean hasShownTip = false;
    private boolean isExporting = false;
    /**
     * The handler is bound to the main looper, so its messages run on the UI thread.
     */
    Handler mHandler = new EditHandler(this, Looper.getMainLooper());
    boolean imageTextToVideo = false;
    private boolean viewCreated = false;
    private boolean dataLoaded = false;
    boolean needRefresh = false;
    boolean needSeek = false;
    CommonBottomDialog tipDialog = null;
    private ShaftListener shaftListener = new EditShaftListener(this);
    List<Boolean> stateList = new ArrayList<>();
    boolean isCanceled = false;
    /**
     * This copies the initial value of isCanceled, false, once at construction. Later changes to
     * isCanceled do not update it.
     */
    boolean wasCanceled = isCanceled;
    long createTime = System.currentTimeMillis();
    long ttsBeginTime = 0L;
    long ttsEndTime = 0L;
    boolean bSuc = false;
    Vector<byte[]> ttsBuffers = null;
    /**
     * Marked volatile so that writes made on one thread are visible to reads on another.
     */
    public volatile long mTotalSize = 0L;
    List<String> ttsFileList = new ArrayList<>();
    /**
     * TTS callbacks are delivered through the main looper.
     */
    Handler ttsHandler = new Handler(Looper.getMainLooper(), new TtsHandlerCallback(this));
    SynthesizerListener synthesizerListener = new TtsSynthesizerListener(this);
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
        TAG = "Fragment_Edit";
        sFlagEnabled = true;
        sLifecycleListeners = new ArrayList<>();
    }

    public Fragment_Edit() {
        Log.d("mtest", "Fragment_Edit");
    }

    /**
     * Returns null when there is no media, when replacing a non-effect sticker, or when no end
     * time can be computed. Otherwise it disables editing, shows the effect panel in flContainer
     * and pauses playback.
     */
    private FragmentVisualEffectMain showVisualEffectMain(MediaData data, int stickerIndex, QhEffectFilter filter,
            int type, boolean replace) {
        if (data == null) {
            return null;
        }
        long startTime = getPlayPosition();
        // In replace mode the effect keeps the existing sticker's start time instead of the
        // playhead. Any sticker that is not an EffectSticker is rejected with a toast.
        if (replace) {
            BaseSticker sticker = StickerController.getInstance().getSticker(stickerIndex);
            if (sticker == null || !(sticker instanceof EffectSticker)) {
                ToastUtil.showToast(ResourceUtil.getString(R.string.canot_replace_effect));
                return null;
            }
            startTime = sticker.getStartTime();
        }
        // Passing replace together with an empty boolean array lets the callee decide the end
        // time. A null result aborts before editing is disabled, so a failed lookup leaves the
        // editor usable.
        Long endTime = getEffectEndTime(startTime, type, replace, true, new boolean[0]);
        if (endTime == null) {
            return null;
        }
        setEditEnabled(false);
        FragmentVisualEffectMain main = FragmentVisualEffectMain.newInstance();
        main.init(this, replace);
        main.setData(data, startTime, endTime.longValue());
        main.setEffect(stickerIndex, filter);
        // This uses the same tag and container as the sticker container panel.
        main.show(getChildFragmentManager(), "fragmentSubtitleStickerContainer", R.id.flContainer);
        PlayerLayoutControler.getInstance().pause();
        return main;
    }

    /**
     * Adds the resources to the material list, then inserts the media into the frame slide at
     * insertIndex. frameSlideFragment and timelineStateHelper must already exist. Sticker
     * selection is cleared afterwards.
     */
    private void dealAddRes(MediaSelection selection) {
        EditStateHolder.resAdded = true;
        Log.d("mtest", "\u526a\u8f91\u5b8c\u6210OnAddRes");
        CourseLogger.info("wjw02", "Fragment_Edit--dealAddRes--01-->");
        addResources(selection.styleItems, null);
        frameSlideFragment.addMedia(selection.mediaBeans, selection.mediaStyle, insertIndex);
        if (editor_context.getInstance().clipIndexHelper != null) {
            // This runs after addMedia, so the start time read here is the start of the clip just
            // inserted at insertIndex. Only when the index helper reports a change is the timeline
            // marked dirty and the subtitle and sticker flags cleared.
            long clipStart = editor_context.getInstance().getClipStartTime(insertIndex);
            int index = editor_context.getInstance().clipIndexHelper.getIndex(clipStart);
            if (editor_context.getInstance().clipIndexHelper.updateIndexForAdd(index)) {
                timelineStateHelper.setSubtitleDirty(false);
                timelineStateHelper.setStickerDirty(false);
                timelineStateHelper.setTimelineDirty(true);
            }
        }
        CourseLogger.info("wjw100",
                "md_insert_index2222222:" + insertIndex + "  time:" + editor_context.getInstance().getClipStartTime(insertIndex));
        frameSlideFragment.selectSticker((StickerObject) null);
        // Binding positions, undo/redo monitoring and the saved state are refreshed only when
        // style items were added. An empty selection leaves the undo history untouched. styleItems
        // must not be null, since size() is called on it.
        if (selection.styleItems.size() > 0) {
            editor_context.getInstance().updateBindingPosition(editor_context.UpdateBindingPositionType.Normal,
                    frameSlideFragment, onEditPopListener, mSubtitleView);
            editor_context.getInstance().monitorUndoRedo(true, true);
            editor_context.getInstance().saveState();
        }
        CourseLogger.info("wjw02", "191279q-Fragment_Edit-dealAddRes-99->");
        // The bottom bar is updated only once at least one clip exists.
        if (EditorController.getInstance().getClipList().size() >= 1) {
            updateBottomBarState(true, false);
        }
    }

    private void showStickerContainer(StickerStoreBean bean, boolean z1) {
        Fragment_FrameSlide frameSlideFragment = this.frameSlideFragment;
        // Opening the panel is ignored while the frame slide is busy.
        if (frameSlideFragment != null && frameSlideFragment.isBusy()) {
            return;
        }
        FragmentSubtitleStickerContainer container = FragmentSubtitleStickerContainer.newInstance();
        container.setFragment_Edit(this);
        container.setOnFragmentCreatedListener(new StickerContainerCreatedListener(this));
        container.show(getChildFragmentManager(), "fragmentSubtitleStickerContainer", R.id.flContainer);
        FragmentSubtitleClassify subtitleClassifyFragment = this.subtitleClassifyFragment;
        if (subtitleClassifyFragment != null) {
            subtitleClassifyFragment.setOperateStyle(SubtitleOperateStyleEnum.ADD);
        }
        // Any selected subtitle and the frame slide range are cleared before the panel takes over.
        // mSubtitleView must not be null here.
        mSubtitleView.clearSelection();
        Fragment_FrameSlide frameSlide = this.frameSlideFragment;
        if (frameSlide != null) {
            frameSlide.setSelectRange(-1, -1);
        }
        PlayerLayoutControler.getInstance().pause();
        // The store bean is set after show(), and only when one is given.
        if (bean != null) {
            container.setStoreBean(bean);
        }
    }

    private void setCutTo(MediaData data, int mediaDataIndex, long startTime, long endTime, long frontStartTime) {
        // mediaDataIndex must be a valid index into the frame slide's clip items, because the
        // lookup runs before the null checks.
        ClipItem clipItem = (ClipItem) Fragment_FrameSlide.getClipItems().get(mediaDataIndex);
        CourseLogger.info("wjw02",
                "Fragment_Edit--setCutTo--startTime->" + startTime + "-endTime->" + endTime + "-frontStartTime->" + frontStartTime
                + "-mediaDataIndex->" + mediaDataIndex);
        if (data != null && clipItem != null) {
            // All three lengths come from long differences converted to float. A reversed range
            // gives a negative duration, which fails the 400 check.
            float duration = endTime - startTime;
            float frontDuration = startTime - frontStartTime;
            // When cutToType is -1 or listed in overlapTypes or extendTypes, the front clip also
            // gets cutToFrameNum * 25 added to its usable length. Other types use only the gap
            // between the two start times. For example, a 300 ms gap with cutToFrameNum 4 gives
            // 300 + 100 = 400, which just meets the limit below.
            float frontAvailable = data.cutToType == -1 || CutToFragment.overlapTypes.containsKey(Integer.valueOf(data.cutToType))
                    || CutToFragment.extendTypes.containsKey(Integer.valueOf(data.cutToType)) ? frontDuration + data.cutToFrameNum * 25
                    : frontDuration;
            // both clips need at least 400 ms to hold a transition
            if (!(duration < 400.0F) && !(frontAvailable < 400.0F)) {
                CutToFragment fragment = CutToFragment.newInstance(new CutToFragment.CutToBean(data, mediaDataIndex, startTime,
                        endTime, frontStartTime, this, new CutToConfirmListener(this), new CutToDismissListener(this)));
                // When the new fragment's first flag is false, nothing is shown and no toast
                // appears; the method returns silently.
                if (!fragment.first) {
                    return;
                }
                fragment.setContainerId(R.id.fl_music_container);
                fragment.show(getChildFragmentManager(), "CutToFragment");
                return;
            }
            ToastUtil.showToast(ResourceUtil.getString(R.string.video_short_cannot_add_transition));
        }
    }

    private void postProgressStickerEvent(ProgressSticker sticker) {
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
        // This one filter name goes to the special-effect list; all other filters go to the normal
        // effect list. A null filter is ignored.
        if ("movit.naitang_effect".equals(filter.filterName)) {
            editor_context.getInstance().addSpecialEffectFilter(filter);
        } else {
            editor_context.getInstance().addEffectFilter(filter);
        }
    }

    /**
     * Teardown order is: drop the preview, save state, release subtitles, notify listeners, clear
     * the editor, flag the home pages for refresh, and remove the surface view.
     */
    private void onBackInternal(Runnable... runnables) {
        editor_context.getInstance().check_point(TAG, "edit onBack begin...");
        removePreviewView();
        // A failed state save is logged and swallowed, so the rest of the teardown still runs.
        try {
            editor_context.getInstance().saveState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SubtitleView mSubtitleView = this.mSubtitleView;
        if (mSubtitleView != null) {
            mSubtitleView.release();
        }
        EventBusHelper.post(new EventbusEvents.EditPageEvent(false));
        MainEditManager.getInstance().refresh(getContext());
        // The clip count is read before clearAll below. Reversing the order would make the
        // empty-edit event fire on every exit.
        if (EditorController.getInstance().getClipList().size() < 1) {
            String sessionId = EditSessionManager.getInstance().getSessionId();
            EventbusEvents.EmptyEditEvent event = new EventbusEvents.EmptyEditEvent();
            event.sessionId = sessionId;
            EventBusHelper.post(event);
        }
        EditorController.getInstance().clearAll();
        HomePageFragment.needRefresh = true;
        Fragment_MainEdit.needRefresh = true;
        PublishHelper.reset();
        PlayerLayoutControler plController = this.plController;
        if (plController != null) {
            plController.removeSufaceView();
        }
        try {
            // Only the first runnable is run, after all teardown. A null or empty array skips it,
            // and exceptions it throws are logged, not propagated.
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

    /**
     * Returns true only when a confirmation dialog was shown, which happens only while the
     * subtitle manager is processing. The runnable goes to the confirm button. On false the caller
     * is expected to carry on directly.
     */
    private boolean showConfirmIfNeeded(String message, Runnable runnable) {
        XunfeiSubtitleManager subtitleManager = this.xunfeiSubtitleManager;
        if (subtitleManager == null) {
            return false;
        }
        if (subtitleManager.isProcessing) {
            CommonBottomDialog dialog = new CommonBottomDialog(getContext()).setMessage(message, true);
            dialog.setStyle(0).setPositiveButton(new ConfirmClickListener(this, dialog, runnable), ResourceUtil.getString(R.string.confirm), "")
                    .setNegativeButton(new CancelClickListener(this, dialog), ResourceUtil.getString(R.string.cancel), "");
            dialog.showDialog();
            return true;
        }
        return false;
    }
}
