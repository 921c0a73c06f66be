/*
 * Shows the possible-disconnect toast; UiMessages.showNetDisconnectIfOffline posts it to the UI
 * thread.
 */
package com.media.editor.helper;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

final class NetDisconnectRunnable implements Runnable {
    @Override
    public void run() {
        ToastUtil.show(ResourceUtil.getString(R.string.maybe_net_disconnect));
    }
}
