/*
 * Runnable that holds one extraction request. When it runs, it passes the request to the QhFFmpeg
 * singleton as an EXTRACT_AUDIO job, and the listener receives whatever that call reports.
 */
package com.media.editor.helper;

import com.qihoo.ffmpegcmd.FFConvertEnum;
import com.qihoo.ffmpegcmd.FFmpegListener;
import com.qihoo.ffmpegcmd.QhFFmpeg;

final class AudioExtractTask implements Runnable {
    final String inputPath;
    final String outputPath;
    final float startTime;
    final float endTime;
    final FFmpegListener listener;

    AudioExtractTask(
            String inputPath,
            String outputPath,
            float startTime,
            float endTime,
            FFmpegListener listener) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.startTime = startTime;
        this.endTime = endTime;
        this.listener = listener;
    }

    @Override
    public void run() {
        final QhFFmpeg qhFFmpeg = QhFFmpeg.getInstance();
        // If getInstance returns null, the task does nothing and the listener is never called.
        if (qhFFmpeg != null) {
            // Two literal zeros fill the slots before the time range. The request's own values are
            // the paths, startTime, endTime and listener.
            qhFFmpeg.doHandleMedia(FFConvertEnum.EXTRACT_AUDIO,
                    inputPath,
                    outputPath,
                    0,
                    0,
                    startTime,
                    endTime,
                    listener);
        }
    }
}
