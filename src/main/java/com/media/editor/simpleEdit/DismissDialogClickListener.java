/*
 * Confirms a deletion from the bottom dialog: removes the current media through the fragment, then
 * dismisses the dialog.
 */
package com.media.editor.simpleEdit;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final Fragment_SimpleEdit fragment;

    DismissDialogClickListener(final Fragment_SimpleEdit fragment) {
        this.fragment = fragment;
    }

    public void onClick(final View view) {
        this.fragment.deleteCurrentMedia();
        this.fragment.commonBottomDialogUtil.dismiss();
    }
}
