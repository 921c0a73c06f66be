/*
 * Cancel handler for the retry dialog: it dismisses the dialog held in owner.retryDialog at click
 * time and does not restart the upload.
 */
package com.media.editor.helper;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final VideoUploadController owner;

    CancelClickListener(VideoUploadController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.retryDialog.dismissDialog();
    }
}
