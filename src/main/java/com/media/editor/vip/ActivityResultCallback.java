package com.media.editor.vip;

import com.media.editor.material.result.MaterialResultHelper;

/**
 * The pay app's answer: a payment reloads the account's VIP state; anything else counts as a
 * cancelled payment.
 */
class ActivityResultCallback implements MaterialResultHelper.ResultCallback {
    final FragmentVipBaseFragment fragment;
    final int requestCode;

    ActivityResultCallback(FragmentVipBaseFragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public void onPaySuccess() {
        fragment.startLoadWithTimeout();
    }

    @Override
    public void onPayFailure(String result) {
        fragment.onPayCancelled();
    }
}
