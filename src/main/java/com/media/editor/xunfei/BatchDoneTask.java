/*
 * Finishes a subtitle batch on the main thread. It logs how many whole seconds the batch took,
 * schedules the progress dialog to be hidden, and notifies the batch listener only when at least
 * one subtitle was produced.
 */
package com.media.editor.xunfei;

import common.MainThreadHandler;
import common.logger.Logger2;

import java.util.ArrayList;

class BatchDoneTask
        implements Runnable {

    final BatchGenerateTask parent;
    final long startTime;
    final ArrayList subtitleList;

    BatchDoneTask(BatchGenerateTask task, long startTime, ArrayList list) {
        this.parent = task;
        this.startTime = startTime;
        this.subtitleList = list;
    }

    @Override
    public void run() {
        long duration = (System.currentTimeMillis() - startTime) / 1000;
        Logger2.e("mtest", "批量生成时长： " + duration);
        long delay = 0;
        // Only a batch longer than 10 s keeps the dialog up for another 2000 ms, e.g. 12 s delays
        // the hide and 10 s hides at once.
        if (duration > 10) {
            delay = 2000;
        }
        MainThreadHandler.postDelayed(new BatchViewDelayTask(this), delay);
        if (subtitleList != null && subtitleList.size() > 0) {
            Logger2.e("mtest", "批量生成字幕view完成");
            if (parent.callback != null) {
                parent.callback.onBatchComplete();
            }
        }
    }
}
