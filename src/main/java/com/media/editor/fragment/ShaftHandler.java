/*
 * Reacts to edits made on the timeline shaft and keeps editor_context's linked data in step. Clip
 * copy, split, delete, reorder and trim each call updateBinding with the matching type, passing
 * the fragment's slide view, pop listener and subtitle view. Effect drags, splits and trims update
 * the linked audio and effect stickers, while audio add and remove go straight to editor_context.
 * Deleting a clip also selects the clip under the playhead, opens its volume popup and schedules a
 * player refresh 350 ms later.
 */
package com.media.editor.fragment;

import android.util.Log;

import com.media.editor.Course.CourseLogger;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.pop.subpop.VolumePopup;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.EditorController;
import com.media.editor.video.data.BothAudioSticker;
import com.media.editor.video.data.EffectSticker;
import com.media.editor.video.data.StickerObject;
import com.media.editor.view.ShaftListener;

/**
 * 轴栏处理回调
 */
class ShaftHandler implements ShaftListener {

    private final Fragment_Edit fragment;

    ShaftHandler(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    /**
     * 剪辑片段复制
     */
    @Override
    public void onClipCopy(ClipInfo mediaData) {
        CourseLogger.i("dev02", "191119q-Fragment_Edit-ShaftHandleListener-复制片段操作->");
        editor_context.getInstance().updateBinding(editor_context.UpdateBindingPositionType.MdCopy, fragment.frameSlideFragment, fragment.editPopListener, fragment.mSubtitleView);
    }

    /**
     * 片段拆分
     */
    @Override
    public void onClipSplit(ClipInfo before, ClipInfo after) {
        CourseLogger.i("dev02", "191119q-Fragment_Edit-ShaftHandleListener-拆分片段操作->");
        // Clearing the selection may throw. The exception is caught and printed so that selecting
        // the right half and rebinding still run.
        try {
            editor_context.getInstance().clearSelection(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //新增的片段设置为选中的
        editor_context.getInstance().selectClip(after.cropY);
        //进行片段的分割
        editor_context.getInstance().updateBinding(editor_context.UpdateBindingPositionType.MdSplit, before.cropY, fragment.frameSlideFragment, fragment.editPopListener, fragment.mSubtitleView);
    }

    @Override
    public void onAudioAdd(BaseAudioBean audio) {
        CourseLogger.i("dev02", "191119q-Fragment_Edit-ShaftHandleListener-添加音效 录音 音频分离sticker->");
        // Audio is registered only while mReUndoType is nothing. In any other undo or redo state
        // the call is ignored.
        if (EditorController.getInstance().mReUndoType == EditorController.ReUndoType.nothing) {
            if (audio.getBindingId().equals("")) {
                editor_context.getInstance().addAudio(audio);
            } else {
                editor_context.getInstance().addAudio(audio);
            }
        }
    }

    /**
     * 片段删除
     * @param clipData 数据源
     */
    @Override
    public void onClipDelete(MediaData clipData, ClipInfo clipInfo) {
        CourseLogger.i("dev02", "191119q-Fragment_Edit-ShaftHandleListener-删除片段操作->");
        // Editing is cleared first. The bindings are then updated once with the deleted clip and
        // once more without it, with the extra false flag.
        editor_context.getInstance().clearEditing();
        //相关联的全部删除
        editor_context.getInstance().updateBinding(editor_context.UpdateBindingPositionType.MdDelete, clipData, fragment.frameSlideFragment, fragment.editPopListener, fragment.mSubtitleView);
        editor_context.getInstance().updateBinding(editor_context.UpdateBindingPositionType.MdDelete, fragment.frameSlideFragment, fragment.editPopListener, fragment.mSubtitleView, false);
        try {
            if (fragment.frameSlideFragment != null && fragment.frameSlideFragment.getFrameSlideView() != null) {
                if (fragment.frameSlideFragment.getFrameSlideView().getDataController() != null) {
                    // The clip under the playhead becomes the new selection. If that index is past
                    // the end of the list, for example 3 after deleting the last of four clips, it
                    // steps back to 2 and that clip is selected, and its volume popup is shown and
                    // refreshed at that index.
                    fragment.currentIndex = fragment.frameSlideFragment.getFrameSlideView().getDataController().getPlayheadClipIndex();
                    if (fragment.currentIndex < EditorController.getInstance().getClipList().size()) {
                        fragment.selectedMediaData = EditorController.getInstance().getClipList().get(fragment.currentIndex);
                        if (fragment.selectedMediaData != null) {
                            fragment.volumePopup = new VolumePopup(fragment.mContext, fragment.selectedMediaData, fragment.selectedMediaData.volume, fragment.imageTextToVideo);
                            fragment.volumePopup.show();
                            fragment.volumePopup.refresh(fragment.currentIndex);
                        }
                    } else {
                        --fragment.currentIndex;
                        if (fragment.currentIndex < EditorController.getInstance().getClipList().size()) {
                            fragment.selectedMediaData = EditorController.getInstance().getClipList().get(fragment.currentIndex);
                            if (fragment.selectedMediaData != null) {
                                fragment.volumePopup = new VolumePopup(fragment.mContext, fragment.selectedMediaData, fragment.selectedMediaData.volume, fragment.imageTextToVideo);
                                fragment.volumePopup.show();
                                fragment.volumePopup.refresh(fragment.currentIndex);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The player layout is refreshed through mHandler 350 ms later rather than straight away.
        fragment.mHandler.postDelayed(new PlayerRefreshTask(this), 350);
    }

    @Override
    public void onEffectDragStart(StickerObject effect, long oldStartTime) {
        CourseLogger.i("dev02", "200528e-Fragment_Edit-ShaftHandleListener-长按拖拽特效片段->");
        Log.d("ssssss", "oldEffectStartTime:" + oldStartTime);
        // These are two separate ifs, so a sticker of both types gets both updates.
        if (effect instanceof BothAudioSticker) {
            //更新关联的音效
            editor_context.getInstance().updateAudioSticker((BothAudioSticker) effect);
        }
        if (effect instanceof EffectSticker) {
            editor_context.getInstance().updateEffectSticker(fragment.frameSlideFragment, (EffectSticker) effect);
        }
    }

    @Override
    public void onEffectSplit(StickerObject effect1, StickerObject effect2) {
        CourseLogger.i("dev02", "200528e-Fragment_Edit-ShaftHandleListener-拆分特效片段->");
        if (effect1 instanceof BothAudioSticker) {
            //更新关联的音效
            editor_context.getInstance().updateAudioSticker((BothAudioSticker) effect1);
        }
        // effect2 is passed to updateAudioSticker only after its binding id is emptied, so
        // editor_context receives it in the unbound state.
        if (effect2 instanceof BothAudioSticker) {
            //特效拆分后，右边特效不关联音效
            BothAudioSticker audioSticker2 = (BothAudioSticker) effect2;
            audioSticker2.setBindingId("");
            editor_context.getInstance().updateAudioSticker(audioSticker2);
        }
    }

    /**
     * 长按片段排序
     */
    @Override
    public void onClipReorder() {
        CourseLogger.i("dev02", "191119q-Fragment_Edit-ShaftHandleListener-长按片段排序->");
        editor_context.getInstance().updateBinding(editor_context.UpdateBindingPositionType.MdExchange, fragment.frameSlideFragment, fragment.editPopListener, fragment.mSubtitleView);
    }

    /**
     * 修改片段入出点
     */
    @Override
    public void onClipTrimChange(ClipInfo clipInfo) {
        CourseLogger.i("dev02", "191119q-Fragment_Edit-ShaftHandleListener-修改片段入出点->");
        // For image-text-to-video projects the binding update is skipped, but the animation bounds
        // below are still adjusted.
        if (!fragment.imageTextToVideo) {
            editor_context.getInstance().updateBinding(editor_context.UpdateBindingPositionType.MdClip, fragment.frameSlideFragment, fragment.editPopListener, fragment.mSubtitleView);
        }
        //拖动变动后做动画时间边界的判断(主要针对出场动画)
        try {
            // clipInfo.cropY is used as the clip index. A bad index throws into the catch and
            // leaves the animation times unchanged.
            final MediaData clipData = editor_context.getInstance().getClipList().get(clipInfo.cropY);
            if (clipData.haveVideoAnim()) {
                if ("outer".equals(clipData.qhVideoAnimFilter.animation_type)) {
                    // An exit ("outer") animation is pinned to the clip's end. Example: a clip of
                    // 1000..6000 lasts 5000 ms, and an adjustTime of 1500 at speed 2.0 becomes
                    // 750, so the filter becomes 4250..5000. A clip shorter than the filter, or a
                    // negative result, makes the filter start at 0.
                    long realClipDuration = clipData.endTime - clipData.beginTime;
                    long filterDuration = clipData.qhVideoAnimFilter.endTime - clipData.qhVideoAnimFilter.beginTime;
                    long adjustTime = (long) (clipData.qhVideoAnimFilter.adjustTime / clipData.dbSpeed);//adjustTime 要除以速度
                    if (realClipDuration >= filterDuration) {
                        clipData.qhVideoAnimFilter.endTime = realClipDuration;
                        long beginTime = realClipDuration - adjustTime;
                        clipData.qhVideoAnimFilter.beginTime = (beginTime <= 0 ? (0) : beginTime);
                    } else {
                        clipData.qhVideoAnimFilter.endTime = realClipDuration;
                        clipData.qhVideoAnimFilter.beginTime = 0;
                    }
                    editor_context.getInstance().updateVideoAnim(clipData, clipData.qhVideoAnimFilter);
                } else {
                    // Other animation types keep their begin time. Only an end time past the
                    // clip's new length is cut back to that length, and updateVideoAnim runs only
                    // when a cut is made.
                    long realClipDuration = clipData.endTime - clipData.beginTime;
                    if (clipData.qhVideoAnimFilter.endTime > realClipDuration) {
                        clipData.qhVideoAnimFilter.endTime = realClipDuration;
                        editor_context.getInstance().updateVideoAnim(clipData, clipData.qhVideoAnimFilter);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除音效
     */
    @Override
    public void onAudioRemove(BaseAudioBean audio) {
        CourseLogger.i("dev02", "191119q-Fragment_Edit-ShaftHandleListener-移除音效 录音 音频分离sticker->");
        // Removal is passed on without the undo-state check that onAudioAdd applies.
        editor_context.getInstance().removeAudio(audio);
    }

    /**
     * 手动调整特效时间
     */
    @Override
    public void onEffectTrimChange(StickerObject effect) {
        CourseLogger.i("dev02", "200528e-Fragment_Edit-ShaftHandleListener-修改特效片段入出点->");
        // This uses the same dispatch as onEffectDragStart: linked audio is updated for a
        // BothAudioSticker and the effect itself for an EffectSticker.
        if (effect instanceof BothAudioSticker) {
            //更新关联的音效
            editor_context.getInstance().updateAudioSticker((BothAudioSticker) effect);
        }
        if (effect instanceof EffectSticker) {
            editor_context.getInstance().updateEffectSticker(fragment.frameSlideFragment, (EffectSticker) effect);
        }
    }

}
