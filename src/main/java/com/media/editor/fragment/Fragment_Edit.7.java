package com.media.editor.fragment;

import android.content.Context;
import androidx.fragment.app.Fragment;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.R;
import com.media.editor.dialog.OnDialogEventListener;
import com.media.editor.helper.ExecutorHelper;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.audio.MeihuaFragment;
import com.media.editor.material.bean.MaterialCompoundStatus;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.fragment.FragmentSubtitleViewEdit;
import com.media.editor.material.helper.MaterialEditHelper;
import com.media.editor.material.helper.SubtitleHelper;
import com.media.editor.material.listener.EditListener;
import com.media.editor.material.newlut.NewLutFragment;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.scan.MediaBean;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.OnPreviewListener;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.ChartletSticker;
import com.media.editor.video.data.EffectSticker;
import com.media.editor.video.data.PIPPICSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.data.ProgressSticker;
import com.media.editor.video.data.StickerObject;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.MediaEditListener;
import com.media.editor.view.SubtitleView;
import com.media.editor.view.frameslide.FrameSlideCallback;
import com.media.editor.view.frameslide.FrameSlider;
import com.media.editor.view.frameslide.MovieFrameListener;
import com.media.editor.view.frameslide.SubtitleStickerUtils;
import com.media.editor.widget.SlowScrollView;
import com.qihoo.vue.configs.QhVideoAnimFilter;
import common.MainThreadHandler;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The editing screen routes material, sticker and timeline events between the subtitle view, the
 * frame slider and editor_context.
 */
public class Fragment_Edit extends Fragment implements OnDialogEventListener, AddResListener, KeyEventListener, FragmentSelector.FragmentSelectorCallback, BackPressHandler, MeihuaFragment.PreviewTouchListener, MeihuaFragment.EditTouchListener, EditListener, NewLutFragment.BitmapProvider, OnPreviewListener, MediaEditListener, MovieFrameListener, FrameSlider, SlowScrollView.ScrollStateListener {
    static final String TAG;
    /**
     * This is static, so the playhead position is shared by every instance. It is used to turn
     * relative sticker times into absolute ones.
     */
    public static long currentPosition;
    public SubtitleView mSubtitleView;
    private FragmentSubtitleViewEdit subtitleEditFragment;
    Fragment_FrameSlide frameSlideFragment;
    SubtitleHelper subtitleHelper;
    FrameSlideCallback frameSlideHelper;

    PlayerLayoutControler plController;
    MaterialEditHelper materialEditHelper;
    OnEditPopListener editPopListener;
    public BaseSticker currentSticker;
    BaseAudioBean currentAudio;
    ArrayList<MediaResFragment.ResourceItem> selectedItems = new ArrayList<>();

    class MediaSelection {
        MediaStyle mediaStyle = null;
        List<MediaBean> mediaBeans;
        ArrayList<MediaResFragment.ResourceItem> styleItems;
    }
    boolean imageTextToVideo = false;

    @Override
    public void onMaterialStatusChanged(MaterialTypeEnum typeEnum, BaseSticker stickerObject, MaterialCompoundStatus status, boolean shouldUpdateSticker) {
        if (typeEnum == MaterialTypeEnum.SUBTITLE) {
            switch (status) {
                case PREVIEW_CONFIRM:
                    if (stickerObject == null) return;
                    // The confirm waits 100 ms when tryAudioHelperAction returns true. Otherwise
                    // it is still posted, so it runs on a later turn of the main thread.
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
                        // Sticker times here are relative to the playhead and are made absolute.
                        // For example, 0 to 3000 at position 10000 becomes 10000 to 13000. Each
                        // call shifts again, so the same sticker must not be passed twice.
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
                    // Unlike PREVIEW_CONFIRM, CONFIRM does not shift the range by the playhead and
                    // passes false to addSticker.
                    StickerController.getInstance().addSticker(currentSticker, false);
                    break;
                case PREVIEW:
                    if (stickerObject != null) {
                        currentSticker = stickerObject;
                        currentSticker.setRange(currentSticker.getStartTime() + currentPosition, currentSticker.getEndTime() + currentPosition);
                        mSubtitleView.showPreview(currentSticker, true);
                    }
                    break;
            }
        } else if (typeEnum == MaterialTypeEnum.PIP_VIDEO) {
            switch (status) {
                case PREVIEW_CONFIRM:
                    // The flag is set before the null check, so even a null sticker uses up the
                    // one-time PIP video confirm. Nothing in this class clears it, so later
                    // confirms return here.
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
                        if (MediaStyle.tail != currentSticker.mediaStyle) {
                            // Tail stickers keep their range and are not shifted by the playhead.
                            currentSticker.setRange(currentSticker.getStartTime() + currentPosition, currentSticker.getEndTime() + currentPosition);
                        }
                        mSubtitleView.showPreview(currentSticker, true);
                        if (shouldUpdateSticker)
                            frameSlideFragment.onStickerChanged(currentSticker);
                        if (plController != null) {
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
        // A null clip is ignored. Otherwise the filter is applied first and then stored on the
        // clip.
        if (mediaData == null) {
            return;
        }
        editor_context.getInstance().applyAnimFilter(mediaData, qhVideoAnimFilter);
        mediaData.qhVideoAnimFilter = qhVideoAnimFilter;
    }

    public void updateBindingPosition(editor_context.UpdateBindingPositionType type) {
        // A null type falls back to Normal.
        if (type==null){
            type = editor_context.UpdateBindingPositionType.Normal;
        }
        editor_context.getInstance().updateBindingPosition(type, frameSlideFragment,editPopListener,mSubtitleView);
    }

    public void checkEffectDragPlace(EffectSticker effectSticker, long old_start_time) {
        CourseLogger.info("dev02", "191119q-Fragment_Edit-check_effect_drag_place-01->");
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
        for (MediaData mediaData : mediaDataList) {
            del_i++;
            // The previous clip's range is passed in, so computeMediaTimeRange can build this
            // clip's range on top of it. The clips are walked in list order.
            long[] time = new long[]{beginTime, endTime};
            editor_context.getInstance().computeMediaTimeRange(del_i,mediaData , time);
            beginTime = time[0];
            endTime = time[1];
            // The last clip's end is made one larger so that a start time equal to the total end
            // still falls in the last clip.
            if(del_i==mediaDataList.size()-1){//最后一个
                endTime += 1;
            }
            //时间范围检验
            if (current_time >= beginTime && current_time < endTime) {
                break;
            }
        }
        // If no clip matched, del_i is left at the last index, so the last clip is taken with its
        // own range. An empty clip list leaves del_i at -1, so get throws, md_will stays null and
        // the old range is restored.
        try {
            md_will = mediaDataList.get(del_i);
        }catch (Exception e){
            e.printStackTrace();
        }
        //查找可以放置的md
        if(md_will==null){
            CourseLogger.info("dev02","191119q-Fragment_Edit-check_effect_drag_place-md_will==null-恢复之前->");
            // Restoring keeps the sticker's length and puts it back at its old start.
            effectSticker.setRange(old_start_time,old_start_time+ effectSticker.getDuration());
            return;
        }
        if(!md_will.check_effectStick_insert(effectSticker,beginTime)){
            CourseLogger.info("dev02","191119q-Fragment_Edit-check_effect_drag_place-insert no-恢复之前->");
            effectSticker.setRange(old_start_time,old_start_time+ effectSticker.getDuration());
            return;
        }
        // A clip that accepts the effect but is already its binding needs no change, and the new
        // range is kept.
        if(md_will.getId().equals(effectSticker.getBindingId())){
            CourseLogger.info("dev02","191119q-Fragment_Edit-check_effect_drag_place-getBindingId未变不处理->");
            return;
        }
        for(MediaData md:mediaDataList){
            if(md.getId().equals(effectSticker.getBindingId())){
                md_old = md;
                break;
            }
        }
        // If the sticker's current binding is not found among the clips, the move is undone.
        if(md_old == null) {
            CourseLogger.info("dev02","191119q-Fragment_Edit-check_effect_drag_place-(md_old==null)-恢复之前->");
            effectSticker.setRange(old_start_time,old_start_time+ effectSticker.getDuration());
            return;
        }
        //前边查询过了 md_will 为放置的点
        //此处为:md_old可以,md_will可以 当前两者不同->则在新的md中增加
        applyFilter(effectSticker.getQhEffectFilter());
        effectSticker.setBindingId(md_will.getId());
        // The offset is measured from the target clip's start on the timeline and moved into the
        // clip's own time base. For example, a start of 5000, a clip beginning at 3000 and
        // md_will.beginTime of 500 give 2500. A negative offset is clamped to 0.
        long off_time = effectSticker.getStartTime()-beginTime;
        if(off_time<0){
            off_time = 0;
        }
        off_time += md_will.beginTime;
        // The filter keeps its length and is only moved. For example, a filter from 1000 to 1800
        // placed at 2500 becomes 2500 to 3300.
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
            materialEditHelper.saveDivideImage(true);
            postProgressStickerEvent(editor_context.getInstance().progressSticker);
            frameSlideFragment.refreshSubtitleAndProgress(editor_context.getInstance().progressSticker);
            editor_context.getInstance().listToFile();
        }
    }

    @Override
    public void onStickerDragged(StickerObject sticker, long startTime, long endTime) {
        if(sticker==null) return;
        if (sticker instanceof SubtitleSticker || sticker instanceof ChartletSticker || sticker instanceof PIPPICSticker) {
            SubtitleView.BaseChildView childView = mSubtitleView.getChildView(sticker.getIndex());
            if (childView != null) {
                childView.setTimeRange(startTime, endTime);
                // After a child view's time range changes, visibility is rechecked at the current
                // playhead.
                mSubtitleView.refreshVisibilityAtTime(currentPosition);
            }
        }
        // Audio drags update currentAudio, not the dragged object. PIP video drags update
        // currentSticker in the same way.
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
        // The cast throws for any sticker that is not a SubtitleSticker.
        SubtitleSticker mSticker = (SubtitleSticker) subtitleSticker;
        subtitleEditFragment = FragmentSubtitleViewEdit.newInstance(mSticker.getEditType());
        subtitleEditFragment.setImageTextToVideo(imageTextToVideo);
        subtitleEditFragment.setListener(new SubtitleEditListener(this,subtitleSticker));
        subtitleEditFragment.setTargets(this, baseChildView, mSticker, mSubtitleView);
        subtitleEditFragment.bindToContainer(this, R.id.fl_music_container);
    }

    public void applyImageTextChange(SubtitleView.BaseChildView baseChildView, BaseSticker mSticker, String changeText) {
        if(changeText==null || changeText.length()<=0) return;
        if(mSticker==null||mSticker.getText()==null|| mSticker.getText().length()<=0) return;
        CourseLogger.info("-210507p-Fragment_Edit-dealImageTextEdit-changeText->"+changeText
        +"-mSticker.getText()->"+ mSticker.getText());
        if(mSticker.getText().equals(changeText)){
            CourseLogger.info("-210507p-Fragment_Edit-dealImageTextEdit-no-change");
        }else {
            CourseLogger.info("-210507p-Fragment_Edit-dealImageTextEdit-change");
            if(ViewUtil.isEnabled()){
            }
        }
    }

    @Override
    public void onFrameChanged(FrameSlideCallback helper) {
        frameSlideHelper = helper;
    }

    public void setSelectedItems(ArrayList<MediaResFragment.ResourceItem> fileItems, Context context) {
        CourseLogger.info("dev02","Fragment_Edit--setSelectedItems--01-->");
        // A null list leaves the selection empty. The items are copied into this fragment's own
        // list before the background task is started.
        selectedItems.clear();
        if(fileItems!=null) {
            this.selectedItems.addAll(fileItems);
        }
        ExecutorHelper.getInstance().getExecutor().execute(new SelectedItemsTask(this));
    }

    // set once the PIP video preview has been confirmed, so it is handled only once
    public boolean pipVideoConfirmHandled = false;
}
