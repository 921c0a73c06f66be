/*
 * Takes a finished recording and places it on the timeline. It picks a start time and refuses the
 * recording when less than 40 ms of video would remain after that time. Otherwise it registers the
 * audio through MusicManager and AudioFileManager, then queues AudioBindTask on the shared
 * executor to process the recorded file.
 */
package com.media.editor.fragment;

import com.media.editor.R;
import com.media.editor.helper.UiMessages;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.audio.AudioFileManager;
import com.media.editor.material.audio.music.MusicManager;
import com.media.editor.material.audio.record.RecordFragment;
import com.media.editor.helper.ExecutorHelper;
import com.media.editor.util.ResourceUtil;

import java.util.List;

class AudioRecordListener implements RecordFragment.RecordResultCallback {

    final Fragment_Edit fragment;

    AudioRecordListener(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecordResult(BaseAudioBean.AudioBean audio, long position) {
        //判断录制的时间有没有超过界限
        if (audio == null) {
            return;
        }
        long totalDuration = fragment.getTotalDuration();
        long audioStartTime = position;
        List<BaseAudioBean> audioBeanList = MaterialManager.getInstance().getAudioList();
        if (audioBeanList != null) {
            // A position of -1 asks for an automatic start at the end of the first listed type-0
            // audio with a non-negative start and a positive duration. With no match it stays -1
            // and becomes 0 below, while a null list sets the start to 0 directly.
            if (audioStartTime == -1) {
                for (BaseAudioBean audioBean : audioBeanList) {
                    if (audioBean != null && audioBean.getStartTime() >= 0 && audioBean.getDuration() > 0
                            && audioBean.getType() == 0 && audioStartTime < audioBean.getEndTime()) {
                        audioStartTime = audioBean.getEndTime();
                        break;
                    }
                }
            }
        } else {
            audioStartTime = 0;
        }
        // Example: with a 10000 ms total, a start of 9970 gives 10010, which is not below the
        // total, so the recording is refused with a message.
        if (audioStartTime + 40 >= totalDuration) {
            UiMessages.showMessage(fragment.getActivity(), ResourceUtil.getString(R.string.cannot_add_music));
            return;
        }

        long startTime = audioStartTime == -1 ? 0 : audioStartTime;
        MusicManager.getInstance().setCurrentBean(audio);
        AudioFileManager.addAudio(fragment.getContext(), MusicManager.getInstance().createCurrentRecordBean(fragment.getContext(), startTime));
        ExecutorHelper.getInstance().getExecutor().execute(new AudioBindTask(this, audio));
    }

}
