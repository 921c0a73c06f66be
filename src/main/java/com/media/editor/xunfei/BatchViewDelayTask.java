/*
 * Runs after BatchDoneTask's delay and only hides the progress dialog shown when the batch began.
 */
package com.media.editor.xunfei;

import com.media.editor.helper.EditorHelper;

class BatchViewDelayTask
        implements Runnable {

    final BatchDoneTask parent;

    BatchViewDelayTask(BatchDoneTask task) {
        this.parent = task;
    }

    @Override
    public void run() {
        EditorHelper.getInstance().hideDialogInChildThread();
    }
}
