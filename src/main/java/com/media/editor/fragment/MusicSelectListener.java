/*
 * When a track is picked, refills the current audio bean from it with the new trim times while
 * keeping the bean's old end time. It then updates the audio effect and writes the bean back to
 * the project with updateMusic. A null selection returns before anything changes. Finally it
 * raises the shared scaleAxisPending flag.
 */
package com.media.editor.fragment;

import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.audio.music.MusicManager;
import com.media.editor.material.audio.music_new.MusicSelectCallback;
import com.media.editor.material.audio.music_new.MusicSingleBean;
import com.media.editor.helper.AudioEditFlags;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.Course.CourseLogger;

/**
 * Handles music selection callbacks.
 */
class MusicSelectListener implements MusicSelectCallback {
    final EditPopCallback holder;
    MusicSelectListener(EditPopCallback h) {
        this.holder = h;
    }

    @Override
    public void onMusicSelected(BaseAudioBean.AudioBean audioBean, boolean isCategory, String categoryName, long[] trimTimes, MusicSingleBean musicSingleBean) {
        if(audioBean==null){
            return;
        }
        CourseLogger.info("wjw02", "20200309m-Fragment_Edit-skipToMusicNative-back-01-sizeRedo-->" + editor_context.getInstance().getRedoSize());
        MusicManager.getInstance().setCurrentBean(audioBean);

        // tmp refers to the current audio itself, so the refill below changes that bean in place.
        BaseAudioBean tmp = holder.editFragment.currentAudio;
        // The end time is read before the refill and restored after it, so the bean keeps its end
        // point whatever fillMusicBean sets; the start time passed in is the bean's own.
        long end = tmp.getEndTime();
        MusicManager.getInstance().fillMusicBean(holder.editFragment.getContext(), tmp, tmp.getStartTime(), trimTimes);
        tmp.setEndTime(end);
        MaterialManager.getInstance().updateAudioEffect(holder.editFragment.currentAudio);

        // The refilled song goes back to the project (not added again), which saves its new trim times.
        editor_context.getInstance().updateMusic(tmp);
        // Sets a static flag held in AudioEditFlags; nothing in this class clears it.
        AudioEditFlags.scaleAxisPending = true;
    }
}
