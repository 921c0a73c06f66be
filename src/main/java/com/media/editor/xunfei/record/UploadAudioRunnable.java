/*
 * Uploads the split audio file through the helper's lfasr client, stores the returned segments on
 * the helper, shifts each segment's start and end by the clip start, and posts
 * RecognizeResultRunnable to act on them. It stops silently when no client exists or when the
 * helper was cancelled during the upload.
 */
package com.media.editor.xunfei.record;

import com.media.editor.xunfeiWebapi.WebLfasrData;

import common.MainThreadHandler;
import common.logger.Logger2;

class UploadAudioRunnable implements Runnable{

    final RecordSpeechRecognitionHelper helper;
    final String audioFilePath;
    final double beginClipTimeSec;

    UploadAudioRunnable(RecordSpeechRecognitionHelper helper, String audioFilePath, double beginClipTimeSec){
        this.helper = helper;
        this.audioFilePath = audioFilePath;
        this.beginClipTimeSec = beginClipTimeSec;
    }

    @Override
    public void run() {
        if(helper.lfasrClient == null){
            return;
        }
        // Results are stored on the helper before the cancel check, so RecognizeResultRunnable
        // reads them from the helper rather than from this task.
        helper.recognizeResults = helper.lfasrClient.uploadAudioFile(audioFilePath);
        if(helper.isCancel){
            return;
        }

        if (helper.recognizeResults != null && helper.recognizeResults.size() > 0) {
            Logger2.e("mtest", "======生成完字幕==start==");
            for (int i = 0; i < helper.recognizeResults.size(); i++) {
                // The clip start is converted to milliseconds before rounding, so fractional seconds
                // are kept. A clip start of 2.7 s shifts lStart and lEnd by 2700 ms.
                WebLfasrData data = helper.recognizeResults.get(i);
                //这里需要加上分离的时候用的beginClipTimeSec
                data.lStart += Math.round(beginClipTimeSec * 1000);
                data.lEnd += Math.round(beginClipTimeSec * 1000);
                Logger2.e("mtest", i + "  lStart: " + data.lStart + "  data.lEnd: " + data.lEnd + "  beginClipTimeSec: " + beginClipTimeSec + "  text: " + data.strText);
            }
            Logger2.e("mtest", "======生成完字幕==end==");
        }

        // Posted even when the results are empty, so the no-speech path still runs.
        MainThreadHandler.post(new RecognizeResultRunnable(this));
    }
}
