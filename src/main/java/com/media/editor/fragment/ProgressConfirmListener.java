package com.media.editor.fragment;

import android.view.View;

/**
 * Confirm button of the first-time progress tip: the tip flag is already cleared, so the click
 * runs the progress entry again and now opens the editor.
 */
class ProgressConfirmListener implements View.OnClickListener {

    final EditBarHandler editBarHandler;

    ProgressConfirmListener(EditBarHandler editBarHandler) {
        this.editBarHandler = editBarHandler;
    }

    @Override
    public void onClick(View v) {
        editBarHandler.onProgressClick();
    }
}
