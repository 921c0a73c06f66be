/*
 * Receives the outcome of the FFmpeg run that extracts audio to outPath and moves the transfer
 * state on. A failure marks the helper SPLIT_FAILED, logs and reports it, and posts a main-thread
 * task that toasts and cancels. A success marks it RECOGNIZE and hands the file to uploadAudio,
 * unless the helper was cancelled while extraction ran.
 */
package com.media.editor.xunfei;

import android.util.Log;

import com.qihoo.ffmpegcmd.FFmpegListener;

import common.MainThreadHandler;
import common.logger.Logger2;

class AudioSplitListener
        implements FFmpegListener {

    final SpeechRecognitionHelper helper;
    final String outPath;

    AudioSplitListener(SpeechRecognitionHelper helper, String outPath) {
        this.helper = helper;
        this.outPath = outPath;
    }

    @Override
    public void onFailure() {
        helper.transferStatus = SpeechRecognitionHelper.XFVoiceTransferSubtitleStatusEnum.SPLIT_FAILED;
        Logger2.h(helper.TAG, "语音分离失败 " + outPath);
        MainThreadHandler.post(new SplitFailCancelTask(this));
        helper.dotTransferFail("audio_split_error");
    }

    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void onSuccess() {
        Log.d("mtest", "转写音频提取成功 outFile: " + outPath);
        if (helper.isCancel) {
            Log.d("mtest", "转写音频提取成功 取消后续步骤");
            return;
        }
        helper.transferStatus = SpeechRecognitionHelper.XFVoiceTransferSubtitleStatusEnum.RECOGNIZE;
        // The offset passed on is the clip's beginTime multiplied by dbSpeed.
        helper.uploadAudio(outPath, helper.mMediaData.beginTime * helper.mMediaData.dbSpeed);
    }
}
