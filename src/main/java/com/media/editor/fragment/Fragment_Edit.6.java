package com.media.editor.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.EventStatistics;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.dialog.OnDialogEventListener;
import com.media.editor.dialog.SubtitleInputDialog;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.helper.AudioEditFlags;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.PlayerHelper;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.material.BaseMaterialHelper;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.audio.MeihuaFragment;
import com.media.editor.material.audio.VideoEditFragment;
import com.media.editor.material.audio.music.MusicManager;
import com.media.editor.material.audio.music_new.Fragment_Music;
import com.media.editor.material.audio.record.RecordFragment;
import com.media.editor.material.bean.MaterialCompoundStatus;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.bean.StickerBean;
import com.media.editor.material.fragment.FragmentAnimaDialog;
import com.media.editor.material.fragment.FragmentStickerClassify;
import com.media.editor.material.fragment.FragmentSubtitleClassify;
import com.media.editor.material.helper.PipControllerHelper;
import com.media.editor.material.helper.PipControllerHelper2;
import com.media.editor.material.helper.VideoStickerPlayer;
import com.media.editor.material.listener.EditListener;
import com.media.editor.material.newlut.NewLutFragment;
import com.media.editor.pop.BasePop;
import com.media.editor.pop.LayoutPop;
import com.media.editor.pop.subpop.AudioEditPop;
import com.media.editor.pop.subpop.MusicEditPop;
import com.media.editor.pop.subpop.PIPEditPop;
import com.media.editor.pop.subpop.PIPKeyframePop;
import com.media.editor.pop.subpop.StickerTextEditPop;
import com.media.editor.pop.subpop.VolumePopup;
import com.media.editor.scan.MediaBean;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.OnPreviewListener;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.PlayerScaleMoveViewHelper;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.EffectSticker;
import com.media.editor.video.data.KeyFrameData;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.data.StickerObject;
import com.media.editor.view.MediaEditListener;
import com.media.editor.view.NavTitleBarBase;
import com.media.editor.view.SubtitleView;
import com.media.editor.view.VideoSplitEditFL;
import com.media.editor.view.frameslide.FrameSlider;
import com.media.editor.view.frameslide.MovieFrameListener;
import com.media.editor.widget.SlowScrollView;
import com.qihoo.vue.configs.QhEffect;
import com.qihoo.vue.configs.QhEffectFilter;
import com.qihoo.vue.internal.utils.ConvertDataUtils;
import common.logger.Logger2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Fragment_Edit extends Fragment implements OnDialogEventListener, AddResListener, KeyEventListener,
        FragmentSelector.FragmentSelectorCallback, BackPressHandler, MeihuaFragment.PreviewTouchListener,
        MeihuaFragment.EditTouchListener, EditListener, NewLutFragment.BitmapProvider, OnPreviewListener, MediaEditListener, MovieFrameListener, FrameSlider, SlowScrollView.ScrollStateListener {
    /**
     * Shared by all instances; the last entry receives key events first.
     */
    private static ArrayList<KeyEventListener> keyDownListeners;
    private static Fragment_Edit instance;
    Context mContext;
    public SubtitleView mSubtitleView;
    PlayerLayoutControler plController;
    private BaseMaterialHelper audioMaterial;
    public BaseSticker currentSticker;
    private FragmentStickerClassify stickerClassify;
    FragmentSubtitleClassify subtitleClassifyFragment;
    NavTitleBarBase frameView;
    PipControllerHelper editHelper;
    PlayerScaleMoveViewHelper moveViewHelper;

    VideoSplitEditFL splitEditView;
    Fragment_FrameSlide frameSlideFragment;
    int currentIndex = -1;
    FragmentAnimaDialog animaDialogFragment;
    public boolean animaShowing = false;
    PipControllerHelper2 editHelper2;
    Fragment_SelectRes selectResFragment;
    Fragment_SelectItems selectItemsFragment;
    private SubtitleInputDialog subtitleInputDialog;
    private LayoutPop currentPop;
    VideoStickerPlayer audioHelper;
    public boolean addMaterialFlag = false;
    /**
     * 播放时间
     */
    public static long currentPosition;


    class MediaSelection {

        MediaStyle mediaStyle;
        List<MediaBean> mediaBeans;

        ArrayList<MediaStyleList.StyleItem> styleItems;

        MediaSelection() {
            mediaStyle = null;
        }
    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent msg) {
        CourseLogger.info("wjw02", "Fragment_Edit--OnKeyUp--01->");
        try {
            if (keyDownListeners.size() > 0) {
                if (keyDownListeners.get(keyDownListeners.size() - 1).OnKeyUp(keyCode, msg))
                    return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            PlayerScaleMoveViewHelper scaleMoveViewHelper = moveViewHelper;
            if (scaleMoveViewHelper != null) {
                // A scaled preview is dismissed before any dialog or exit handling.
                if (scaleMoveViewHelper.dismissScale(true)) {
                    return false;
                }
            }
            // In this branch the back key is always consumed: the subtitle dialog closes first,
            // then an open animation dialog; only when neither is shown does the editor exit.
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
                    handleExit();
                }
                return false;
            }
            if (subtitleClassifyFragment != null && subtitleClassifyFragment.isUserVisible() && mSubtitleView != null) {
                EventbusEvents.CompoundEventData eventData = new EventbusEvents.CompoundEventData();
                eventData.status = MaterialCompoundStatus.DELETE;
                EventBusHelper.post(eventData);
            }
            if (stickerClassify != null && stickerClassify.isClassifyReady()) {
                mSubtitleView.refreshCurrentView();
            }
            // Open audio material is closed together with playback, the music list and a stop
            // event; without open audio material the key is reported as unhandled.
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
        return true;
    }

    public int addPipPicture(boolean editable, String rsPath, int iWith, int iHeight, long ahead, boolean silence, boolean fitScale,
                             PipControllerHelper.OnStickerAddedListener listener, MediaStyle style, boolean evaluationScale, boolean bFooter) {
        mSubtitleView.deselectCurrentView();
        PlayerLayoutControler.getInstance().pause();
        // The picture is added asynchronously through editHelper2; size, silence and fitScale are
        // not passed on, and the return is always -1, so it cannot serve as an id.
        editHelper2.addPicture(style, editable, rsPath, ahead, listener, evaluationScale, bFooter);
        Log.d("mtest", "画中画图片");
        return -1;
    }

    public int addMedia(boolean editable, String rsPath, String typePath, int iWith, int iHeight, long ahead, boolean silence, boolean fitScale,
                        PipControllerHelper.OnStickerAddedListener listener) {
        // Adds with no style, evaluation scaling on and as a non-footer item.
        return addMediaFile(editable, rsPath, typePath, iWith, iHeight, ahead, silence, fitScale, listener, null, true, false);
    }

    public int addMediaFile(boolean editable, String rsPath, String typePath, int iWith, int iHeight, long ahead, boolean silence, boolean fitScale,
                            boolean bFooter, PipControllerHelper.OnStickerAddedListener listener) {
        return addMediaFile(editable, rsPath, typePath, iWith, iHeight, ahead, silence, fitScale, listener, null, true, bFooter);
    }

    public int addMediaFile(boolean editable, String rsPath, String typePath, int iWith, int iHeight, long ahead, boolean silence, boolean fitScale,
                            PipControllerHelper.OnStickerAddedListener listener, MediaStyle style, boolean evaluationScale, boolean bFooter) {
        // An empty path shows a failure toast and returns -1 before the selection or playback is
        // touched.
        if (TextUtils.isEmpty(rsPath)) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.material_add_fail));
            return -1;
        }
        mSubtitleView.deselectCurrentView();
        PlayerLayoutControler.getInstance().pause();
        String type = FileUtil.getMediaType(rsPath);
        // -1 表示使用当前播放位置
        if (ahead == -1L) {
            ahead = getPlayPosition();
        }
        int nRet = -1;
        // Only video returns an id from addPipStickerFull; pictures load asynchronously and any
        // other type adds nothing, so both return -1 after the view has already been deselected
        // and playback paused.
        if (type.equals("video")) {
            addMaterialFlag = false;
            nRet = editHelper.addPipStickerFull(editable, rsPath, ahead, 0, 0, true, typePath, null, iWith, iHeight, silence, style, evaluationScale, bFooter);
            if (fitScale && FragmentStickerClassify.stickerStartTime != -1) {
                // The player is created once and reused; both branches configure it the same way
                // so each add starts with the current controller and sticker.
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
            // Tail pictures load as image stickers, other pictures as picture-in-picture media;
            // the tail style also skips the finger-scale dispatch below.
            if (MediaStyle.tail == style) {
                editHelper.loadStickerImageAsync(style, rsPath, typePath, ahead, listener, evaluationScale, bFooter);
            } else {
                editHelper.loadPipVideoFull(style, editable, rsPath, typePath, ahead, listener, evaluationScale, bFooter);
            }
            Log.d("mtest", "画中画图片");
        }
        if (MediaStyle.tail != style) {
            AudioEditFlags.getInstance().dispatchMaterialFingerScale(false);
        }
        return nRet;
    }

    public EffectSticker addEffectSticker(MediaData md, QhEffectFilter effectFilter, long startTime, boolean sort, boolean... refreshSlide) {
        if (refreshSlide != null && refreshSlide.length > 0){
            boolean refresh = refreshSlide[0];
        }
        // Undo/redo monitoring is switched off before the sticker is bound and registered; it is
        // switched back on only when sort is true.
        editor_context.getInstance().monitorUndoRedo(false, true);
        EffectSticker effectSticker = new EffectSticker();
        md.add_effect_at_index(effectFilter, effectSticker);
        effectSticker.setBindingId(md.getId());
        md.add_binding(effectSticker);
        effectSticker.setQhEffectFilter(effectFilter);
        // The sticker keeps the filter's own length but is placed at startTime on the axis;
        // beginTime 2000, endTime 5000, startTime 10000 give the range 10000–13000.
        effectSticker.setRange(startTime, effectFilter.endTime + startTime - effectFilter.beginTime);
        effectSticker.setText(effectFilter.showName);
        StickerController.getInstance().addSticker(effectSticker, false, false);
        frameSlideFragment.onStickerChanged(effectSticker);
        editor_context.getInstance().updateEffectFilter(effectFilter, effectSticker);
        if (sort) {
            editor_context.getInstance().monitorUndoRedo(true, true);
        }
        editor_context.getInstance().onEffectStickerAdded(effectSticker);
        editor_context.getInstance().refreshLayout();
        return effectSticker;
    }

    public long convertToAxisTime(long timestamp, MediaData md) {
        int index;
        if (md != null) {
            index = editor_context.getInstance().indexOfMediaId((md.getId()));
        } else {
            index = getSpliteIndex();
        }
        // An index outside the clip list yields 0, the same value as a timestamp at the very start
        // of the axis.
        if (index < 0 || index >= Fragment_FrameSlide.getClipInfos().size()) {
            return 0;
        }
        long clipItemStartTime = frameSlideFragment.getClipOffset(index);//时间线上时间
        MediaData cur = EditorController.getInstance().getClipList().get(index);
        if (cur == null) {
            return 0;
        }
        // Axis time = source timestamp + clip start on the axis − clip begin time in the source;
        // offset 8000, beginTime 1500, timestamp 2000 give 8500.
        long cur_startTime = timestamp + clipItemStartTime - cur.beginTime;
        return cur_startTime;
    }


    public PIPVideoSticker splitPipSticker(PIPVideoSticker oldSticker) {
        if (oldSticker != null) {
            long pos = frameSlideFragment.getPlayheadTime();
            // The playhead must lie strictly inside the sticker; a split at or beyond either edge
            // returns null and changes nothing.
            if (pos >= oldSticker.getEndTime() || pos <= oldSticker.getStartTime()) {
                return null;
            }

            PlayerLayoutControler.getInstance().needSeek(currentPosition);
            // The clone is taken before the old sticker's end time is cut, so the new sticker
            // starts out with the original end time.
            PIPVideoSticker newSticker = (PIPVideoSticker) oldSticker.clone();
            oldSticker.setEndTime(pos);
            KeyFrameData keyFrameData = oldSticker.getBetweenKeyFrameDataByTime(getPlayPosition() - oldSticker.getStartTime());

            oldSticker.removeDisabledKeyFrames();
            // The keyframe around the cut is kept on both halves: moved 40 units before its start
            // on the old sticker and copied to time 0 on the new one, so each half keeps the state
            // present at the cut.
            if (keyFrameData != null) {
                keyFrameData.lTimeStart -= 40L;
                oldSticker.mapKeyFrameDatas.put(keyFrameData.lTimeStart, keyFrameData);
            }

            // Advances the play offset by the part already shown, so the second half continues the
            // source from the cut; start 1000, cut at 4000, offset 0 gives offset 3000 and a new
            // start of 4001.
            newSticker.setPlayOffsetTime(newSticker.getPlayOffsetTime() + pos - newSticker.getStartTime());
            long newStartTime = pos + 1;
            newSticker.setStartTime(newStartTime);
            // Shifts keyframes by the distance between the two start times so they stay on the
            // same source frames.
            newSticker.moveKeyFrames(newStartTime - oldSticker.getStartTime(), null);

            newSticker.removeDisabledKeyFrames();
            if (keyFrameData != null) {
                KeyFrameData temp = keyFrameData.copy();
                temp.lTimeStart = 0;
                newSticker.mapKeyFrameDatas.put(temp.lTimeStart, temp);
            }
            StickerController.getInstance().addSticker(newSticker);
            MaterialManager.getInstance().removePipSticker(oldSticker);
            MaterialManager.getInstance().addPipStickerAt(0, newSticker, false, true);
            frameSlideFragment.scrollToTime(currentPosition);
            return newSticker;
        }
        return null;
    }


    public VideoSplitEditFL attachVideoEditFragment(VideoEditFragment videoEditFragment) {
        if (splitEditView != null)
            splitEditView.setVideoEditFragment(videoEditFragment);
        return splitEditView;
    }


    public Long addEffectAtTime(long timestamp, int index, boolean timeOnly, boolean showTip, boolean... refreshSlide) {
        int i = -1;
        if (index == -1)
            index = currentIndex;
        Iterator<MediaData> iterator = editor_context.getInstance().getClipList().iterator();
        // 当前时间轴位置(剔除转场时间影响)
        long me = 0;
        long ms = 0;
        MediaData md;
        do {
            if (!iterator.hasNext()) {
                md = null;
                break;
            }
            md = iterator.next();
            // Every clip after the first that carries a transition overlaps its predecessor, so
            // the transition length is subtracted before its span is computed; a 5000 ms first
            // clip and a 4000 ms second clip with a 500 ms transition give spans 0–5000 and
            // 4500–8500.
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

        // Accepts timestamps from 1 ms before the clip's start up to 1000/23 = 43 ms (integer
        // division) before its end; a clip spanning 5000–9000 on the axis accepts 4999 through
        // 8957.
        if (timestamp < ms - 1 || timestamp > me - (1000 / 23)) {//开始时间戳=上一个视频片段的结尾时间-1ms 可以受到
            if (showTip)
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.add_fail_retry));
            return null;
        }

        // 算出时间相对当前ms的差值
        long ts = timestamp - ms;
        if (ts < 0) ts = 0;
        // Turns the axis time into a time inside the clip's source; the negative clamp covers the
        // 1 ms tolerance before the clip start. With timeOnly, only this source time is returned
        // and nothing is added.
        ts += md.beginTime;
        if (timeOnly)
            return ts;
        QhEffectFilter effectFilter = new QhEffectFilter();
        effectFilter.effect = QhEffect.effectCoolRotation;
        effectFilter.beginTime = ts;
        effectFilter.endTime = effectFilter.beginTime + effectFilter.defaultDuring;
        effectFilter.color = -863872769;
        // The effect is only created when the first optional flag is true; otherwise just the
        // computed source time is returned. addEffectSticker receives the axis timestamp, not ts.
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
        CourseLogger.info("wjw02", "Fragment_Edit--showRecord-onRecord-->");
        // Without the permission the request is shown and the method returns; recording does not
        // start by itself once it is granted.
        if (!ViewUtil.hasPermission(mContext, "android.permission.RECORD_AUDIO")) {
            ViewUtil.requestPermission(mContext, ResourceUtil.getStringResource(R.string.permission_record), new String[]{"android.permission.RECORD_AUDIO"});
            return;
        }
        long uiTime = frameSlideFragment.getPlayheadTime();
        long total = PlayerLayoutControler.getInstance().getDuration();
        // Recording needs at least 100 ms left between the playhead and the end of the edit.
        if (total - uiTime < 100) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.record_reach_edit_tail_cannot_add));
            return;
        }
        RecordFragment dialog = RecordFragment.getInstance();
        // If the recorder is not in its first state, nothing happens and no tip is shown.
        if (!dialog.first) {
            return;
        }
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_record_enter_click");
        getSpliteIndex();
        PlayerLayoutControler.getInstance().dealStartPause();
        // The callbacks capture the playhead time read before playback was paused, so the
        // recording is placed at that time.
        dialog.setup(mediaResFragment, new RecordStartCallback(this, uiTime), new RecordSuccessCallback(this, uiTime), new RecordFailCallback(this));
        dialog.addHideViewId(R.id.fl_music_container);
        dialog.addHideViewId(R.id.music_frame);
        dialog.show(getChildFragmentManager(), RecordFragment.TAG);
    }

    public String popTypeName(BasePop pop) {
        // "0" is returned for pop types not listed.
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
        // An open keyframe pop makes the result "sticker" whatever pop was passed in.
        if (currentPop != null && currentPop instanceof PIPKeyframePop) {
            popType = "sticker";
        }
        return popType;
    }


    @Override
    public void onMediaSelected(int mdIndex, MediaData md) {
        Logger2.e("Kevin", "OnRemove " + mdIndex);
        // The bottom bar is updated only when the clip list is empty; checkEmptyAndClose runs in
        // every case.
        if (EditorController.getInstance().getClipList().size() < 1) {
            updateBottomBarState(false, true);
        }
        checkEmptyAndClose();
    }

    public void removeEffect(int selectedEffectId, MediaData currentSelectedClipData, QhEffectFilter currentTextureData) {

        // -1 means no effect is selected.
        if (selectedEffectId == -1) {
            return;
        }
        BaseSticker sticker = StickerController.getInstance().getSticker(selectedEffectId);
        if (sticker == null) return;
        // Only effect stickers are removed here; the removed sticker's filter is passed to
        // applyFilter afterwards and the effect is marked changed.
        if (sticker instanceof EffectSticker) {
            sticker.getBindingId();
            StickerController.getInstance().removeSticker(selectedEffectId);
            if (frameSlideFragment != null)
                frameSlideFragment.resetStickerSlide();
            applyFilter(((EffectSticker) sticker).getQhEffectFilter());
            editor_context.getInstance().setEffectChanged(true);
        }
    }


    @Override
    public void onMaterialDeleted(MaterialTypeEnum type, int stickerId, MaterialCompoundStatus status, boolean b1) {

        if (type == MaterialTypeEnum.SUBTITLE) {

            SubtitleView.BaseChildView imageView = mSubtitleView.getChildView(stickerId);
            if (imageView == null) {
                Log.e("mtest", "删除字幕失败 mSubtitleView中无此 stickerId: " + stickerId);
                return;
            }
            mSubtitleView.pendingScale = imageView.getRotateDeg();
            // A NaN or non-positive scale is reset to 1 before being copied into the subtitle
            // view.
            if (Float.isNaN(imageView.getScaleFactor()) || imageView.getScaleFactor() <= 0) {
                Logger2.e(Fragment_Edit.class.getName(), " subtitleImageView.getScaleFactor() is NaN");
                imageView.setScaleFactor(1.0f);
            }

            // The child's transform is copied into the subtitle view before deleteView removes the
            // child.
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
                    // The view is deleted even for id -1; the controller and timeline are updated
                    // only for a real id.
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
        if (type == MaterialTypeEnum.SUBTITLE) {
            SubtitleView.BaseChildView currentView = mSubtitleView.getChildView(mSubtitleView.getCurrentViewIndex());
            // Only a selected current subtitle has its sticker removed on cancel; the view is
            // refreshed either way.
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
                        SubtitleView.BaseChildView imageView = mSubtitleView.getChildView(mSubtitleView.getCurrentViewIndex());
                        if (imageView != null) {
                            float rotate = imageView.getRotateDeg();
                            float scale = imageView.getScaleFactor();
                            float translateX = imageView.getTranslateX();
                            float translateY = imageView.getTranslateY();
                            // The transform is read from the current child view; without a current
                            // sticker nothing is stored, but the classify panel is still confirmed
                            // and the event logged.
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
                            EventStatistics.getInstance().onEvent(getContext(), "tietu");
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
        // Forwards with the last flag always true.
        onMaterialStatusChanged(type, baseSticker, compoundStatus, true);
    }

}
