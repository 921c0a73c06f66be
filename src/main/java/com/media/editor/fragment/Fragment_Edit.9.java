package com.media.editor.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.dialog.BackHintDialog;
import com.media.editor.dialog.DialogManager;
import com.media.editor.dialog.OnDialogEventListener;
import com.media.editor.helper.AudioEditFlags;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.UiMessages;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.helper.VideoStickerPlayer;
import com.media.editor.material.helper.XunfeiSubtitleManager;
import com.media.editor.material.listener.EditListener;
import com.media.editor.material.audio.MeihuaFragment;
import com.media.editor.material.newlut.NewLutFragment;
import com.media.editor.pop.BasePop;
import com.media.editor.pop.LayoutPop;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.PopManager;
import com.media.editor.pop.subpop.AudioEditPop;
import com.media.editor.pop.subpop.KeyFrameThirdLevelPop;
import com.media.editor.pop.subpop.MusicEditPop;
import com.media.editor.pop.subpop.PIPEditPop;
import com.media.editor.pop.subpop.PIPKeyframePop;
import com.media.editor.pop.subpop.StickerEffectEditPop;
import com.media.editor.pop.subpop.StickerTextEditPop;
import com.media.editor.pop.subpop.SubtitleSelectPop;
import com.media.editor.pop.subpop.VideoProgressPop;
import com.media.editor.pop.subpop.VolumePopup;
import com.media.editor.scan.MediaBean;
import com.media.editor.scan.MediaScanCache;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.simpleEdit.Fragment_SimpleEdit;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.EventLogger;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.OnPreviewListener;
import com.media.editor.video.PlayerFilterPreviewView;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.StickerController;
import com.media.editor.video.VideoSettingController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.ChartletSticker;
import com.media.editor.video.data.EffectSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.data.StickerObject;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.video.template.draft.TemplateFromDraftHelper;
import com.media.editor.view.MediaEditListener;
import com.media.editor.view.ShaftListener;
import com.media.editor.view.SubtitleView;
import com.media.editor.view.VideoSplitEditFL;
import com.media.editor.view.frameslide.FrameSlider;
import com.media.editor.view.frameslide.MovieFrameListener;
import com.media.editor.widget.SlowScrollView;
import common.logger.Logger2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fragment_Edit extends Fragment implements OnDialogEventListener, AddResListener,
        KeyEventListener, FragmentSelector.FragmentSelectorCallback, BackPressHandler,
        MeihuaFragment.PreviewTouchListener, MeihuaFragment.EditTouchListener, EditListener,
        NewLutFragment.BitmapProvider, OnPreviewListener, MediaEditListener, MovieFrameListener, FrameSlider,
        SlowScrollView.ScrollStateListener {

    static final String TAG;

    public SubtitleView mSubtitleView;

    Fragment_FrameSlide frameSlideFragment;

    protected PlayerFilterPreviewView filterPreviewView;

    public BaseSticker currentSticker;
    private Dialog dialog;
    XunfeiSubtitleManager subtitleHelper;
    KeyFrameThirdLevelPop keyFramePop;
    private PIPEditPop pipEditPop;
    private LayoutPop currentPop; // 当前显示的 LayoutPop，用于拷贝/删除时识别
    OnEditPopListener editPopListener;
    VideoSplitEditFL splitEditView;
    VideoStickerPlayer audioHelper;
    long startPosition;
    boolean flagJ;
    boolean flagK;
    private int splitIndex;
    Context mContext;
    PlayerLayoutControler plController;
    boolean backPending = false;
    /**
     * Messages are handled on the main thread, so posted runnables may touch views.
     */
    Handler mHandler = new EditHandler(this, Looper.getMainLooper());
    boolean imageTextToVideo = false;
    private ShaftListener touchListener = new EditShaftListener(this);
    long lastExportTime = 0L;
    MediaData currentData = null;
    /**
     * -1 means no keyframe is selected on the current PIP sticker.
     */
    long keyFramePosition = -1L;

    public void updateKeyFrameButtons(long nAtPos) {
        // This only acts in keyframe mode on a PIP sticker with the keyframe pop shown. Otherwise
        // the buttons keep their state.
        if (frameSlideFragment != null && frameSlideFragment.getKeyFrameMode() && currentSticker != null && currentSticker instanceof PIPVideoSticker && keyFramePop != null) {
            PIPVideoSticker pip = (PIPVideoSticker) currentSticker;
            // -1 means "use the current position": the play position relative to the PIP start,
            // replaced by keyFramePosition once a keyframe is selected. -2 disables both
            // navigation buttons.
            if (nAtPos == -1) {
                nAtPos = getPlayPosition() - pip.getStartTime();
                if (keyFramePosition != -1) {
                    nAtPos = keyFramePosition;
                }
            } else if (nAtPos == -2) {
                keyFramePop.setPrevKeyFrameEnabled(false);
                keyFramePop.setNextKeyFrameEnabled(false);
                return;
            }
            long preKeyTime = pip.getPreKeyFrameTime(nAtPos);
            long nextKeyTime = pip.getNextKeyFrameTime(nAtPos);
            // A lookup result of -1 means there is no keyframe on that side.
            keyFramePop.setPrevKeyFrameEnabled(preKeyTime != -1);
            keyFramePop.setNextKeyFrameEnabled(nextKeyTime != -1);
        }
    }

    public void seekTo2(long pos) {
        if (frameSlideFragment != null) {
            // Positions below 0 or past the total duration are ignored, not clamped.
            if (pos < 0 || pos > getTotalDuration2()) {
                return;
            }
            long seekPos = pos;

            frameSlideFragment.seekTo(seekPos);
        }
    }

    public void showEditDialog() {

        // The dialog is built on first use and reused afterwards.
        if (dialog == null) {

            initDialog();
        }
        if (!dialog.isShowing())
            dialog.show();
    }

    @Override
    public void onResetState() {

    }


    @Override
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
        mSubtitleView.prepareAddSticker();
        if (frameSlideFragment != null) {
            // -1, -1 clears the slider selection before a new sticker is added.
            frameSlideFragment.setSelection(-1, -1);
        }
        PlayerLayoutControler.getInstance().pause();
        EventTracker.onEvent(mContext, "qhme_video_start_sticker");

    }

    public void startExportFlow() {
        EditorHelper.getInstance().attachActivity(getActivity());
        editor_context.getInstance().prepareEdit(true, null, false, new ExportPrepareCallback(this));
    }
    public boolean isBeyondAspect() {
        float wid = 0, hei = 0;
        int spliteIndex = getSpliteIndex();

        CourseLogger.info("wjw02", "Fragment_Edit-onBeiJingClick-scale-mSlide.getSpliteIndex()->" + spliteIndex);

        if (spliteIndex >= 0 && spliteIndex < Fragment_FrameSlide.getClipItems().size()) {
            MediaData mMediaData = (MediaData) EditorController.getInstance().getClipList().get(spliteIndex);
            CourseLogger.info("wjw02", "Fragment_Edit-onBeiJingClick-mMediaData->" + mMediaData);
            if (mMediaData != null) {

                wid = mMediaData.frame_width;
                hei = mMediaData.frame_height;
                float dw = wid, dh = hei, tmp;
                // A clip turned 90 or 270 degrees, by its direction or by mAngle, shows with width
                // and height swapped. For example, 1920x1080 turned 90 gives a ratio of 1080/1920
                // = 0.5625, not 1.778.
                if (mMediaData.getDirect() == 90 || mMediaData.getDirect() == 270
                        || mMediaData.mAngle == 90 || mMediaData.mAngle == 270) {
                    tmp = dw;
                    dw = dh;
                    dh = tmp;
                }
                float per_wh = dw / dh;


                float differ = Math.abs(Fragment_SimpleEdit.previewAspect - per_wh);

                CourseLogger.info("wjw02", "Fragment_Edit-onBeiJingClick-Fragment_SimpleEdit.BaseShowWH_Per->" + Fragment_SimpleEdit.previewAspect + "-per_wh->" + per_wh + "-differ->" + differ + "-mMediaData.scale_w->" + mMediaData.scale_w);

                // Ratios within 0.001 of the preview aspect count as matching, so any scale fills
                // the frame.
                if (differ < 0.001) {
                    return true;
                } else {
                    if (per_wh > Fragment_SimpleEdit.previewAspect) {
                        // Here the clip is wider than the preview, and this reduces to per_wh /
                        // previewAspect. For a 16:9 clip (1.778) in a 9:16 preview (0.5625), the
                        // limit is about 3.16, and any scale_w above that counts as beyond the
                        // aspect.
                        per_wh = 1f / Fragment_SimpleEdit.previewAspect / (1f / per_wh);
                        if (mMediaData.scale_w > per_wh) {
                            return true;
                        }

                    } else {
                        // Here the clip is narrower than or as wide as the preview, so the limit
                        // is previewAspect / per_wh. For a 1:1 clip in a 16:9 preview (1.778),
                        // scale_w must exceed 1.778.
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
            if(currentSticker == null) {
                return;
            }

            // Pixelation (mosaic) stickers cannot be copied, and the user is told why.
            if(currentSticker.isPixelation()) {
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.mosaic_not_support_copy));
                return;
            }

            ((PIPEditPop) pop).onCreateContent();
            pramas.put("action", "pip");
            clicked = true;
        } else if (pop instanceof MusicEditPop) {
            ((MusicEditPop) pop).onCreateContent();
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
            // With no pop on the stack, the last shown LayoutPop decides what to copy. PIP copy
            // here also needs a PIPVideoSticker.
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

        // Tracking and the success toast happen only when a branch set clicked.
        if (clicked) {
            HashMap<String, String> map = new HashMap<>();
            map.put("label", popTypeName(pop));
            EventTracker.onEvent(getContext(), "qhme_video_edit_copy_btn_click", map);

            UiMessages.showToast(getContext(), ResourceUtil.getStringResource(R.string.copy_success));


            EventLogger.logEvent(getContext(), "qhme_video_copy_click", pramas);
        }
    }

    public void deleteSelectedPop() {
        // This is cleared before confirmThenRun. When a confirmation is needed, deletion goes on
        // only if backPending was set while that call ran.
        backPending = false;
        boolean needConfirm = confirmThenRun(ResourceUtil.getStringResource(R.string.delete_cause_subtitle_transfer_fail), new DeleteConfirmCallback(this));
        HashMap<String, String> pramas = new HashMap<>();
        boolean clicked = false;
        // If confirmation is pending, the pop branches are skipped. The empty-clip check and
        // refreshEditUi below still run.
        if (!needConfirm || backPending) {
            BasePop pop = PopManager.getInstance().peek();
            if (pop instanceof PIPKeyframePop) {
                ((PIPKeyframePop) pop).onBindContent();
                pramas.put("action", "sticker");
                clicked = true;
            }
            else if (pop instanceof StickerTextEditPop) {
                // 片头图片字幕，只有一个片段时不能删除
                if (imageTextToVideo && frameSlideFragment.getKeyFrameAdapter() != null &&
                        frameSlideFragment.getKeyFrameAdapter().getCount() <= 1) {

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
                deleteProgressText();
                pramas.put("action", "progress");
                clicked = true;
            } else if (pop instanceof SubtitleSelectPop) {
                if (currentSticker instanceof XunfeiSubtitleSticker) {
                    subtitleHelper.removeStickerSubtitle(currentSticker, mSubtitleView, frameSlideFragment);
                    pramas.put("action", "quickSticker");
                    clicked = true;
                }
            }

            // With no pop on the stack, the last shown LayoutPop decides what gets deleted.
            // Keyframe deletion needs a ChartletSticker here.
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

            // A Xunfei subtitle that no pop handled goes through the confirm dialog. It is
            // reported as clicked even when subtitleHelper is null.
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
        // After a delete leaves no clips, the slider is told it has none.
        if(EditorController.getInstance().getClipList() != null && EditorController.getInstance().getClipList().size() == 0){
            if(frameSlideFragment != null && frameSlideFragment.slideView != null) {
                frameSlideFragment.slideView.hasClips = false;
            }
        }
        refreshEditUi();
    }

    @Override
    public void onEditStart() {

    }

    @Override
    public void onEditEnd() {

    }

    public void openSelectResource() {
        // Static selection and scan state carries over between openings, so it is reset before
        // each picker is shown.
        Fragment_SelectRes.selectedList.clear();
        Fragment_SelectRes.setSelectedItems(null);
        MediaScanCache.clear();
        MediaScanCache.selectedCount = 0;
        Fragment_Select fragment_select = Fragment_Select.newInstance(true, 1, 1, 8, false);
        // Draft-to-template opens the picker with different arguments and a fresh album cache.
        if (TemplateFromDraftHelper.DraftToTemplateMark) {
            fragment_select = Fragment_Select.newInstance(true, 3, 1, 8, true);
            fragment_select.setQuickFlow(true);
            fragment_select.setDraftToTemplate(true);
            fragment_select.resetAlbumCache();
        }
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
    @Override
    public void onTouchPause() {
        PlayerLayoutControler.getInstance().pauseByTouch();
    }
    public void deleteTailEdit() {
        CourseLogger.info("wjw02", "190918t-Fragment_Edit-deteleEditTail-01->");
        editor_context.getInstance().removeTailClips();
        Map<Integer, BaseSticker> editTailStickers = editor_context.getInstance().getTailStickerMap();
        if (editTailStickers != null) {
            // Tail PIP stickers that are not chartlet pictures are removed by their map key.
            // Chartlet tail PIPs and all other tail stickers go through deleteSticker.
            for (Map.Entry<Integer, BaseSticker> entry : editTailStickers.entrySet()) {
                BaseSticker pip = entry.getValue();
                if (pip.mediaStyle == MediaStyle.tail && pip instanceof PIPVideoSticker) {
                    if (pip.mbChartletPic) {
                        deleteSticker(pip);
                    } else {
                        removePipByIndex(entry.getKey());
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
        // Only API levels 12 to 18 change the decor view. 19 and later keep the default flags.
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
        VideoSettingController.getInstance().clearWatermark();
        // With the watermark gone, the output resolution is no longer locked.
        Fragment_SimpleEdit.resolutionLocked = false;
        editor_context.getInstance().syncData(true);

        // The time is read now so that the refresh one second later restores the position from
        // before the sync.
        long w_time = PlayerLayoutControler.getInstance().getCurrentTime();
        mHandler.postDelayed(new WatermarkRefreshRunnable(this, w_time), 1000);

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
        // The time is recorded only when the export goes ahead, so blocked taps do not extend the
        // window.
        lastExportTime = System.currentTimeMillis();


        editor_context.getInstance().check_point(TAG, "BEGIN EXPORT SETTING...");

        DialogManager.getInstance().show(getActivity(), true);
    }

    public void onEditorClosed() {

        mSubtitleView.clearSelected();
        // The flag is set before the visibility change so the material layout is laid out again.
        mSubtitleView.materialLayoutChanged = true;
        mSubtitleView.setMaterialLayoutVisible(true);

        currentSticker = null;

        setControlsVisible(false);
        PlayerLayoutControler.getInstance().showPlayControlLayout();

    }

    public void onEditorOpened() {
        // The flag is set before hiding the layout so the change is applied.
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

        frameSlideFragment.seekTo(startPosition);
    }
    public void deletePipOverlay() {

        if(currentSticker == null) {
            return;
        }
        if(!(currentSticker instanceof PIPVideoSticker)) {
            return;
        }

        // The steps run in this order: remove the view, stop playback, remove from both
        // controllers, clear the selection and pops, then check whether the project is now empty.
        mSubtitleView.removeStickerView(currentSticker);
        plController.pause();
        mSubtitleView.hideEditFrame();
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
        // Removing the last PIP may leave the project empty, and that resets the bottom bar.
        checkEmptyAndClose();
    }

    /**
     * This returns 0 before the frame slider exists.
     */
    public long getTotalDuration2() {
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

    /**
     * Effect stickers always count. Other stickers count only when pixelated, and having no
     * sticker returns false.
     */
    public boolean isEffectOrPixelated() {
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

            // The bottom bar is reset only when stickers, clips, audio and PIP lists are all
            // empty.
            if (StickerController.getInstance().getStickerMap().size() == 0 && EditorController.getInstance().getClipList().size() < 1 && MaterialManager.getInstance().getAudioList().size() == 0
                    && MaterialManager.getInstance().getPipStickerList().size() == 0 ) {

                updateBottomBarState(false, true);

            }
        }catch (Exception ee) {
            // Any failure while reading the lists, such as a null list, is treated as empty.
            updateBottomBarState(false, true);

        }



    }
    public Fragment_FrameSlide getFrameSlide() {
        return frameSlideFragment;
    }
    public void onCapturePhoto() {
        // This is set before the capture is synced so that the position change is handled after
        // the new clip arrives.
        AudioEditFlags.changePositionPending = true;
        Log.d("mtest","拍摄完成");
        initAiSubtitleRecord();
        if(frameSlideFragment != null) {

            frameSlideFragment.onCaptureFinished();
            editor_context.getInstance().syncData(true);
        }
    }
    /**
     * This needs frameSlideFragment. Unlike getTotalDuration2, it has no null fallback.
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
            // Add mode applies only when neither this fragment nor the keyframe adapter has a
            // keyframe selected. A missing pop or adapter is logged and skipped.
            if (keyFramePosition==-1&&frameSlideFragment.getKeyFrameAdapter().getnSelKeyFrame()==-1L)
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




    class MediaSelection {
        List<MediaBean> mediaBeans;
        MediaStyle mediaStyle = null;
        ArrayList<MediaResFragment.ResourceItem> styleItems;
    }
}
