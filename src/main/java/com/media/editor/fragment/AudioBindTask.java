package com.media.editor.fragment;

import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.audio.AudioFileManager;

/**
 * Runs on the executor after a recording is added. It hands the recording, by the audio's id, to
 * AudioFileManager.processRecordFile.
 */
class AudioBindTask implements Runnable {

    private final AudioRecordListener listener;
    private final BaseAudioBean.AudioBean audio;

    AudioBindTask(AudioRecordListener listener, BaseAudioBean.AudioBean audio) {
        this.listener = listener;
        this.audio = audio;
    }

    @Override
    public void run() {
        if (audio != null) {
            AudioFileManager.processRecordFile(listener.fragment.getContext(), audio.id);
        }
    }

}
