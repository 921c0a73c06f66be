package com.media.editor.vip;

import com.media.editor.http.HttpCallback;

/**
 * The account's VIP state after a payment: it is saved, and a page whose purchase went through
 * closes, passing the held events on.
 */
class VipInfoCallback extends HttpCallback {
    final FragmentVipBaseFragment fragment;

    VipInfoCallback(FragmentVipBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int errorCode, String errMsg) {
        // The load timeout offers the retry.
    }

    @Override
    public void onResponse(String response) {
        fragment.parseAndSaveVipInfo(response);
        fragment.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                fragment.onLoadFinished();
                if (VipManager.getInstance().isVip()) {
                    fragment.releaseEvents();
                    FragmentVipBaseFragment.removeFragment(fragment);
                }
            }
        });
    }
}
