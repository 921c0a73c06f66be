/*
 * Runs the blocking upload of an extracted audio file through the helper's web client and stores
 * the returned recognition results on the helper. It shifts each result's start and end by the
 * given offset, then posts UploadResultTask to the main thread to act on them.
 */
package com.media.editor.xunfei;

import com.media.editor.xunfeiWebapi.WebLfasrData;

import common.MainThreadHandler;

class AudioUploadTask
        implements Runnable {

    final SpeechRecognitionHelper helper;
    final String audioPath;
    final double offsetSeconds;

    AudioUploadTask(SpeechRecognitionHelper helper, String audioPath, double offsetSeconds) {
        this.helper = helper;
        this.audioPath = audioPath;
        this.offsetSeconds = offsetSeconds;
    }

    @Override
    public void run() {
        // Without a client nothing is posted, so no later step runs.
        if (helper.webLfasrClient == null) {
            return;
        }
        helper.recognizeResults = helper.webLfasrClient.uploadAudioFile(audioPath);
        if (helper.isCancel) {
            return;
        }
        if (helper.recognizeResults != null && helper.recognizeResults.size() > 0) {
            for (int k = 0; k < helper.recognizeResults.size(); k++) {
                WebLfasrData item = helper.recognizeResults.get(k);
                // The long cast truncates the offset before adding, e.g. 3.7 adds 3.
                item.lStart = item.lStart + (long) offsetSeconds;
                item.lEnd = item.lEnd + (long) offsetSeconds;
            }
        }
        MainThreadHandler.post(new UploadResultTask(this));
    }
}
