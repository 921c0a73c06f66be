package com.media.editor.vip;

import com.media.editor.widget.LoadingDialog;

/**
 * Retry button of the loading dialog: counts the attempt and reloads the VIP state.
 */
class LoadingCancelListener implements LoadingDialog.RetryCallback {
    final FragmentVipBaseFragment fragment;

    LoadingCancelListener(FragmentVipBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.retryCount++;
        fragment.startLoadWithTimeout();
    }
}
