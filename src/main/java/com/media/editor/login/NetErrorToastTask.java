/*
 * Shows a short toast with the net_error_to_unlock string; UnbindCallback runs it on the UI thread
 * after an unbind request fails.
 */
package com.media.editor.login;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

class NetErrorToastTask implements Runnable {

    final UnbindCallback owner;

    NetErrorToastTask(UnbindCallback unbindCallback) {
        this.owner = unbindCallback;
    }

    @Override
    public void run() {
        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.net_error_to_unlock));
    }
}
