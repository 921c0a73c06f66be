package com.media.editor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import common.MainThreadHandler;
import common.logger.Logger2;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.NativeSkipNext;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.dialog.DialogManager;
import com.media.editor.dialog.OnDialogEventListener;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.helper.AudioEditFlags;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.GuideTipManager;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.audio.MeihuaFragment;
import com.media.editor.material.audio.record.RecordBean;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.fragment.FragmentSubtitleClassify;
import com.media.editor.material.helper.PipControllerHelper2;
import com.media.editor.material.helper.SubtitleHelper;
import com.media.editor.material.helper.VideoStickerPlayer;
import com.media.editor.material.helper.XunfeiSubtitleManager;
import com.media.editor.material.listener.EditListener;
import com.media.editor.material.newlut.NewLutFragment;
import com.media.editor.mediarecorder.MediaFileStore;
import com.media.editor.pop.LayoutPop;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.PopManager;
import com.media.editor.pop.subpop.PIPEditPop;
import com.media.editor.pop.subpop.VideoProgressPop;
import com.media.editor.pop.subpop.VolumePopup;
import com.media.editor.record.RecordProjectManager;
import com.media.editor.scan.MediaBean;
import com.media.editor.simpleEdit.Fragment_SimpleEdit;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.AppConfigUtil;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.GestureDetector;
import com.media.editor.video.OnPreviewListener;
import com.media.editor.video.PlayerAISubtitleBmpView;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.PlayerScaleMoveViewHelper;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.video.template.draft.TemplateFromDraftHelper;
import com.media.editor.view.MediaEditListener;
import com.media.editor.view.SubtitleView;
import com.media.editor.view.frameslide.FrameSlider;
import com.media.editor.view.frameslide.MovieFrameListener;
import com.media.editor.view.frameslide.NewStickerSlideView;
import com.media.editor.vip.FragmentVipBaseFragment;
import com.media.editor.widget.SlowScrollView;
import com.media.editor.xunfei.record.RecordSubtitleModifyHelper;
import com.media.editor.xunfei.record.XFSubtitleTypeEnum;
import com.media.editor.xunfei.record.XfSubtitleVoiceTransfer;
import com.qihoo.qme.biz.SceneManager;
import com.qihoo.vue.internal.controller.WaveLevel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Edit screen fragment. It subscribes to EventBus events from onCreate until onDestroy, so the
 * handlers below can run while no view exists: before onCreateView and after onDestroyView.
 */
public class Fragment_Edit extends Fragment implements OnDialogEventListener, AddResListener, KeyEventListener,
        FragmentSelector.FragmentSelectorCallback, BackPressHandler, MeihuaFragment.PreviewTouchListener,
        MeihuaFragment.EditTouchListener, EditListener, NewLutFragment.BitmapProvider, OnPreviewListener, MediaEditListener,
        MovieFrameListener, FrameSlider, SlowScrollView.ScrollStateListener {

    static final String TAG = Fragment_Edit.class.getSimpleName();
    private PIPEditPop pipEditPop;
    /**
     * Static, so the value is shared by every instance. It is reset to 0 in both onCreate and
     * onCreateView.
     */
    public static long currentPosition = 0;
    OnEditPopListener editPopListener;
    VolumePopup editPopPanel;
    public SubtitleView mSubtitleView;
    public BaseSticker currentSticker;
    int currentIndex = -1;
    MediaData currentData = null;
    CommonBottomDialog commonBottomDialogUtil;
    boolean flagY = false;
    private boolean flagC = false;
    PlayerScaleMoveViewHelper moveViewHelper;
    private PlayerAISubtitleBmpView aiSubtitleBmpView;
    Fragment_FrameSlide frameSlideFragment;
    PipControllerHelper2 editHelper2;
    VideoStickerPlayer audioHelper;
    XunfeiSubtitleManager subtitleHelper;
    RecordSubtitleModifyHelper recordHelper;
    int aiSubtitleIndex;
    PlayerLayoutControler plController;
    /**
     * 当前的弹框
     */
    private LayoutPop currentPop;
    private boolean mQuit;
    GuideTipManager helper;
    /**
     * Bound to the main looper. onDestroy removes everything queued on it, which cancels the 3 s
     * dialog dismiss and the 500 ms delayed refresh if they are still pending.
     */
    Handler mHandler = new EditMessageHandler(this, Looper.getMainLooper());


    class MediaSelection {
        MediaStyle mediaStyle = null;
        ArrayList<MediaResFragment.ResourceItem> styleItems;
        List<MediaBean> mediaBeans;
    }


    /**
     * Removes one picture-in-picture video overlay. Index -1, a missing sticker, or a sticker that
     * is not a PIPVideoSticker leaves everything untouched.
     */
    public void deletePipOverlayAt(int pipOverlayIndex) {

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

        // Playback is paused before the overlay leaves the subtitle view, MaterialManager and
        // StickerController.
        plController.pause();
        mSubtitleView.removeSubtitle(pipOverlayIndex);
        PIPVideoSticker pipVideoSticker = (PIPVideoSticker) stickerObject;
        MaterialManager.getInstance().removePipVideoSticker(pipVideoSticker);
        StickerController.getInstance().removeSticker(stickerObject.getIndex());
        // The slider is refreshed and only then deselected, so no removed sticker stays selected.
        frameSlideFragment.refreshStickers();
        frameSlideFragment.selectSticker(null);
        if (pipEditPop != null) {
            pipEditPop.dismiss();
        }
        PopManager.getInstance().clear();

        // The stat event is skipped when stats are disabled. The log line below runs either way.
        if (!MediaApplication.isStatDisabled()) EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_del_overlay");

        Logger2.e(" QHStatAgent ", "qhme_video_edit_del_overlay");

        refreshBottomBar();
    }

    /**
     * Index -1 is a no-op. Otherwise preview stops, playback pauses and the subtitle at
     * stickerIndex is removed.
     */
    public void removeStickerAt(int stickerIndex) {
        if (stickerIndex == -1) {
            return;
        }
        editor_context.getInstance().getPlayerController().stopPreview();
        plController.pause();
        mSubtitleView.removeSubtitle(stickerIndex);
        frameSlideFragment.refreshStickers();
        frameSlideFragment.selectSticker(null);
        // Only a VideoProgressPop is dismissed here. Any other current pop stays open, although
        // PopManager is cleared in both cases.
        if (currentPop instanceof VideoProgressPop) {
            currentPop.dismiss();
        }
        PopManager.getInstance().clear();
        // The progress sticker is removed by its own index, whatever stickerIndex was. The field
        // is then nulled, so a second call does not remove it again.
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

    /**
     * Always reports the back press as handled.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Edit mode 11 sets the down-down mark and turns on image-text-to-video. Every other mode
        // only clears the mark.
        if (editor_context.getInstance().getEditMode() == 11){
            Fragment_Edit_RootViewRelate.set_mode_down_down_mark(true);
            setImageTextToVideo(true);
        }else{
            Fragment_Edit_RootViewRelate.set_mode_down_down_mark(false);
        }

        // The undo type is reset here and again in onDestroy, so no pending undo or redo type
        // crosses between edit sessions.
        EditorController.getInstance().mReUndoType = EditorController.ReUndoType.nothing;
        currentPosition = 0;
        flagY = false;
        EventBusHelper.register(this);
        editor_context.getInstance().check_point(TAG, "ENTER EDITING");
        // Edit mode is 0 while this screen lives. onDestroy sets it back to -1.
        AppConfigUtil.setEditMode(MediaApplication.getContext(), 0);
        MediaFileStore.setEditing(true);

        // The guide flag is consumed once. It is copied into flagC and cleared, so a later
        // instance does not see it again.
        if (AudioEditFlags.guideAnimShown) {
            flagC = true;
            AudioEditFlags.guideAnimShown = false;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset again here because the view can be recreated without a new onCreate.
        currentPosition = 0;
        return inflater.inflate(R.layout.fragment_edit, container, false);
    }


    /**
     * Tears down the shared editor state this screen used. Dialogs are dismissed before
     * DialogManager is released, and EventBus is unregistered before the controllers are cleared.
     */
    @Override
    public void onDestroy() {
        Logger2.e("Kevin", "====== Fragment_edit       END     ====");
        TemplateFromDraftHelper.DraftToTemplateMark = false;
        EditorController.getInstance().mReUndoType = EditorController.ReUndoType.nothing;
        DialogManager.getInstance().dismissDialog(); //关闭对话框

        editor_context.getInstance().clearEditData();
        DialogManager.getInstance().release();
        NativeSkipNext.getInstance().release();
        setInstance(null);
        clearSelectionLists();
        EventBusHelper.unregister(this);
        EditorController.getInstance().RemoveEditListener(this);
        RecordProjectManager.getInstance().setMuted(false);
        EditListenerRegistry.unregister(this);
        setUiBusy(false);
        MaterialManager.getInstance().clear();
        PopManager.getInstance().release();
        if (mSubtitleView != null) {
            mSubtitleView.release();
        }
        SubtitleHelper.reset();
        FragmentSubtitleClassify.propertyCache.clear();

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
        EditorController.getInstance().clearAll();
        super.onDestroy();
        // Done after super.onDestroy. This pairs with the 0 set in onCreate.
        AppConfigUtil.setEditMode(MediaApplication.getContext(), -1);
        MediaFileStore.setEditing(false);
        if (helper != null) {
            helper.dismissAllTips();
            helper.unregisterBus();
        }
        // Template and draft flags go back to their defaults, and auto-save is turned back on for
        // the next session.
        editor_context.getInstance().setTemplateMode(false);
        editor_context.getInstance().setDraftMode(false);
        editor_context.getInstance().setTemplateId("");
        editor_context.getInstance().clearTemplateInfo();
        editor_context.getInstance().setDraftPath("");
        editor_context.getInstance().setAutoSave(true);
        // Tasks posted on MainThreadHandler, such as StickerPreviewTask, are not on this handler
        // and are not removed here.
        mHandler.removeCallbacksAndMessages(null);
        Fragment_SimpleEdit.resolutionLocked = true;
        ToastUtil.clear();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        WaveLevel.getInstance().clear();
        EditorController.getInstance().monitorUndoRedo(false, false);
        // Detaches this screen from the scene controller once its view is gone.
        SceneManager.getInstance().getController().setCallback(null);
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
        // A negative clip index is ignored.
        if (event.clipIndex < 0) {
            return;
        }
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
                frameSlideFragment.onPlayingChanged(event.isPlaying);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.DialogRequestEvent event) {
        if (event == null) {
            return;
        }

        // No dialog is shown while the activity's current fragment is a VIP screen, or while the
        // bottom dialog is already showing, so only one is up at a time.
        if (getActivity() != null) {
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

        addMedia(event.media, event.path, null, -1, -1, -1L, false, false, null);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.ClearSelectionEvent event) {
        if (event == null) {
            return;
        }

        if (event.clearSelection) {
            // Passing -1 gives no clip index, and the subtitle selection is cleared as well.
            onMovieItemClicked(-1);
            clearSubtitleSelection();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.TimelineEvent event) {
        // On start, divide and progress image saving are switched off and background saving on. On
        // end, progress stickers are re-applied.
        if (event.started) {
            editHelper2.saveDivideImage(false);
            editHelper2.saveProgressImages(false);
            editHelper2.saveBackgroundImage(true);
        } else {
            // After quit, the end-of-timeline work is skipped entirely.
            if (mQuit) {
                return;
            }
            if (editor_context.getInstance().progressSticker != null) {
                editor_context.getInstance().progressSticker.showDialog(getActivity());
                // The progress dialog is dismissed after 3 * 1000 = 3000 ms. The task is posted on
                // mHandler, so onDestroy cancels it.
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
        if (event  != null) {
            if (editPopPanel != null) {
                editPopPanel.refresh(currentIndex);
                Logger2.e(Fragment_Edit.class.getName()," setTitleAndPlayerState 视频片段数量发生了变化 currentIndex :" + currentIndex);
            }
        }

        // A size of 1 or 0 (an empty list) posts both events. A null list posts nothing.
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
        // Refreshes after 500 ms. It is posted on mHandler, so it is dropped if the fragment is
        // destroyed first.
        mHandler.postDelayed(new DelayedRefreshTask(this), 500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final EventbusEvents.SubtitleIdMapEvent event) {
        if (event == null) {
            return;
        }
        // Type 0 updates the subtitles of the split clip, type 1 the recording subtitles. Any
        // other type is ignored.
        if (event.type == 0) {
            int index = getSpliteIndex();
            // The split index must fall inside the static clip info list, or nothing is updated.
            if (index < 0 || index >= Fragment_FrameSlide.getClipInfos().size()) {
                return;
            }
            long offset = frameSlideFragment.getClipOffset(index);
            mSubtitleView.updateClipSubtitles(getPlayPosition(), index, offset);
        } else if (event.type == 1) {
            NewStickerSlideView slideView = frameSlideFragment.getStickerSlideView();
            if (slideView == null) {
                return;
            }
            List<RecordBean> recordBeanList = slideView.getAllRecordSticker();
            // A missing or empty record list leaves the subtitle view as it is.
            if (recordBeanList == null || recordBeanList.size() == 0) {
                return;
            }
            mSubtitleView.updateRecordSubtitles(getPlayPosition(), recordBeanList, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.FrameInvalidateEvent event) {
        if (frameSlideFragment != null && frameSlideFragment.getFrameSlideView() != null) {
            frameSlideFragment.getFrameSlideView().invalidate();
        }
    }

    /**
     * Handles delete and mirror taps on the sticker control frame, by material type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSticker(EventbusEvents.StickerControlEvent event) {
        if (event == null) {
            return;
        }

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

                // A null or non-Xunfei current sticker takes the direct delete path below.
                if (currentSticker != null && currentSticker instanceof XunfeiSubtitleSticker) {
                    // Video-type Xunfei subtitles are removed through a confirm flow, and
                    // audio-record ones through the record helper's dialog. Any other xfType does
                    // nothing.
                    if (((XunfeiSubtitleSticker) currentSticker).xfType == XFSubtitleTypeEnum.VIDEO.getId()) {

                        if (subtitleHelper != null) {
                            subtitleHelper.confirmDeleteSticker(getActivity(), mSubtitleView, currentSticker, frameSlideFragment, currentData);
                        }
                    } else if (((XunfeiSubtitleSticker) currentSticker).xfType == XFSubtitleTypeEnum.AUDIO_RECORD.getId()) {
                        if (recordHelper != null) {
                            XfSubtitleVoiceTransfer tansfer = recordHelper.findRecordById(currentSticker.mStrMediaId);
                            // With no transfer found for the media id, nothing is deleted.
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
            // PIP video passes xMirror through as is. Other stickers accept only 1 or -1, and any
            // other value is ignored.
            if (event.materialType == MaterialTypeEnum.PIP_VIDEO) {
                setPipXMirror(event.xMirror);
            } else {
                if (currentSticker == null) {
                    return;
                }
                if (event.xMirror != 1 && event.xMirror != -1) {
                    return;
                }
                currentSticker.setXMirror(event.xMirror);
            }
        } else if (event.controlView == GestureDetector.ControlView.VERTICAL_REVERAL) {//垂直翻转
            // Same rule as the horizontal flip: only 1 or -1 reaches a non-PIP sticker.
            if (event.materialType == MaterialTypeEnum.PIP_VIDEO) {
                setPipYMirror(event.yMirror);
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

        // Sticker id -1 only stops the sticker preview audio, with no seek.
        if (event.stickerId == -1) {
            if (audioHelper != null) {
                audioHelper.stop();
            }
            return;
        }
        onPreviewSeek(event.position, event.index, false);

        BaseSticker baseSticker = StickerController.getInstance().getStickerMap().get(event.stickerId);
        if (baseSticker != null) {
            // Created once and reused. It is stopped before the new sticker is set, so the
            // previous sticker's playback does not carry over, and it plays a single loop.
            if (audioHelper == null) {
                audioHelper = new VideoStickerPlayer();
            }
            audioHelper.setController(plController);
            audioHelper.stop();
            audioHelper.setSticker(baseSticker);
            audioHelper.loopCount = 1;
            audioHelper.enable();

            // Starts after 400 ms. It is on MainThreadHandler, not mHandler, so onDestroy does not
            // cancel it.
            MainThreadHandler.postDelayed(new StickerPreviewTask(this, baseSticker), 400);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSubtile(EventbusEvents.FontProjectionEvent event) {
        if (event == null) {
            return;
        }

        // Without useEventSticker, currentSticker must be a SubtitleSticker or null, or the cast
        // throws.
        SubtitleSticker subtitleSticker;
        if (event.useEventSticker && event.sticker != null) {
            subtitleSticker = event.sticker;
        } else {
            subtitleSticker = ((SubtitleSticker) currentSticker);
        }
        // saveOnly persists the sticker and ignores every font field in the event.
        if (event.saveOnly) {
            if (subtitleSticker != null) {
                StickerController.getInstance().updateSticker(subtitleSticker, false);
            }
            return;
        }
        // Only the first matching group is applied: typeface, then color, then outline, then
        // projection. Alpha values count only within 0 to 1, and negative widths are skipped.
        if (!TextUtils.isEmpty(event.fontTypefacePath) && subtitleSticker != null) {
            subtitleSticker.setFontId(event.id);
            subtitleSticker.setFontTypefacePath(event.fontTypefacePath);
            subtitleSticker.setFontTypefaceVip(event.fontTypefaceVip);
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

        // save persists the change. Otherwise only the live sticker is updated.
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

        // Only state 1 is handled. The subtitles reach the slider even when the pop panel is not
        // scrolled.
        if (event.state == 1) {
            if (event.subtitles != null) {
                frameSlideFragment.onAiSubtitlesReady(event.subtitles);
            }
            if (aiSubtitleIndex == -1) {
                return;
            }
            if (editPopPanel == null) {
                return;
            }

            // -1 means the panel has no AI subtitle entry.
            int index = editPopPanel.indexOfType(OnEditPopListener.EDIT_TYPE.VIDEO_AISUBTITLE);
            if (index == -1) {
                return;
            }

            // The listener is added before the scroll so it sees the layout pass the scroll
            // triggers.
            editPopPanel.recyclerView.addOnLayoutChangeListener(new AiSubtitleScrollListener(this, index));
            editPopPanel.layoutManager.scrollToPositionWithOffset(index, 0);
        }
    }
}
