package com.media.editor.vip;

import android.view.View;

/**
 * "Cancel" in the overseas give-up dialog: closes the dialog and leaves the store page.
 */
class GiveUpClickListener implements View.OnClickListener {
    final FragmentVipOverSea fragment;

    GiveUpClickListener(FragmentVipOverSea fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.commonBottomDialogUtil.dismissDialog();
        fragment.pendingAction = 0;
        fragment.onBackPressed();
        FragmentVipOverSea.removeFragment(fragment);
    }
}
