/*
 * Receives the outcome of an FFmpeg audio-split job for RecordSpeechRecognitionHelper. On success,
 * unless the helper was cancelled, it moves the helper's status to RECOGNIZE and passes the split
 * file and the clip start to recognizeAudio. On failure it sets SPLIT_FAILED, logs the file, posts
 * SplitFailToastRunnable and reports the failure.
 */
package com.media.editor.xunfei.record;

import android.util.Log;

import com.qihoo.ffmpegcmd.FFmpegListener;

import common.MainThreadHandler;
import common.logger.Logger2;

class AudioSplitListener implements FFmpegListener {

    final RecordSpeechRecognitionHelper helper;
    final String outFilePath;

    /**
     * Start of the split clip in seconds, forwarded unchanged to recognizeAudio.
     */
    final float beginClipTimeSec;

    AudioSplitListener(RecordSpeechRecognitionHelper helper, String outFilePath, float beginClipTimeSec){
        this.helper = helper;
        this.outFilePath = outFilePath;
        this.beginClipTimeSec = beginClipTimeSec;
    }

    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void onSuccess() {
        Log.d("mtest", "outFile: " + outFilePath);
        // A cancelled transfer stops here, so neither the status nor recognition is touched.
        if(helper.isCancel){
            return;
        }
        //音频分离成功
        helper.transferStatus = RecordSpeechRecognitionHelper.XFVoiceTransferSubtitleStatusEnum.RECOGNIZE;

        //开启 webapi
        helper.recognizeAudio(outFilePath, beginClipTimeSec);
    }

    @Override
    public void onFailure() {
        helper.transferStatus = RecordSpeechRecognitionHelper.XFVoiceTransferSubtitleStatusEnum.SPLIT_FAILED;
        Logger2.warn(helper.TAG, "语音分离失败 " + outFilePath);

        //分离失败，退出并弹Toast
        MainThreadHandler.post(new SplitFailToastRunnable(this));
        helper.dotTransferFail("audio_split_error");
    }
}
