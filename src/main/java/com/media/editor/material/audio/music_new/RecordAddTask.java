package com.media.editor.material.audio.music_new;

import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.audio.AudioFileManager;

class RecordAddTask implements Runnable{
    final RecordAddCallback parent;
    final BaseAudioBean.AudioBean bean;
    RecordAddTask(RecordAddCallback recordAddCallback, BaseAudioBean.AudioBean audioBean) {
        this.parent = recordAddCallback;
        this.bean = audioBean;
    }

    @Override
    public void run() {
        // A null bean does nothing; otherwise the recorded file is processed by its path.
        if (bean != null) {
            AudioFileManager.processRecordFile(parent.fragment.getContext(), bean.qme_path);
        }
    }
}
