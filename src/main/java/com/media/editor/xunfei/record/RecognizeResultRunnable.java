/*
 * Acts on the recognition results stored on the helper after upload. A missing or empty result
 * marks RECOGNIZE_NONE and calls onRecognizeNone; otherwise it marks RECOGNIZE_OK and starts batch
 * subtitle creation with BatchCompleteCallback.
 */
package com.media.editor.xunfei.record;

class RecognizeResultRunnable implements Runnable{

    final UploadAudioRunnable task;

    RecognizeResultRunnable(UploadAudioRunnable task){
        this.task = task;
    }

    @Override
    public void run() {
        if (task.helper.recognizeResults == null || task.helper.recognizeResults.size() <= 0) {

            task.helper.transferStatus = RecordSpeechRecognitionHelper.XFVoiceTransferSubtitleStatusEnum.RECOGNIZE_NONE;
            task.helper.onRecognizeNone();
        } else {
            task.helper.transferStatus = RecordSpeechRecognitionHelper.XFVoiceTransferSubtitleStatusEnum.RECOGNIZE_OK;
            //根据识别结果批量生成字幕
            task.helper.batchCreateSubtitles(task.helper.recognizeResults, new BatchCompleteCallback(this));
        }
    }
}
