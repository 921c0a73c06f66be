package com.media.editor.material.fragment;

import android.view.View;

/**
 * The done button of the share mode closes the share panel.
 */
class DoneClickListener implements View.OnClickListener {
    final FragmentDialogSharePublish dialog;

    DoneClickListener(FragmentDialogSharePublish dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
