package com.media.editor.vip;

import android.view.View;

/**
 * "Become VIP" in the overseas give-up dialog: closes the dialog and stays on the store page.
 */
class BecomeVipClickListener implements View.OnClickListener {
    final FragmentVipOverSea fragment;

    BecomeVipClickListener(FragmentVipOverSea fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.commonBottomDialogUtil.dismissDialog();
        fragment.pendingAction = 0;
    }
}
