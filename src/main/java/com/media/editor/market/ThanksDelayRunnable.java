/*
 * Delayed step after a rating below five: hides what EditorHelper.showDialogInChildThread showed
 * and shows a short thank-you toast. RatingSubmitListener posts it to the main looper with a 1000
 * ms delay.
 */
package com.media.editor.market;

import com.media.editor.R;
import com.media.editor.helper.EditorHelper;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

class ThanksDelayRunnable implements Runnable {
    final RatingSubmitListener owner;

    ThanksDelayRunnable(RatingSubmitListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        EditorHelper.getInstance().hideDialogInChildThread();
        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.thanks_for_rate));
    }
}
