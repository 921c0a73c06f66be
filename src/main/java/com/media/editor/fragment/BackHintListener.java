package com.media.editor.fragment;

import com.media.editor.dialog.BackHintDialog;

/**
 * Confirming the back hint leaves the editor the way the back button does.
 */
class BackHintListener implements BackHintDialog.ConfirmListener {
    final Fragment_Edit fragment;

    BackHintListener(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void confirm() {
        new BackButtonRunnable(fragment).run();
    }
}
