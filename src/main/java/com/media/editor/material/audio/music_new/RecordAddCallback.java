/*
 * Adds a finished recording to the project's audio list. When no position is given (-1), it places
 * the recording at the end time of the first qualifying music entry. It refuses the add when the
 * position is within 40 of the total duration. The record bean is added on the calling thread, and
 * the recorded file is then processed on a background executor by RecordAddTask.
 */
package com.media.editor.material.audio.music_new;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.ExecutorHelper;
import com.media.editor.helper.UiMessages;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.audio.music.MusicManager;
import com.media.editor.material.audio.record.RecordBean;
import com.media.editor.material.audio.record.RecordFragment;
import com.media.editor.util.ResourceUtil;

import java.util.List;

class RecordAddCallback implements RecordFragment.RecordResultCallback{

    final Fragment_Music fragment;
    RecordAddCallback(Fragment_Music fragmentMusic) {
        fragment = fragmentMusic;
    }

    @Override
    public void onRecordResult(final BaseAudioBean.AudioBean audioBean, long pos) {
        if (audioBean == null) {
            return;
        }
        long duration = fragment.editFragment.getTotalDuration();
        List<BaseAudioBean> mAudioLists = MaterialManager.getInstance().getAudioList();
        // 未指定位置时取第一个音乐素材的结束位置
        if (mAudioLists != null) {
            // The loop takes the first entry with a start of at least 0, a positive duration, type
            // 0 and an end time beyond pos, then stops. If no entry matches, pos stays -1.
            if (pos == -1) {
                for (BaseAudioBean baseAudioBean : mAudioLists) {
                    if (baseAudioBean != null && baseAudioBean.getStartTime() >= 0 && baseAudioBean.getDuration() > 0 && baseAudioBean.getType() == 0 && pos < baseAudioBean.getEndTime()) {
                        pos = baseAudioBean.getEndTime();
                        break;
                    }
                }
            }
        } else {
            // With no audio list at all, the recording starts at 0.
            pos = 0;
        }
        //防止游标已在结束位置，又加了音频
        if ((pos + 40) >= duration) {
            UiMessages.showMessage(fragment.getActivity(),ResourceUtil.getStringResource(R.string.cannot_add_music));
            return;
        }
        long currentPos = pos;
        // An unmatched -1 survives the guard and is placed at 0.
        if (pos == -1) {
            currentPos = 0;
        }
        RecordBean recordBean = MusicManager.getInstance().createRecordBean(fragment.getContext(), audioBean,currentPos);
        MaterialManager.getInstance().addAudio(recordBean);
        // The file work runs after the bean is already in the list, so the material exists before
        // its file is processed.
        ExecutorHelper.getInstance().getExecutor().execute(new RecordAddTask(this,audioBean));
        if (!MediaApplication.isStatDisabled()) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_record_add");
        }
    }
}
