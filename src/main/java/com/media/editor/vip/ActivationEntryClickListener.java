package com.media.editor.vip;

import android.view.View;

import com.media.editor.fragment.FragmentNavigator;

/**
 * The activation code button of the purchase page: opens the page that redeems a VIP code.
 */
class ActivationEntryClickListener implements View.OnClickListener {
    final FragmentVipBaseFragment fragment;

    ActivationEntryClickListener(FragmentVipBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentNavigator.showFragment(new FragmentVipActivationCode(), 0, 0, 0, 0);
    }
}
