/*
 * Click handler that closes the fans/follows fragment's bottom dialog, if one is open.
 */
package com.media.editor.homepage.my;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final FragmentMyFansOrFollowsItemClickOrFans fragment;

    DismissDialogListener(FragmentMyFansOrFollowsItemClickOrFans fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.commonBottomDialogUtil != null) {
            this.fragment.commonBottomDialogUtil.dismiss();
            // Clearing the field marks the dialog closed, so a repeat click, or
            // FollowClickListener, finds null and skips dismiss.
            this.fragment.commonBottomDialogUtil = null;
        }
    }
}
