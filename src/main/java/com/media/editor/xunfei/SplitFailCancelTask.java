/*
 * Main-thread follow-up to a failed audio split. It shows the voice-separation failure toast, then
 * cancels the helper that the originating AudioSplitListener holds.
 */
package com.media.editor.xunfei;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

class SplitFailCancelTask
        implements Runnable {

    final AudioSplitListener parent;

    SplitFailCancelTask(AudioSplitListener listener) {
        this.parent = listener;
    }

    @Override
    public void run() {
        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.voice_separate_fail));
        parent.helper.cancel();
    }
}
