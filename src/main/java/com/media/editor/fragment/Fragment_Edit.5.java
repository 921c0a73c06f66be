package com.media.editor.fragment;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.MemoryFile;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.StatKeys;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.dialog.OnDialogEventListener;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.SelectResScaleFragment;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.login.LoginManager;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.StickerGuideBuilder;
import com.media.editor.material.audio.MeihuaFragment;
import com.media.editor.material.audio.music.SoundHelper;
import com.media.editor.material.audio.record.RecordBean;
import com.media.editor.material.fragment.VisualEffectDialogFragment;
import com.media.editor.material.helper.XunfeiSubtitleManager;
import com.media.editor.material.listener.EditListener;
import com.media.editor.material.newlut.NewLutFragment;
import com.media.editor.pop.BasePop;
import com.media.editor.pop.LayoutPop;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.PopManager;
import com.media.editor.pop.cache.PopCache;
import com.media.editor.pop.subpop.KeyFrameThirdLevelPop;
import com.media.editor.pop.subpop.PIPEditPop;
import com.media.editor.pop.subpop.PIPKeyframePop;
import com.media.editor.pop.subpop.StickerEffectEditPop;
import com.media.editor.pop.subpop.StickerTextEditPop;
import com.media.editor.pop.subpop.SubtitleSelectPop;
import com.media.editor.scan.MediaBean;
import com.media.editor.uiInterface.FlowLogToFile;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.OnPreviewListener;
import com.media.editor.video.PlayerFilterPreviewView;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.VideoSettingController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.ChartletSticker;
import com.media.editor.video.data.DynamicPipSticker;
import com.media.editor.video.data.ImageTextSubtitleSticker;
import com.media.editor.video.data.PIPPICSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.data.ProgressSticker;
import com.media.editor.video.data.StickerObject;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.AnimButton;
import com.media.editor.view.EditBarView;
import com.media.editor.view.MediaEditListener;
import com.media.editor.view.NavTitleBarBase;
import com.media.editor.view.SubtitleView;
import com.media.editor.view.SurfaceOutRelative;
import com.media.editor.view.frameslide.FrameSlider;
import com.media.editor.view.frameslide.MovieFrameListener;
import com.media.editor.view.frameslide.NewStickerSlideView;
import com.media.editor.widget.SlowScrollView;
import com.media.editor.xunfei.record.RecordSubtitleModifyHelper;
import com.media.editor.xunfei.record.XfSubtitleVoiceTransfer;
import com.media.editor.xunfei.speech.SpeechDialog;
import com.media.editor.xunfei.speech.SpeechManager;
import com.qihoo.qme.biz.Scene;
import com.qihoo.qme.biz.SceneManager;
import com.qihoo.qmev3.debug.QmeDebugHelper;
import com.solradex.wukongtv.account.UserManager;
import common.logger.Logger2;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Fragment_Edit extends Fragment
  implements OnDialogEventListener, AddResListener, KeyEventListener, FragmentSelector.FragmentSelectorCallback, BackPressHandler, MeihuaFragment.PreviewTouchListener, MeihuaFragment.EditTouchListener, EditListener, NewLutFragment.BitmapProvider, OnPreviewListener, MediaEditListener, MovieFrameListener, FrameSlider, SlowScrollView.ScrollStateListener
{
    static final String TAG;
    protected PlayerFilterPreviewView filterPreviewView;
    Context mContext;
    /**
     * video preview
     * */
    private SurfaceOutRelative previewContainer;
    PlayerLayoutControler plController;

    /**
     * edit bar view
     * */
    public EditBarView editBarView;

    private static ArrayList<KeyEventListener> keyDownListeners;
    int currentIndex = -1;
    boolean flagY = false;

    /**
     * Bound to the main looper, so every message sent here is handled on the UI thread.
     */
    Handler mHandler = new EditMessageHandler(this, Looper.getMainLooper());
    /**
     * 当前贴纸
     */
    public BaseSticker currentSticker;
    public static long currentPosition;

    OnEditPopListener editPopListener;
    PIPEditPop.OnPIPEditPopListener pipEditListener;
    KeyFrameThirdLevelPop.OnKeyFramePopListener keyFramePopListener;
    /**
     * 是否是图文转视频过来
     */
    boolean imageTextToVideo = false;
    private boolean createdFlag = false;
    private boolean previewPrepared = false;
    public SubtitleView mSubtitleView;
    public volatile long mTotalSize = 0;

    private PIPEditPop pipEditPop;

    StickerGuideBuilder bottomMenuHelper;
    TextView draftText;
    AnimButton animButton;

    Fragment_FrameSlide frameSlideFragment;

    /**
     * Holder for one batch of picked media. It is passed as Message.obj with what = 10000.
     */
    class MediaSelection {
        List<MediaBean> mediaBeans;
        ArrayList<MediaResFragment.ResourceItem> styleItems;
        MediaStyle mediaStyle = null;
    }

    final void onRecordSubtitleClick(final boolean loginFlag) {
        if (currentAudio == null) {
            return;
        }
        if (!(currentAudio instanceof RecordBean)) {
            return;
        }
        // The transfer value must be set before it is read back on the next line.
        currentAudio.setXFSubtitleVoiceTransferValue();
        XfSubtitleVoiceTransfer xfSubtitleVoiceTransfer = currentAudio.getXfSubtitleVoiceTransfer();
        if (xfSubtitleVoiceTransfer == null) {
            return;
        }
        // The login check applies only in the online edition with a live activity. In every other
        // case the transfer goes ahead without it.
        if (!MediaApplication.isOfflineEdition()
                && getActivity() != null && !getActivity().isDestroyed()) {
            // When loginFlag is set and the user is logged out, the login dialog is shown and the
            // transfer is not started.
            if (loginFlag && !UserManager.getInstance(getActivity()).isLoggedIn()) {
                LoginManager.setTag(TAG);
                LoginManager.getInstance().showLoginDialog(getActivity());
                return;
            }
        }

        // frameSlideFragment must already be set, because it is dereferenced without a check.
        NewStickerSlideView resource = frameSlideFragment.getStickerSlideView();
        XunfeiSubtitleSticker xunfeiSubtitleSticker = null;
        if (currentSticker != null && currentSticker instanceof XunfeiSubtitleSticker) {
            xunfeiSubtitleSticker = (XunfeiSubtitleSticker) currentSticker;
        }
        if (recordHelper != null) {
            // This local shadows the static currentPosition, which is left unchanged here.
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
        if (PlayerLayoutControler.getInstance().isPlaying()) {
            PlayerLayoutControler.getInstance().dealStartPause();
        }

        // These values are read once when the dialog opens and are fixed in the callback for the
        // life of that dialog.
        int maxSubtitleNumPerVoice = SpeechManager.getInstance().getMaxSubtitleNumPerVoice();
        int selectIndex = SpeechManager.getInstance().getSelectIndex();
        new SpeechDialog(getContext()).setResultListener(new SpeechResultCallback(this, maxSubtitleNumPerVoice, selectIndex, loginFlag)).showDialog();
    }

    /**
     * 为 true 时隐藏标题栏入口并禁止播放，为 false 时恢复
     *
     * @param showEditItems
     */
    final void setEditBarVisible(boolean showEditItems) {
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
        // last. Resetting createdFlag makes the enter animation start once.
        if (createdFlag && previewPrepared) {
            createdFlag = false;
            if (SelectResScaleFragment.pendingFragment!=null) {
                SelectResScaleFragment.pendingFragment.startEnterAnimation();
            }
        }
    }

    private void initEditBar(View v) {
        PlayerLayoutControler.getInstance().showPlayControlLayout();

        bottomMenuHelper = new StickerGuideBuilder(v)
                .setAutoShow(true)
                .setCallback(new MaterialApplyCallback(this));
        ((SoundHelper) new SoundHelper(this)
                .setContainerId(R.id.fl_music_container))
                .setVisibilityCallback(new VisibilityCallback(this));
        textEditListener = new TextEditCallback(this);
        effectEditListener = new StickerEditListener(this);
        editPopListener = new EditPopCallback(this);
        pipEditListener = new PipEditListener(this);
        keyFramePopListener = new KeyFrameListener(this);
        editBarListener = new EditBarHandler(this);

        editBarView = new EditBarView(mContext, v.findViewById(R.id.llEditBar), editBarListener, imageTextToVideo);

        PopManager.getInstance().setPopListener(editPopListener);
        PopCache.getInstance().setPopListener(editPopListener);
    }

    private void initPreviewView() {
        QmeDebugHelper.trace();
        Logger2.e("mtest","Fragment_Edit initPreviewView()");
        editor_context.getInstance().check_point(TAG, "initPreviewView....");
        plController = PlayerLayoutControler.getInstance();
        PlayerLayoutControler.getInstance().setImageTextToVideo(imageTextToVideo);
        View playerView = plController.getView();
        // The player view is attached to the container before the surface is sized to the
        // configured resolution.
        previewContainer.addView(playerView);
        plController.setSurfaceView(VideoSettingController.getInstance().getResolutionWidth(), VideoSettingController.getInstance()
                .getResolutionHeight());
        plController.setRightTime((int) plController.getDuration());
        plController.setSeekBarProgress(0);
        plController.setCurrentPlayIndex(-1);
        endWait();
        // -1 here, like setCurrentPlayIndex(-1) above, means no clip is selected yet.
        plController.previewPrepare(-1);
        plController.setOnPreviewListener(this);
        plController.setSubtitleViewEditable(true);
        plController.setPlayerBgColor(-15987699);
        filterPreviewView = playerView.findViewById(R.id.rlFilterPreview);
        coverImage = playerView.findViewById(R.id.ivForeground);
        SceneManager.getInstance().setScene(Scene.EDITING);
        flagY = false;
    }

    private void addPlaceholderSticker(String placeholderPath, long defaultDuration) {
    }

    private void addTailSticker(String tailPath, long duration) {
        // This variant passes a TailStickerListener and does not look up the sticker afterwards.
        // The edit variant below passes null and reads the sticker straight back.
        addMediaFile(false, tailPath, null, -1, -1, duration, false, false, new TailStickerListener(this), MediaStyle.tail, false, false);
    }

    private void addEditTailSticker(String tailPath, long duration) {
        int addSuccess = addMediaFile(true, tailPath, null, -1, -1, duration, false, false, null, MediaStyle.tail, false, false);

        // addMediaFile's return value is used as the sticker index. The cast requires the sticker
        // at that index to be a PIPVideoSticker, otherwise it throws ClassCastException.
        BaseSticker sticker = editor_context.getInstance().getSticker(addSuccess);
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

    private void updateCurrentIndex(int index) {
        List<MediaData> mediaDatas = EditorController.getInstance().getClipList();
        // The duration refresh happens only for an index inside the clip list, but currentIndex is
        // stored even when the index is out of range or -1.
        if (mediaDatas != null && mediaDatas.size() > index && index >= 0) {
            plController.setRightTime((int) plController.getDuration());
        }
        currentIndex = index;
    }

    final void onSubtitleEditClick(int clipIndex) {
        // -1 means use the clip already tracked in currentIndex.
        if (clipIndex == -1) {
            clipIndex = currentIndex;
        }

        MediaData mediaData = editor_context.getInstance().getMediaData2(clipIndex);

        // An out-of-range index yields no media data, and nothing opens.
        if (mediaData==null) {
            return;
        }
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

            if (subtitleHelper != null && !mediaData.hasAISubtitle()) {
                subtitleHelper.startVoiceToSubtitleFromNavi(mediaData, mSubtitleView, sticker, this, frameSlideFragment);
            }

        }
    }

    final void onStickerIndexChanged(int value) {
        editSticker(value, 0);
    }

    /**
     * 对贴纸进行编辑，例如打开编辑文本的面板
     *
     * @param type 为 8 时关闭当前的贴纸或文字编辑面板
     */
    final void openStickerEditPop(int type) {
        // Type 8 only closes an open PIP keyframe or text edit pop. Every other value opens the
        // editor for currentSticker.
        if (type == 8) {
            BasePop pop = PopManager.getInstance().peek();
            // instanceof is false for null, so either test dismisses only a non-null pop on top of
            // the stack.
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
                // Returns if a PIPKeyframePop is already on top, so the same editor is not stacked
                // twice. The new pop is kept in currentPop and is not shown in this method.
                BasePop pop = PopManager.getInstance().peek();
                if (pop != null && pop instanceof PIPKeyframePop) {
                    return;
                }
                charletEditPop = new PIPKeyframePop(mContext);
                charletEditPop.setStickerCharletEditPopListener(pipEditListener);
                currentPop = charletEditPop;
                /**
                 * 讯飞字幕编辑
                 */
            } else if (currentSticker instanceof XunfeiSubtitleSticker) {
                // Returns when the subtitle selector is already on top. Otherwise the pop stack is
                // cleared so the selector is the only pop.
                BasePop pop = PopManager.getInstance().peek();
                if (pop != null && pop instanceof SubtitleSelectPop) {
                    return;
                }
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
                    // Clearing the stack first leaves the new text editor as the only pop.
                    PopManager.getInstance().clear();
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
                showVideoProgressPop();
            }
        }
    }

    private void onPlaceholderClipIndex(int index) {
    }

    private void onPlaceholderPipIndex(int index) {
    }

    private void onPreviewPreparedImpl() {
        hideLoading();
        if (frameSlideFragment != null) {
            frameSlideFragment.invalidateSlideViews();
        }
        // The visual effect dialog is notified only while it is visible.
        if (visualEffectDialog != null && visualEffectDialog.isVisible()) {
            visualEffectDialog.onPreviewStateChange();
        }
    }

    final void qhStatEvent() {
        StatKeys.tempPath = VideoSettingController.getInstance().getBgColor();
    }

    public static void removeOnKeyDownListener(KeyEventListener listener) {
        // The listener list is static, so it is shared by every instance of this fragment.
        keyDownListeners.remove(listener);
    }

    private void removePreviewView() {
        QmeDebugHelper.trace();

        Logger2.e("mtest","Fragment_Edit removePreviewView() ");
        // The foreground is shown before the player is reset, and the views are detached
        // afterwards. Null checks allow calls before the preview was set up.
        if (plController != null) {
            plController.showForeground();
            plController.resetPlayer();
        }

        if (previewContainer != null) {
            previewContainer.removeAllViews();
        }
    }


    private void showDialog() {
        commonBottomDialogUtil = new CommonBottomDialog(getActivity());
        commonBottomDialogUtil.setTitle(ResourceUtil.getStringResource(R.string.give_up_become_vip))
                .setConfirmButton(new GiveUpVipClickListener(this), ResourceUtil.getStringResource(R.string.become_vip_dialog), "#0079ff")
                .setCancelButton(new CommonDialogCloseListener(this), ResourceUtil.getStringResource(R.string.cancel), "");
        if (getContext() != null) {
            EventTracker.onEvent(getContext(), "qhme_give_up_become_vip_show");
        }
        commonBottomDialogUtil.showDialog();
    }

    CommonBottomDialog commonBottomDialogUtil;
    MemoryFile memoryFile;

    final void writePcmBytes(byte[] data) throws IOException {
        // Null or empty input returns before the region is created, so mTotalSize is left
        // unchanged.
        if (data == null || data.length == 0) {
            return;
        }
        if (memoryFile == null) {
            Log.e("MscSpeechLog_", "ffffffffff");
            String fPath = Environment.getExternalStorageDirectory() + "/1.pcm";
            // MemoryFile takes this string only as a name for an anonymous shared-memory region.
            // Nothing is written to that path on external storage.
            memoryFile = new MemoryFile(fPath, 1920 * 1000);
            // Purging stays off so the system cannot discard the region while PCM data is still
            // being appended to it.
            memoryFile.allowPurging(false);
        }
        // Writes each chunk at offset mTotalSize and then advances it, so chunks are laid end to
        // end. The region is fixed at 1,920,000 bytes, so appends past that length fail rather
        // than grow it. For example, with 1,280-byte chunks the region fills after 1,500 calls.
        memoryFile.writeBytes(data, 0, (int) mTotalSize, data.length);
        mTotalSize += data.length;
    }

    private VisualEffectDialogFragment visualEffectDialog;
    RecordSubtitleModifyHelper recordHelper;
    XunfeiSubtitleManager subtitleHelper;
    BaseAudioBean currentAudio;
    int aiSubtitleIndex;
    private MeihuaFragment meihuaFragment;
    private StickerTextEditPop.EditListener textEditListener;
    private ImageView coverImage;
    private PIPKeyframePop charletEditPop;
    NavTitleBarBase frameView;
    private StickerEffectEditPop.StickerEditCallback effectEditListener;
    public EditBarView.EditBarCallback editBarListener;

    private LayoutPop currentPop;

    /**
     * editMode true restores the save-draft and next-step entries. false switches the left entry
     * to delete project and hides next step.
     */
    private void updateBottomBarState(final boolean editMode, boolean isEmpty) {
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
            // Only for an empty project is the sticker selection cleared and the bars switched to
            // editing mode.
            if (isEmpty) {
                this.frameSlideFragment.onStickerChanged((StickerObject) null);
                this.setEditBarsMode(true);
                this.frameSlideFragment.setEditingMode(true);
            }
        }
    }

    public void showMeihuaFragment(int index, boolean isJing) {
        meihuaFragment = MeihuaFragment.getInstance();
        // Nothing is configured or shown unless the instance reports first.
        if (!((MeihuaFragment) meihuaFragment).first) return;

        meihuaFragment.editFragment = this;
        meihuaFragment.setPreviewTouchListener(this);
        meihuaFragment.setLutSelectListener(this);
        filterPreviewView.setTouchScrollCallback(meihuaFragment);

        int spliteIndex = getSpliteIndex();
        meihuaFragment.setBottomMargin(R.id.fl_music_container);

        long keyframeTime = frameSlideFragment.getClipOffset(getSpliteIndex());
        // An offset of -1 is clamped to 0 before it is handed to the frame-adjust and LUT
        // callbacks.
        if (keyframeTime == -1) keyframeTime = 0;

        PIPVideoSticker pip = this.getPipSticker();
        meihuaFragment.setPixelationParams(currentPosition, pip, mSubtitleView, spliteIndex, this);
        meihuaFragment.setPixelationCallbacks(new PixelationApplyCallback(this),
                new PixelationCloseCallback(this));
        int clipIndex = this.getSpliteIndex();
        // -1 means no split index. At or before the start, the first clip is used. At or past the
        // total duration, the last clip is used. In between, the index stays -1. An empty clip
        // list also yields -1 (size - 1).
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
        meihuaFragment.setFrameAdjustParams(flagJ, clipIndex, this, new FrameAdjustCallback(this,
                keyframeTime));

        int selectIndex = this.getSpliteIndex();
        boolean flagK = this.isFlagKSet();
        // When flag K is set, the LUT tab targets the AI subtitle index instead of the split
        // index.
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
            // -1 clears the sticker selection while the beautify page is open.
            mSubtitleView.stickerListener.setSelectedIndex(-1);
        }
    }

    @Override
    public void OnAddResList(List<MediaBean> arryStr,
                             ArrayList<MediaResFragment.ResourceItem> productItems) {
        // The selection is wrapped in a message so that mHandler, which is bound to the main
        // looper, processes it on the UI thread whatever thread calls this. mediaStyle stays null
        // on this path.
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
        // Every key returns true, including when debug is off or the key is neither volume key.
        boolean retInfo = true;
        CourseLogger.info("wjw02", "Fragment_Edit--OnKeyDown--01->");
        try {
            // Volume up logs PIP positions and volume down dumps the timeline state. Each is
            // guarded separately so a failure is only printed.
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



}
