/*
 * Carries one pending project write from another thread to the main thread. writeLog stores the
 * content and postUpdate flag here, and run passes them unchanged to writeLogNow.
 */
package com.media.editor.uiInterface;

final class WriteLogTask implements Runnable {

    final FlowLogToFile flowLog;

    final String content;

    final boolean postUpdate;

    WriteLogTask(FlowLogToFile flowLog, String content, boolean postUpdate) {
        this.flowLog = flowLog;
        this.content = content;
        this.postUpdate = postUpdate;
    }

    @Override
    public void run() {
        flowLog.writeLogNow(content, postUpdate);
    }

}
