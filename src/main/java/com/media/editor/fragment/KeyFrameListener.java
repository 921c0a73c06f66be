/*
 * Handles the key frame popup for the picture-in-picture sticker selected in Fragment_Edit: moving
 * to the previous or next key frame, adding or deleting one, and reacting when the popup changes.
 * Positions are relative to the sticker, meaning the play position minus its start time. When
 * Fragment_Edit.keyFramePosition is not -1, it names a selected key frame that replaces the play
 * position. Every action that moves or changes key frames ends by calling onScrollChanged with
 * IDLE and setting the popup's add mode. onPopChanged commits an undo history step.
 */
package com.media.editor.fragment;

import android.util.Log;
import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EventTracker;
import com.media.editor.pop.subpop.KeyFrameThirdLevelPop;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.EventLogger;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.DynamicPipSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.widget.SlowScrollView;

import java.util.HashMap;

class KeyFrameListener implements KeyFrameThirdLevelPop.OnKeyFramePopListener {

    final Fragment_Edit editFragment;

    KeyFrameListener(Fragment_Edit editFragment) {
        this.editFragment = editFragment;
    }

    @Override
    public void onPrev() {
        if (editFragment.getContext() != null) {
            if (!MediaApplication.isAnalyticsDisabled()) {
                EventTracker.onEvent(editFragment.getContext(),
                        "qhme_video_edit_key_previous");
            }
        }

        // Nothing happens without a selected sticker, and a sticker that is not a PIPVideoSticker
        // only gets a toast; onOperate and next use the same checks.
        if(editFragment.currentSticker == null){
            return;
        }
        if(!(editFragment.currentSticker instanceof PIPVideoSticker)){
            ToastUtil.showToast(ResourceUtil.getString(R.string.old_version_not_support_keyframe));
            return;
        }
        PIPVideoSticker pip = (PIPVideoSticker) editFragment.currentSticker;

        // With a play position of 5000 and a sticker starting at 2000, the relative position is
        // 3000; a selected key frame replaces it.
        long pipCurrentPosition = Fragment_Edit.getPlayPosition() - pip.getStartTime();
        if(editFragment.keyFramePosition != -1){
            pipCurrentPosition = editFragment.keyFramePosition;
        }
        // -1 means there is no earlier key frame. Otherwise the timeline scrolls to start plus
        // that offset, for example 2000 + 1000 = 3000, with the selected child view hidden during
        // the move.
        long newposition = pip.getPreKeyFrameTime(pipCurrentPosition);
        if(newposition!=-1) {
            if (editFragment.mSubtitleView!=null && editFragment.mSubtitleView.getCurBaseChildView() != null)
                editFragment.mSubtitleView.getCurBaseChildView().setVisibility(View.INVISIBLE);

            editFragment.frameSlideFragment.scrollToTimeAnimated(pip.getStartTime() + newposition, 0);//前一个关键帧位置

            editFragment.onScrollChanged(SlowScrollView.ScrollType.IDLE);
            editFragment.keyFramePop.setAddMode(false);
        }
        // The buttons are updated with the position from before the jump, even when no earlier key
        // frame exists.
        editFragment.updateKeyFrameButtons(pipCurrentPosition);

    }

    @Override
    public void onPopChanged(Class targetClass) {
        // A popup change ends key frame mode and drops the selected key frame.
        editFragment.frameSlideFragment.setKeyFrameMode(false);
        editFragment.keyFramePosition = -1;


        if (editFragment.mSubtitleView!=null && editFragment.mSubtitleView.getCurBaseChildView() != null
                && editFragment.currentSticker instanceof PIPVideoSticker){
            PIPVideoSticker pip = (PIPVideoSticker) editFragment.currentSticker;
            if(pip == null){
                return;
            }
            // A sticker with key frames keeps its child view force-hidden; one without any frees
            // the view and shows its delete icon.
            if(pip.hasKeyFrame()){
                editFragment.mSubtitleView.getCurBaseChildView().setForceHideState(true);
                editFragment.mSubtitleView.getCurBaseChildView().setVisibility(View.INVISIBLE);
            }else{
                editFragment.mSubtitleView.getCurBaseChildView().setForceHideState(false);
                editFragment.mSubtitleView.getCurBaseChildView().setIvDeleteVisiable(true);
            }
        }


        // Undo monitoring is switched on and the current state is committed as one history step.
        editor_context.getInstance().monitorUndoRedo(true,true);
        editor_context.getInstance().commitHistory();

    }

    @Override
    public void onOperate(boolean keyframe) {
        if(editFragment.currentSticker == null){
            return;
        }
        if(!(editFragment.currentSticker instanceof PIPVideoSticker)){
            ToastUtil.showToast(ResourceUtil.getString(R.string.old_version_not_support_keyframe));
            return;
        }
        PIPVideoSticker pip = (PIPVideoSticker) editFragment.currentSticker;

        long pipCurrentPosition = Fragment_Edit.getPlayPosition() - pip.getStartTime();
        Log.d("keyFrame","onUp pipTime="+pipCurrentPosition);
        // Adding is refused with a toast past the total duration, and silently when the relative
        // position is outside 0 to duration-1; a sticker 4000 long accepts 0 to 3999.
        if(keyframe) {

            if(Fragment_Edit.getPlayPosition() > editor_context.getInstance().getTotalDuration()){

                ToastUtil.showToast(ResourceUtil.getString(R.string.keyframe_cannot_out_video));
                return;
            }else {

                if (pipCurrentPosition >= 0 && pipCurrentPosition < pip.getDuration())//关键帧在当前片段内
                {
                    // The key frame data records type 1 and mode 2 for a DynamicPipSticker, which
                    // is checked first, or mode 3 for any other PIPVideoSticker.
                    HashMap<String,String> param = new HashMap<String,String>();
                    param.put("type","1");
                    if(editFragment.currentSticker != null){
                        if(editFragment.currentSticker instanceof DynamicPipSticker){
                            param.put("mode","2");
                        }else if(editFragment.currentSticker instanceof PIPVideoSticker){
                            param.put("mode","3");
                        }
                    }
                    pip.addKeyFrameData(pipCurrentPosition,param);
                }
                else
                {
                    return;
                }
            }
        }else{

            // Deleting works only on a selected key frame; with keyFramePosition at -1 nothing is
            // removed, but the redraw and update below still run.
            if(editFragment.keyFramePosition != -1){
                pip.deleteKeyFrameData(editFragment.keyFramePosition);

                if (editFragment.getContext() != null) {
                    if (!MediaApplication.isAnalyticsDisabled()) {
                        EventTracker.onEvent(editFragment.getContext(),
                                "qhme_video_edit_key_delete");
                        HashMap<String,String> param = new HashMap<String,String>();
                        param.put("action","mask");
                        EventLogger.logEvent(editFragment.getContext(),"qhme_video_keyframe_del",param);
                    }
                }

            }
        }

        //重绘一下画面
        PlayerLayoutControler.getInstance().needSeek(Fragment_Edit.currentPosition);
        // The changed sticker is written back to editor_context under the timeline's current clip
        // index, then the timeline is refreshed to show the new marks.
        int index = editFragment.frameSlideFragment.getCurrentClipIndex();

        editor_context.getInstance().updatePipSticker(index, pip, true, true);
        editFragment.frameSlideFragment.refresh();

        // Once the last key frame is gone, the child view is no longer force-hidden.
        if(!pip.hasKeyFrame()){
            if (editFragment.mSubtitleView!=null && editFragment.mSubtitleView.getCurBaseChildView() != null)
                editFragment.mSubtitleView.getCurBaseChildView().setForceHideState(false);
        }

        editFragment.onScrollChanged(SlowScrollView.ScrollType.IDLE);
        // After an add the popup leaves add mode; after a delete it returns to it.
        editFragment.keyFramePop.setAddMode(!keyframe);
    }

    @Override
    public void next() {
        if (editFragment.getContext() != null) {
            if (!MediaApplication.isAnalyticsDisabled()) {
                EventTracker.onEvent(editFragment.getContext(),
                        "qhme_video_edit_key_next");
            }
        }
        if(editFragment.currentSticker == null){
            return;
        }
        if(!(editFragment.currentSticker instanceof PIPVideoSticker)){
            ToastUtil.showToast(ResourceUtil.getString(R.string.old_version_not_support_keyframe));
            return;
        }
        PIPVideoSticker pip = (PIPVideoSticker) editFragment.currentSticker;

        long pipCurrentPosition = Fragment_Edit.getPlayPosition() - pip.getStartTime();
        if(editFragment.keyFramePosition != -1){
            pipCurrentPosition = editFragment.keyFramePosition;
        }
        // Mirrors onPrev with the next key frame, except that the buttons are updated only when a
        // next key frame exists.
        long newposition = pip.getNextKeyFrameTime(pipCurrentPosition);
        if(newposition!=-1) {

            if (editFragment.mSubtitleView!=null && editFragment.mSubtitleView.getCurBaseChildView() != null)
                editFragment.mSubtitleView.getCurBaseChildView().setVisibility(View.INVISIBLE);

            editFragment.frameSlideFragment.scrollToTimeAnimated(pip.getStartTime() + newposition, 0);//后一个关键帧位置

            editFragment.onScrollChanged(SlowScrollView.ScrollType.IDLE);
            editFragment.updateKeyFrameButtons(pipCurrentPosition);
            editFragment.keyFramePop.setAddMode(false);
        }

    }
}
