package com.media.editor.uiInterface;

/**
 * Carries a writeLog call posted from a background thread onto the main thread.
 */
final class WriteLogTask implements Runnable {

    final FlowLogToFile flowLog;

    final String content;

    final boolean flag;

    WriteLogTask(FlowLogToFile flowLog, String content, boolean flag) {
        this.flowLog = flowLog;
        this.content = content;
        this.flag = flag;
    }

    @Override
    public void run() {
        flowLog.writeLogNow(content, flag);
    }

}
