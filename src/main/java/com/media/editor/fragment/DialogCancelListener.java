/*
 * When the loading dialog is cancelled, the running image-to-video generation is cancelled too.
 */
package com.media.editor.fragment;

import com.media.editor.dialog.LoadingDialog;

/**
 * Cancelling the loading dialog stops the image-to-video conversion.
 */
class DialogCancelListener implements LoadingDialog.CancelListener {
    final Fragment_SelectItems owner;

    DialogCancelListener(Fragment_SelectItems owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        // If no conversion controller has been created yet, there is nothing to cancel.
        if (owner.imageToVideoController != null) {
            owner.imageToVideoController.cancelGen();
        }
    }
}
