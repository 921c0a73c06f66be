package com.media.editor.vip;

import android.view.View;

/**
 * "Cancel" in the give-up dialog: closes the dialog and stays on the page.
 */
class CancelListener implements View.OnClickListener {
    final FragmentVipBaseFragment fragment;

    CancelListener(FragmentVipBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.commonBottomDialogUtil.dismissDialog();
    }
}
