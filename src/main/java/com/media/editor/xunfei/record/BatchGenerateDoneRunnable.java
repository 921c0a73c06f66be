/*
 * Runs after batch subtitle creation finishes. It measures the whole seconds elapsed since the
 * batch started and schedules HideLoadingRunnable to close the loading dialog. It notifies the
 * batch listener only when at least one subtitle was created.
 */
package com.media.editor.xunfei.record;

import java.util.ArrayList;

import common.MainThreadHandler;
import common.logger.Logger2;

class BatchGenerateDoneRunnable implements Runnable{
    final BatchSubtitleGenerateRunnable task;
    final long startTimeMillis;
    final ArrayList subtitleList;

    BatchGenerateDoneRunnable(BatchSubtitleGenerateRunnable task, long startTimeMillis, ArrayList subtitleList){
        this.task = task;
        this.startTimeMillis = startTimeMillis;
        this.subtitleList = subtitleList;
    }

    @Override
    public void run() {
        // Integer division truncates, so 10999 ms gives 10, which does not exceed 10 and therefore
        // gets no extra delay.
        long duration = (System.currentTimeMillis() - startTimeMillis) / 1000;
        Logger2.e("mtest", "批量生成时长： " + duration);


        //如果这个时长超过 10s,则再 delay 2 s 关闭 dialog
        long delaySec = duration > 10 ? 2 * 1000 : 0;
        MainThreadHandler.postDelayed(new HideLoadingRunnable(this), delaySec);

        if (subtitleList != null) {
            if (subtitleList.size() > 0) {
                Logger2.e("mtest", "批量生成字幕view完成");
                if (task.listener != null) {
                    task.listener.onBatchComplete();
                }
            }
        }
    }
}
