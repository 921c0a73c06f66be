/*
 * Places a finished recording on the timeline. It picks a start time and rejects one too close to
 * the end. It then builds the record bean through MusicManager, adds it with AudioFileManager, and
 * hands the recorded file to AudioDeleteTask on the shared executor.
 */
package com.media.editor.fragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.ExecutorHelper;
import com.media.editor.helper.UiMessages;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.audio.AudioFileManager;
import com.media.editor.material.audio.music.MusicManager;
import com.media.editor.material.audio.record.RecordFragment;
import com.media.editor.util.ResourceUtil;

import java.util.List;

class RecordAddHandler implements RecordFragment.RecordResultCallback {

    final EditBarHandler editBarHandler;

    RecordAddHandler(EditBarHandler editBarHandler) {
        this.editBarHandler = editBarHandler;
    }

    @Override
    public void onRecordResult(BaseAudioBean.AudioBean audiobean, long time) {
        if(audiobean==null)
            return;
        long duration = editBarHandler.editFragment.getTotalDuration();
        List<BaseAudioBean> list = MaterialManager.getInstance().getAudioList();
        // With no audio list, start becomes 0 even when a time was given; with a list, a given
        // time is kept as it is.
        long start = time;
        if(list!=null){
            // without a given time, start at the end of the first existing audio
            if(start == -1) {
                for(BaseAudioBean a:list) {
                    if(a!=null&&a.getStartTime() >= 0 &&a.getDuration()>0&& a.getType() == 0) {
                        if(start < a.getEndTime()) {
                            start = a.getEndTime();
                            break;
                        }
                    }
                }
            }
        } else {
            start = 0;
        }
        // At least 40 must remain after start: with a duration of 10000, a start of 9960 is
        // refused and 9959 is accepted. An unresolved -1 passes this check and becomes 0 below.
        if(start+40 >= duration) {
            UiMessages.showMessage(editBarHandler.editFragment.getActivity(), ResourceUtil.getString(R.string.cannot_add_music));
            return;
        }
        if(start==-1)
            start = 0;

        // The recording becomes the manager's current bean before createCurrentRecordBean, given
        // only the context and start, builds the bean that addAudio stores.
        MusicManager.getInstance().setCurrentBean(audiobean);

        AudioFileManager.addAudio(editBarHandler.editFragment.getContext(),
                MusicManager.getInstance().createCurrentRecordBean(editBarHandler.editFragment.getContext(), start));


        // The recorded file is processed in the background once its data has been saved into the
        // audio list.
        ExecutorHelper.getInstance().getExecutor().execute(new AudioDeleteTask(this, audiobean));
        if (!MediaApplication.isAnalyticsDisabled()) {
            EventTracker.onEvent(MediaApplication.getContext(),"qhme_video_edit_record_add");
        }
    }
}
