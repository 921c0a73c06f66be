/*
 * Posted by AudioSplitListener.onFailure; it shows the voice separation failure toast, then
 * cancels the transfer on the listener's speech helper.
 */
package com.media.editor.xunfei.record;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

class SplitFailToastRunnable implements Runnable{

    final AudioSplitListener listener;

    SplitFailToastRunnable(AudioSplitListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.voice_separate_fail));
        listener.helper.cancel();
    }
}
