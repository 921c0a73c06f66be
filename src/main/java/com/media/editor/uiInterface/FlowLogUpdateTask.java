/*
 * Runnable that writeLogFile posts to the main thread after a project write, so the main editor
 * runs update().
 */
package com.media.editor.uiInterface;

import com.media.editor.mainedit.MainEditManager;

final class FlowLogUpdateTask implements Runnable {

    final FlowLogToFile flowLog;

    FlowLogUpdateTask(FlowLogToFile flowLog) {
        this.flowLog = flowLog;
    }

    @Override
    public void run() {
        MainEditManager.getInstance().update();
    }

}
