package com.media.editor.vip;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Fires 5 seconds after a VIP state reload started: if no answer came, the loading dialog offers
 * its retry buttons.
 */
class LoadTimeoutHandler extends Handler {
    final FragmentVipBaseFragment fragment;

    LoadTimeoutHandler(FragmentVipBaseFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.loadCompleted || fragment.loadCancelled) {
            return;
        }
        if (fragment.vipLoadingDialog != null) {
            fragment.vipLoadingDialog.showButtons();
        }
    }
}
