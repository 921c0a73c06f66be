package com.media.editor.vip;

import android.view.View;

/**
 * Left button of the leave tip: leaves the page, passing the held events on.
 */
class LeftTipListener implements View.OnClickListener {
    final FragmentVipBaseFragment fragment;

    LeftTipListener(FragmentVipBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.tipDialog.dismissDialog();
        fragment.releaseEvents();
        FragmentVipBaseFragment.removeFragment(fragment);
    }
}
