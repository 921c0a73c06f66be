/*
 * Timeout action for the recognition flow. It does nothing once the helper is cancelled, batch
 * creation has finished, or recognition found nothing. Otherwise it shows the timeout toast,
 * cancels the helper and reports a "timeout_error" transfer failure.
 */
package com.media.editor.xunfei;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

import common.logger.Logger2;

class RecognizeTimeoutTask
        implements Runnable {

    final SpeechRecognitionHelper helper;

    RecognizeTimeoutTask(SpeechRecognitionHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        // 60秒超时，取消当前发送和识别；
        // 已取消、批量生成完成或无识别结果时不弹此toast；
        if (!helper.isCancel
                && helper.transferStatus != SpeechRecognitionHelper.XFVoiceTransferSubtitleStatusEnum.BATCH_CREATE_SUBTITLE_OVER
                && helper.transferStatus != SpeechRecognitionHelper.XFVoiceTransferSubtitleStatusEnum.RECOGNIZE_NONE) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.voice_transfer_timeout_hint));
            helper.cancel();
            helper.dotTransferFail("timeout_error");
            Logger2.e("mtest", "60秒超时取消");
        }
    }
}
