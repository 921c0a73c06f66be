/*
 * Runnable that saveThumb hands to the main-thread handler when called from another thread; it
 * runs saveThumbToProject with the given path.
 */
package com.media.editor.uiInterface;

final class SaveThumbTask implements Runnable {

    final FlowLogToFile flowLog;

    final String thumb;

    SaveThumbTask(FlowLogToFile flowLog, String thumb) {
        this.flowLog = flowLog;
        this.thumb = thumb;
    }

    @Override
    public void run() {
        flowLog.saveThumbToProject(thumb);
    }

}
