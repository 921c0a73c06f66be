/*
 * Delayed end of AudioPlayRecorder.recordAudio: releases the recorder and its progress listener,
 * then reports success, true, to the optional listener.
 */
package com.media.editor.helper;

class RecordStopTask implements Runnable {
    final AudioPlayRecorder owner;
    final AudioPlayRecorder.RecordFinishListener listener;

    RecordStopTask(AudioPlayRecorder owner, AudioPlayRecorder.RecordFinishListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        owner.releaseRecorder();
        if(listener != null){
            listener.onRecordFinish(true); // 成功提示
        }
    }
}
