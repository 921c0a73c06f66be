/*
 * Runs on the Timer's thread. While recordSeconds is positive, each run sends MSG_UPDATE_TIME to
 * the view's handler and decrements the count. At zero, it cancels its timer and starts recording.
 */
package com.media.editor.material.audio.record;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Counts down recordSeconds once a second on the record button, then starts recording.
 */
class RecordTimerTask extends TimerTask {
    final RecordView view;
    final Timer timer;

    RecordTimerTask(RecordView view, Timer timer) {
        this.view = view;
        this.timer = timer;
    }

    @Override
    public void run() {
        if (view.recordSeconds > 0) {
            view.timerHandler.sendEmptyMessage(RecordView.MSG_UPDATE_TIME);
            view.recordSeconds--;
            return;
        }
        timer.cancel();
        // Recording starts through view.post because the Timer thread must not touch views. With
        // recordSeconds 3, three runs send updates and the fourth posts this.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.startRecording();
            }
        });
    }
}
