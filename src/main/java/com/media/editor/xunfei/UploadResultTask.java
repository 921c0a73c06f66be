/*
 * Main-thread step after the upload. With non-empty results it marks the transfer RECOGNIZE_OK and
 * starts batch subtitle creation. With null or empty results it marks RECOGNIZE_NONE and calls the
 * helper's empty-result handling.
 */
package com.media.editor.xunfei;

class UploadResultTask
        implements Runnable {

    final AudioUploadTask parent;

    UploadResultTask(AudioUploadTask task) {
        this.parent = task;
    }

    @Override
    public void run() {
        // The results were already offset-shifted by AudioUploadTask before this runs.
        if (parent.helper.recognizeResults != null && parent.helper.recognizeResults.size() > 0) {
            parent.helper.transferStatus = SpeechRecognitionHelper.XFVoiceTransferSubtitleStatusEnum.RECOGNIZE_OK;
            parent.helper.batchCreateSubtitles(parent.helper.recognizeResults, new RecognizeDoneCallback(this));
        } else {
            parent.helper.transferStatus = SpeechRecognitionHelper.XFVoiceTransferSubtitleStatusEnum.RECOGNIZE_NONE;
            parent.helper.onRecognizeEmpty();
        }
    }
}
