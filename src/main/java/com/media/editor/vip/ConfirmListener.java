package com.media.editor.vip;

import android.view.View;

/**
 * "Become VIP" in the give-up dialog: closes the dialog and orders the chosen product again.
 */
class ConfirmListener implements View.OnClickListener {
    final FragmentVipBaseFragment fragment;

    ConfirmListener(FragmentVipBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.commonBottomDialogUtil.dismissDialog();
        fragment.onBuyClick();
    }
}
