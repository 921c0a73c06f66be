/*
 * Runnable that reports a finished scan by calling the task's listener with its media type.
 */
package com.media.editor.selectResoure.album;

class NotifyTask implements Runnable {
    final ScanTask task;

    NotifyTask(ScanTask scanTask) {
        this.task = scanTask;
    }

    @Override
    public void run() {
        task.callback.onMediaLoaded(task.mediaType);
    }
}
