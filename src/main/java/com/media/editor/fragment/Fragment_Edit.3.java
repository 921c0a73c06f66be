package com.media.editor.fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import androidx.fragment.app.Fragment;

import com.iflytek.cloud.SynthesizerListener;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.dialog.OnDialogEventListener;
import com.media.editor.helper.ClickHelper;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.maincutsame.music.CutSamePendingData;
import com.media.editor.mainedit.MainEditManager;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.audio.MeihuaFragment;
import com.media.editor.material.audio.record.RecordFragment;
import com.media.editor.material.bean.SubtitleOperateStyleEnum;
import com.media.editor.material.fragment.FragmentSubtitleClassify;
import com.media.editor.material.fragment.FragmentVideoAnim;
import com.media.editor.material.fragment.FragmentVisualEffectMain;
import com.media.editor.material.helper.StickerEditHelper;
import com.media.editor.material.listener.EditListener;
import com.media.editor.material.newlut.NewLutFragment;
import com.media.editor.material.speed.SpeedFragment;
import com.media.editor.pop.BasePop;
import com.media.editor.pop.LayoutPop;
import com.media.editor.pop.PopManager;
import com.media.editor.pop.subpop.KeyFrameThirdLevelPop;
import com.media.editor.pop.subpop.VideoProgressPop;
import com.media.editor.record.RecordSubtitleView;
import com.media.editor.record.SubtitleHelper;
import com.media.editor.scan.MediaBean;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.EventLogger;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.OnPreviewListener;
import com.media.editor.video.PlayerAISubtitleBmpView;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.StickerController;
import com.media.editor.video.VideoSettingController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.ImageTextSubtitleSticker;
import com.media.editor.video.data.ProgressSticker;
import com.media.editor.video.data.StickerObject;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.template.draft.TemplateFromDraftHelper;
import com.media.editor.video.template.packaging.Fragment_Packaging_Template_Export;
import com.media.editor.video.text2video.ImageTextToVideoHelper;
import com.media.editor.view.EditBarView;
import com.media.editor.view.GuideView;
import com.media.editor.view.MediaEditListener;
import com.media.editor.view.SubtitleView;
import com.media.editor.view.frameslide.FrameSlider;
import com.media.editor.view.frameslide.MovieFrameListener;
import com.media.editor.view.frameslide.NewFrameSlideView;
import com.media.editor.vip.VipFeatureDialog;
import com.media.editor.widget.LoadingDialog2;
import com.media.editor.widget.SlowScrollView;
import com.media.editor.xunfei.speech.SpeechManager;
import common.logger.Logger2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Fragment_Edit extends Fragment implements OnDialogEventListener, AddResListener, KeyEventListener,
        FragmentSelector.FragmentSelectorCallback, BackPressHandler, MeihuaFragment.PreviewTouchListener
        , MeihuaFragment.EditTouchListener
        , EditListener, NewLutFragment.BitmapProvider, OnPreviewListener, MediaEditListener, MovieFrameListener, FrameSlider
        , SlowScrollView.ScrollStateListener {
    static final String TAG;
    /**
     * Static, so every caller of getPlayPosition reads the same shared value.
     */
    public static long currentPosition;
    public static int exportMode;
    private static Fragment_Edit instance;
    private static ArrayList<KeyEventListener> keyDownListeners;
    public BaseSticker currentSticker;
    VipFeatureDialog vipDialog;
    Fragment_SelectRes selectResFragment;
    Fragment_SelectItems selectItemsFragment;
    KeyFrameThirdLevelPop.OnKeyFramePopListener keyFramePopListener;
    FragmentSubtitleClassify subtitleClassifyFragment;
    Fragment_FrameSlide frameSlideFragment;
    boolean fromPendingAction;
    public EditBarView.EditBarCallback editBarListener;
    LoadingDialog2 loadingDialog;
    private int pendingToolType;
    StickerEditHelper stickerEditHelper;
    private MeihuaFragment meihuaFragment;
    private RecordSubtitleView recordSubtitleView;
    private PlayerAISubtitleBmpView aiSubtitleBmpView;
    SubtitleHelper aiSubtitleHelper;
    GuideView guideView;
    private LayoutPop currentPop;
    private int pendingActionType;
    long synthesizeStartTime;
    List<String> subtitleTexts;
    List<Integer> subtitleStickerIds;
    int effectClipIndex;
    int index;
    Context mContext;
    public SubtitleView mSubtitleView;
    PlayerLayoutControler plController;
    ArrayList<SelectionCache.Item> selectedItems = new ArrayList<>();
    boolean hasAiSubtitle = false;
    boolean isExporting = false;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    Handler mHandler = new EditHandler(this, Looper.getMainLooper());
    CommonBottomDialog lossMaterialDialog = null;
    List<Boolean> clipMuteStates = new ArrayList<>();
    boolean allMuted = false;
    /**
     * Starts equal to allMuted, so the first check reports only a change to all-muted.
     */
    boolean lastAllMuted = allMuted;
    long lastContinueTime = System.currentTimeMillis();
    List<String> synthesizedFiles = new ArrayList<>();
    SynthesizerListener synthesizerListener = new TtsSynthesizerListener(this);

    class PendingClips {
        List<MediaBean> mediaBeans;
        ArrayList<SelectionCache.Item> items;
        MediaStyle mediaStyle = null;
    }

    /**
     * Collects the texts of all image-text subtitle stickers and starts synthesizing the first one to speech.
     */
    final void startTextToSpeech() {
        index = 0;
        synthesizeStartTime = System.currentTimeMillis();
        EditorHelper.getInstance().bindActivity(getActivity());
        SpeechManager.getInstance().init(getContext(), new SpeechInitListener(this));
        String outputPath = SpeechManager.getInstance().getOutputPath(synthesizeStartTime, 0);
        // An empty output path returns before the lists are cleared, so the texts and ids from the
        // previous run stay in place.
        if (outputPath.isEmpty()) {
            return;
        }
        if (this.subtitleTexts == null) {
            this.subtitleTexts = new ArrayList<>();
        }
        this.subtitleTexts.clear();
        if (subtitleStickerIds == null) {
            subtitleStickerIds = new ArrayList<>();
        }
        subtitleStickerIds.clear();
        if (StickerController.getInstance().getStickerMap() != null) {
            for (Integer stickerKey : StickerController.getInstance().getStickerMap().keySet()) {
                BaseSticker sticker = (BaseSticker) StickerController.getInstance().getStickerMap().get(stickerKey);
                if (sticker == null || !(sticker instanceof ImageTextSubtitleSticker)) {
                    continue;
                }
                this.subtitleTexts.add(sticker.getText());
                subtitleStickerIds.add(stickerKey);
            }
        }
        // subtitleTexts and subtitleStickerIds are filled in the same loop, so the same index
        // gives a text and the id of its sticker. index is 0 here, so only the first collected
        // text is synthesized, in keySet order.
        List<String> subtitleTexts = this.subtitleTexts;
        if (subtitleTexts != null && subtitleTexts.size() >= 1) {
            if (this.subtitleTexts.get(index) == null) {
                return;
            }
            int synthesizeToUri = SpeechManager.getInstance().synthesizeToUri(this.subtitleTexts.get(index), outputPath, synthesizerListener);
            int stickerId = subtitleStickerIds.get(index).intValue();
            // A result of 0 from synthesizeToUri removes the sticker whose text was passed; any
            // other result keeps the sticker.
            if (synthesizeToUri == 0) {
                StickerController.getInstance().removeSticker(stickerId);
            }
        }
    }

    final void resetTextToSpeech() {
        // Walks from the end so each removal does not shift the positions still to be visited.
        for (int i = MaterialManager.getInstance().getAudioList().size() - 1; i >= 0; i--) {
            MaterialManager.getInstance().removeAudio((BaseAudioBean) MaterialManager.getInstance().getAudioList().get(i));
        }
        // The texts are passed to resetAll before the list is cleared below; clearing first would
        // hand it an empty list.
        ImageTextToVideoHelper.resetAll(getContext(), this.subtitleTexts, synthesizedFiles);
        List<String> subtitleTexts = this.subtitleTexts;
        if (subtitleTexts != null) {
            subtitleTexts.clear();
        }
        if (this.frameSlideFragment != null) {
            for (int i = 0; i < EditorController.getInstance().getClipList().size(); i++) {
                this.frameSlideFragment.refreshClipInfo(i, (MediaData) EditorController.getInstance().getClipList().get(i));
            }
            if (this.frameSlideFragment.frameSlideView != null) {
                NewFrameSlideView frameSlideView = this.frameSlideFragment.frameSlideView;
                frameSlideView.updateScale(Fragment_FrameSlide.getScale());
            }
            this.frameSlideFragment.invalidateAllViews();
        }
    }

    public static long getPlayPosition() {
        return currentPosition;
    }

    public static ArrayList<KeyEventListener> getListeners() {
        return keyDownListeners;
    }

    private Fragment getThisFragment() {
        return this;
    }

    private void doNothing() {}

    final void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(getActivity(), R.style.CustomDialog, new LoadingDialogListener(this));
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void showLossMaterialDialog() {
        if (lossMaterialDialog == null) {
            lossMaterialDialog = new CommonBottomDialog(getContext()).setContent(ResourceUtil.tz(R.string.lossMaterial_hint))
                    .setButtons(new LossMaterialConfirmListener(this), ResourceUtil.tz(R.string.ensure), "").build();
        }
        lossMaterialDialog.showDialog();
    }

    final void handlePendingTool() {
        int toolType = this.pendingToolType;
        // Tool types 0 and 1 do nothing. 2 opens the speed panel, 3 opens recording and 4 opens
        // the audio panel at position 0.
        if (toolType != 0 && toolType != 1) {
            if (toolType != 2) {
                if (toolType != 3) {
                    if (toolType == 4) {
                        openAudioPanel(0L, 2);
                    }
                } else {
                    showRecordFragment();
                }
            } else {
                SpeedFragment fragment = SpeedFragment.newInstance(new SpeedFragment.SpeedBean());
                fragment.setListener(0, new PendingToolSpeedListener(this));
                fragment.setFragment_Edit(this);
                fragment.showIn(this, R.id.fl_music_container);
            }
        }
    }

    private void showRecordFragment() {
        // Without RECORD_AUDIO permission, the request is started and the recording panel is not
        // shown in this call.
        if (!ViewUtil.hasPermission(mContext, "android.permission.RECORD_AUDIO")) {
            ViewUtil.requestPermission(mContext, ResourceUtil.tz(R.string.permission_record),
                    new String[]{"android.permission.RECORD_AUDIO"});
            return;
        }
        long currentTime = frameSlideFragment.getCurrentTime();
        // recording needs at least 100 ms before the end of the video
        if (PlayerLayoutControler.getInstance().getDuration() - currentTime < 100L) {
            ToastUtil.showToast(ResourceUtil.tz(R.string.record_reach_edit_tail_cannot_add));
            return;
        }
        RecordFragment fragment = RecordFragment.newInstance();
        // When first is false, no panel is shown.
        if (!fragment.first) {
            return;
        }
        fragment.setContainerId(R.id.fl_music_container);
        // Playback is paused before the panel opens. The listeners get the cursor time captured
        // above, not a later position.
        PlayerLayoutControler.getInstance().dealStartPause();
        fragment.setListeners(null, new RecordResultListener(this, currentTime), new RecordStateListener(this, currentTime), new RecordCloseListener(this));
        fragment.show(getChildFragmentManager(), RecordFragment.TAG);
    }

    /**
     * Shows a toast when all clips became muted or all became unmuted.
     */
    private void checkAllSilence() {
        List<MediaData> clipList = EditorController.getInstance().getClipList();
        clipMuteStates.clear();
        for (MediaData data : clipList) {
            if (data.volume == 0) {
                clipMuteStates.add(Boolean.valueOf(true));
                continue;
            }
            clipMuteStates.add(Boolean.valueOf(false));
        }
        // True when every clip is muted, when none is, or when the list is empty. A mix of muted
        // and unmuted clips changes nothing and shows no toast.
        if (!clipMuteStates.contains(true) || !clipMuteStates.contains(false)) {
            if (clipMuteStates.contains(true)) {
                this.allMuted = true;
                boolean lastAllMuted = this.lastAllMuted;
                boolean allMuted = this.allMuted;
                // The toast appears only when the all-muted state flips. lastAllMuted starts out
                // equal to allMuted (false), so the first all-unmuted result shows nothing.
                if (lastAllMuted != allMuted) {
                    ToastUtil.showToast(allMuted ? ResourceUtil.tz(R.string.video_silence)
                            : ResourceUtil.tz(R.string.canceled_all_silence));
                    this.lastAllMuted = this.allMuted;
                }
            } else if (clipMuteStates.contains(false)) {
                this.allMuted = false;
                boolean lastAllMuted = this.lastAllMuted;
                boolean allMuted = this.allMuted;
                if (lastAllMuted != allMuted) {
                    ToastUtil.showToast(allMuted ? ResourceUtil.tz(R.string.video_silence)
                            : ResourceUtil.tz(R.string.canceled_all_silence));
                    this.lastAllMuted = this.allMuted;
                }
            }
        }
    }

    /**
     * Runs the action stored in pendingActionType; 0 means nothing is pending. Each case that
     * reads a CutSamePendingData field sets that field to null afterwards, so a pending item is
     * applied at most once.
     */
    final void handlePendingAction() {
        int actionType = this.pendingActionType;
        if (actionType == 0) {
            return;
        }
        int noId = -1;
        switch (actionType) {
            case 1:
                {
                    SpeedFragment fragment = SpeedFragment.newInstance(new SpeedFragment.SpeedBean());
                    fragment.setListener(0, new PendingActionSpeedListener(this));
                    fragment.setFragment_Edit(this);
                    fragment.showIn(this, R.id.fl_music_container);
                    break;
                }
            case 2:
                openToolPanel(2);
                break;
            case 3:
                openMaterialPanel(3, true);
                break;
            case 4:
                {
                    showMeihuaFragment(0);
                    MeihuaFragment meihuaFragment = this.meihuaFragment;
                    if (meihuaFragment != null) {
                        meihuaFragment.applyPendingMusic(CutSamePendingData.pendingMeihuaMusic);
                    }
                    // Cleared even when the fragment is null, so the pending music is dropped
                    // rather than kept for a later try.
                    CutSamePendingData.pendingMeihuaMusic = null;
                    break;
                }
            case 5:
                {
                    EditBarView.EditBarCallback editBarListener = this.editBarListener;
                    if (editBarListener == null) {
                        // Without a callback the action ends here, and openPanel is never called.
                        return;
                    }
                    editBarListener.openPanel();
                    break;
                }
            case 6:
                {
                    int clipIndex = getSpliteIndex();
                    MediaData data;
                    // An invalid split index makes the lookup throw. The exception is caught and
                    // turned into null, which ends the action.
                    try {
                        data = (MediaData) EditorController.getInstance().getClipList().get(clipIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                        data = null;
                    }
                    if (data == null) {
                        return;
                    }
                    Logger2.e("mtest", "mediaData_begin: " + data.beginTime);
                    // Clips shorter than 100 in the units of beginTime/endTime get a tip instead
                    // of the animation panel. For example, begin 0 and end 80 is refused.
                    if (data.endTime - data.beginTime < 100.0) {
                        ToastUtil.showToast(ResourceUtil.tz(R.string.video_anim_add_tip));
                        return;
                    }
                    long playPosition = getPlayPosition();
                    FragmentVideoAnim anim = FragmentVideoAnim.newInstance();
                    anim.setCallback(this, new VideoAnimCallback(this));
                    anim.setData(data, playPosition);
                    anim.setContainerId(R.id.fl_music_container);
                    anim.show(getChildFragmentManager(), "FragmentVideoAnim");
                    break;
                }
            case 7:
                {
                    mHandler.post(new PendingActionRunnable(this));
                    break;
                }
            case 8:
                fromPendingAction = true;
                addAudioAt(getPlayPosition(), 1,
                        CutSamePendingData.pendingMusic != null
                        ? CutSamePendingData.pendingMusic.getId() : noId);
                CutSamePendingData.pendingMusic = null;
                break;
            case 9:
                fromPendingAction = true;
                addSoundEffectAt(getPlayPosition(), 1, -1,
                        CutSamePendingData.pendingSoundEffect != null
                        ? CutSamePendingData.pendingSoundEffect.getId() : -1);
                CutSamePendingData.pendingSoundEffect = null;
                break;
            case 10:
                {
                    List<MediaData> clipList = EditorController.getInstance().getClipList();
                    int clipIndex;
                    MediaData data;
                    // effectClipIndex is range-checked against the current clip list; an
                    // out-of-range or negative index ends the action without opening the effect
                    // panel.
                    if (clipList != null && (clipIndex = this.effectClipIndex) >= 0 && clipIndex < clipList.size()) {
                        data = clipList.get(this.effectClipIndex);
                    } else {
                        data = null;
                    }
                    if (data == null) {
                        return;
                    }
                    FragmentVisualEffectMain main = addEffectFragment(data, -1, null, -1, false);
                    if (main != null) {
                        main.setPendingEffect(CutSamePendingData.pendingEffect);
                    }
                    CutSamePendingData.pendingEffect = null;
                    break;
                }
            default:
                break;
        }
    }

    public static Fragment_Edit getInstance() {
        return instance;
    }

    final void exitWithResult() {
        Intent intent = new Intent();
        intent.putExtra("result", "qme exit");
        // 0 is Activity.RESULT_CANCELED, so the caller receives a cancel result together with the
        // "result" extra.
        getActivity().setResult(0, intent);
        getActivity().finish();
    }

    public static ViewGroup getRootLayout() {
        return instance.rootLayout;
    }

    public static void clearSubtitleSelection() {
        Fragment_Edit instance = Fragment_Edit.instance;
        if (instance != null) {
            // Does nothing when no instance exists. Errors from clearSelection are caught and
            // printed.
            try {
                instance.mSubtitleView.clearSelection();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final void onContinueClick() {
        lastContinueTime = System.currentTimeMillis();
        Logger2.e("Kevin", "current state is " + PlayerLayoutControler.getInstance().getCurState());
        saveThumb();
        qhStatEvent();
        EventTracker.onEvent(getContext(), "qhme_fragment_edit_btn_continue");
        editor_context.getInstance().check_point(TAG, "edit next begin...");
        // Sticker, timeline and key-frame selections are cleared only when a subtitle view exists.
        // Failures from the timeline are caught so that continuing is not blocked.
        if (this.mSubtitleView != null) {
            KeyFrameThirdLevelPop.OnKeyFramePopListener keyFramePopListener = this.keyFramePopListener;
            if (keyFramePopListener != null) {
                keyFramePopListener.onStickerSelected(null);
            }
            this.mSubtitleView.clearSelection();
            Fragment_FrameSlide frameSlideFragment = this.frameSlideFragment;
            if (frameSlideFragment != null) {
                frameSlideFragment.setSelectRange(-1, -1);
                try {
                    this.frameSlideFragment.frameSlideView.timelineView.selectIndex(-1);
                    this.frameSlideFragment.setEditMode(false, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Playback is paused and the surface view is removed before the subtitle view is released
        // and the export flow starts.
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
        // Source type 11 saves a draft and finishes without opening the packaging screen. Lite
        // mode also finishes here. Neither path reaches setOldState or the export logging below.
        if (editor_context.getInstance().getSourceType() == 11) {
            MainEditManager.getInstance().saveDraft(getContext());
            finishEdit();
            return;
        }
        if (MediaApplication.isLiteMode()) {
            finishEdit();
            return;
        }
        this.plController.setOldState(true);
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
        HashMap map = new HashMap<>();
        // Logs the shorter side of the output resolution. For example, 1920x1080 is logged as
        // "1080".
        map.put("action",
                "" + Math.min(VideoSettingController.getInstance().getResolutionWidth(),
                VideoSettingController.getInstance().getResolutionHeight()));
        map.put("ext2", "" + PlayerLayoutControler.getInstance().getTotalDuration());
        EventLogger.addExportMode(map, exportMode);
        EventLogger.logEvent("qhme_video_export_watermark", map);
    }

    final void onBackClick() {
        // A false result from canClick drops this back press entirely.
        if (!ClickHelper.getInstance().canClick()) {
            return;
        }
        // When either confirmation helper returns true, the back press stops here. Thumbnail
        // saving and exitEditor run only when both return false.
        if (confirmThenRun(ResourceUtil.tz(R.string.operation_lead_subtitle_transfer_fail_are_you_save), new BackConfirmRunnable(this))) {
            return;
        }
        if (confirmStopRecording(ResourceUtil.tz(R.string.operation_lead_subtitle_transfer_fail_are_you_save), new BackRecordConfirmRunnable(this))) {
            return;
        }
        EventTracker.onEvent(getContext(), "qhme_fragment_edit_btn_back");
        saveThumb();
        exitEditor();
        EventLogger.logSimpleEvent(getContext(), "qhme_video_all_exit");
    }

    private void clearSelectedItems() {
        selectedItems.clear();
        Fragment_SelectRes.clearSelection();
        Fragment_SelectItems selectItemsFragment = this.selectItemsFragment;
        if (selectItemsFragment != null) {
            selectItemsFragment.setSelectedItems(selectedItems);
        }
        Fragment_SelectRes selectResFragment = this.selectResFragment;
        if (selectResFragment != null) {
            selectResFragment.setSelectedItems(selectedItems);
        }
        // The same list object was handed to both fragments. It is cleared again so it is empty
        // when this method returns.
        selectedItems.clear();
    }

    final void showSubtitleMaterial() {
        // In ADD mode any current subtitle selection is dropped before the panel opens.
        if (FragmentSubtitleClassify.operateStyle == SubtitleOperateStyleEnum.ADD) {
            this.mSubtitleView.clearSelection();
        }
        // mSubtitleView is dereferenced without a null check, so it must be set before this is
        // called.
        SubtitleView mSubtitleView = this.mSubtitleView;
        mSubtitleView.needRefresh = true;
        mSubtitleView.setMaterialLayoutVisible(true);
        FragmentSubtitleClassify subtitleClassifyFragment = this.subtitleClassifyFragment;
        if (subtitleClassifyFragment != null) {
            subtitleClassifyFragment.setPanelVisible(true);
        }
        setBottomBarVisible(false);
        PlayerLayoutControler.getInstance().showPlayControlLayout();
    }

    final void hideSubtitleMaterial() {
        SubtitleView mSubtitleView = this.mSubtitleView;
        mSubtitleView.needRefresh = true;
        mSubtitleView.setMaterialLayoutVisible(false);
        FragmentSubtitleClassify subtitleClassifyFragment = this.subtitleClassifyFragment;
        if (subtitleClassifyFragment != null) {
            // The classify panel's subtitle id is reset to -1 when the panel hides.
            subtitleClassifyFragment.setSubtitleId(-1);
            this.subtitleClassifyFragment.setPanelVisible(false);
        }
        setBottomBarVisible(true);
        PlayerLayoutControler.getInstance().showPlayControlLayout();
    }

    private void showVipDraftDialog() {
        vipDialog = new VipFeatureDialog(getActivity())
                .setDescription(ResourceUtil.tz(R.string.vip_feature_use_dialog_des_draft)).build();
        // Only lite mode with free trial enabled shows two buttons. Every other case has a single
        // become-VIP button and an empty negative button.
        if (MediaApplication.isLiteMode()) {
            if (CloudConfig.isFreeTrialEnabled()) {
                vipDialog.setPositiveButton(ResourceUtil.tz(R.string.try_free), new TryFreeListener(this));
                vipDialog.setNegativeButton(ResourceUtil.tz(R.string.purchase_vip), new PurchaseVipListener(this), true);
            } else {
                vipDialog.setPositiveButton(ResourceUtil.tz(R.string.become_vip_dialog), new LiteBecomeVipListener(this));
                vipDialog.setNegativeButton("", null, false);
            }
        } else {
            vipDialog.setPositiveButton(ResourceUtil.tz(R.string.become_vip_dialog), new BecomeVipListener(this));
            vipDialog.setNegativeButton("", null, false);
        }
        vipDialog.showDialog();
    }

    public static boolean isXiaomiDevice() {
        // Compares the manufacturer without regard to case, so "Xiaomi" and "XIAOMI" both match.
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    final void showVideoProgressPop() {
        BasePop pop = PopManager.getInstance().getCurrentPop();
        // An already showing progress pop is kept, so a second one is never stacked on it.
        // Otherwise all other pops are cleared first.
        if (pop != null && pop instanceof VideoProgressPop) {
            return;
        }
        PopManager.getInstance().clear();
        VideoProgressPop progressPop = new VideoProgressPop(mContext);
        progressPop.setListener(new VideoProgressPopListener(this));
        progressPop.show();
        currentPop = progressPop;
    }

    private void deleteProgressText() {
        plController.pause();
        ProgressSticker progressSticker = editor_context.getInstance().progressSticker;
        // Works only when the sticker has more than one text, so a single-text progress sticker is
        // left untouched. The text removed is the one at currentPosition.
        if (progressSticker != null && progressSticker.texts.size() > 1) {
            progressSticker.delete(progressSticker.getIndex(currentPosition));
            if (progressSticker.texts.size() == 0) {
                removeProgressSticker(editor_context.getInstance().progressSticker.getIndex());
            } else {
                // After a deletion the sticker is marked edited, redrawn, synced to the timeline
                // and written out through listToFile.
                stickerEditHelper.setEdited(true);
                refreshProgressSticker(progressSticker);
                frameSlideFragment.updateProgressSticker(editor_context.getInstance().progressSticker);
                editor_context.getInstance().listToFile();
            }
        }
    }

    private void deleteSticker() {
        mSubtitleView.hideEditView();
        // With no current sticker, only a log line is written. The timeline tracks are still
        // refreshed and the selection is cleared in both cases.
        if (currentSticker != null) {
            StickerController.getInstance().removeSticker(currentSticker.getIndex());
            HashMap<String, String> map = new HashMap<>();
            // The event carries action "text" only for subtitle stickers; other stickers log an
            // empty map.
            if (currentSticker instanceof SubtitleSticker) {
                map.put("action", "text");
            }
            EventLogger.logEventWithContext(getContext(), "qhme_video_remove_click", map);
        } else {
            Logger2.e(Fragment_Edit.class.getName(), " deleteSticker mSticker is null " + currentSticker);
        }
        frameSlideFragment.refreshStickerTracks();
        frameSlideFragment.selectSticker((StickerObject) null);
    }

    private void initGuideView() {
        GuideView guideView = this.guideView;
        // The guide view is registered as its own click listener.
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
        recordSubtitleView = plController.getRecordAiSubtitleView();
        aiSubtitleBmpView = plController.getRecordAiSubtitleImageView();
        aiSubtitleBmpView.setAISubtitleListener(new AiSubtitleListener(this));
        List<MediaData> clipList = EditorController.getInstance().getClipList();
        if (clipList != null && clipList.size() > 0) {
            // Only the first clip with a non-empty AI subtitle list and a bean is used. When none
            // matches, hasAiSubtitle keeps its previous value and aiSubtitleHelper is not created.
            for (int i = 0; i < clipList.size(); i++) {
                MediaData data = clipList.get(i);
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
}
