/*
 * Main-thread task that only shows the voice-separation failure toast; unlike SplitFailCancelTask
 * it does not cancel the helper.
 */
package com.media.editor.xunfei;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

class SeparateFailToastTask
        implements Runnable {

    final SpeechRecognitionHelper helper;

    SeparateFailToastTask(SpeechRecognitionHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.voice_separate_fail));
    }
}
