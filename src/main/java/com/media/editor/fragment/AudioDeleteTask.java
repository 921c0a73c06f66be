package com.media.editor.fragment;

import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.audio.AudioFileManager;

/**
 * Hands a recorded audio, by id, to AudioFileManager.processRecordFile on a worker thread; a null
 * bean does nothing.
 */
class AudioDeleteTask implements Runnable {

    final BaseAudioBean.AudioBean audioBean;
    final RecordAddHandler recordHandler;

    AudioDeleteTask(RecordAddHandler recordHandler, BaseAudioBean.AudioBean audioBean) {
        this.recordHandler = recordHandler;
        this.audioBean = audioBean;
    }

    @Override
    public void run() {

        if(audioBean != null){
            AudioFileManager.processRecordFile(recordHandler.editBarHandler.editFragment.getContext(), audioBean.id);
        }
    }
}
