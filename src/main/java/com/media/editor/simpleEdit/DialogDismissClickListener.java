/*
 * Click handler for the split screen that only dismisses the fragment's shared bottom dialog;
 * nothing is released or saved.
 */
package com.media.editor.simpleEdit;

import android.view.View;

/**
 * Closes the exit dialog and stays.
 */
class DialogDismissClickListener implements View.OnClickListener {
    final Fragment_SplitScreen fragment;

    DialogDismissClickListener(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.commonBottomDialogUtil.dismiss();
    }
}
