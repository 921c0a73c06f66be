/*
 * Closes the loading dialog opened by BatchSubtitleGenerateRunnable; BatchGenerateDoneRunnable
 * schedules it, possibly with a delay.
 */
package com.media.editor.xunfei.record;

import com.media.editor.helper.EditorHelper;

class HideLoadingRunnable implements Runnable{

    final BatchGenerateDoneRunnable task;

    HideLoadingRunnable(BatchGenerateDoneRunnable task){
        this.task = task;
    }

    @Override
    public void run() {
        EditorHelper.getInstance().hideDialogInChildThread();
    }
}
