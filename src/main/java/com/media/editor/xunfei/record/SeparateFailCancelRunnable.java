/*
 * Shows the voice separation failure toast, then cancels the transfer through holder.helper; it
 * takes the same steps as SplitFailToastRunnable but works from a RecordTransferHolder.
 */
package com.media.editor.xunfei.record;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

class SeparateFailCancelRunnable implements Runnable{

    final RecordTransferHolder holder;

    SeparateFailCancelRunnable(RecordTransferHolder holder){
        this.holder = holder;
    }

    @Override
    public void run() {
        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.voice_separate_fail));
        holder.helper.cancel();
    }
}
