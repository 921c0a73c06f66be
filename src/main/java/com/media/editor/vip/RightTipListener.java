package com.media.editor.vip;

import android.view.View;

/**
 * Right button of the leave tip: stays on the page.
 */
class RightTipListener implements View.OnClickListener {
    final FragmentVipBaseFragment fragment;

    RightTipListener(FragmentVipBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.tipDialog.dismissDialog();
    }
}
