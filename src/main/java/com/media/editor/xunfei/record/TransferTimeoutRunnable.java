/*
 * Timeout guard for a speech transfer. When it fires, it does nothing if the transfer was
 * cancelled, finished creating subtitles or found no speech. Any other status, such as still
 * recognizing, shows a timeout toast, cancels the transfer and reports a timeout failure.
 */
package com.media.editor.xunfei.record;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

class TransferTimeoutRunnable implements Runnable{

    final RecordSpeechRecognitionHelper helper;

    TransferTimeoutRunnable(RecordSpeechRecognitionHelper helper){
        this.helper = helper;
    }

    @Override
    public void run() {
        if(helper.isCancel){
            return;
        }
        if(helper.transferStatus == RecordSpeechRecognitionHelper.XFVoiceTransferSubtitleStatusEnum.BATCH_CREATE_SUBTITLE_OVER || helper.transferStatus == RecordSpeechRecognitionHelper.XFVoiceTransferSubtitleStatusEnum.RECOGNIZE_NONE){
            return;
        }

        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.voice_transfer_timeout_hint));
        helper.cancel();
        helper.dotTransferFail("timeout_error");
    }
}
