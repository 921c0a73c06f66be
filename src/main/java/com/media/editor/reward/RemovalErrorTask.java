/*
 * Runnable for an ad load error on a TorchAdHelper: it closes the ad dialog, then either toasts a
 * network error or records a template error flag.
 */
package com.media.editor.reward;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.util.IncentiveVideoChannelTypeEnum;
import com.media.editor.util.PreferenceUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

class RemovalErrorTask implements Runnable {
    final TorchAdHelper removal;

    RemovalErrorTask(TorchAdHelper removal) {
        this.removal = removal;
    }

    @Override
    public void run() {
        removal.closeAdDialog();
        // The toast is skipped only when a show is pending on the TEMPLATE channel; in that case
        // KEY_JUHE_TEMPLE_EEROR is stored as true instead.
        if (!removal.showPending || removal.channelTypeEnum != IncentiveVideoChannelTypeEnum.TEMPLATE) {
            ToastUtil.show(ResourceUtil.getString(R.string.remove_watermark_net_error));
        } else {
            PreferenceUtil.put(MediaApplication.getContext(), "KEY_JUHE_TEMPLE_EEROR", true);
        }
    }
}
