/*
 * Retry button handler: it dismisses the current retry dialog and starts the upload again with the
 * controller's bound arguments.
 */
package com.media.editor.helper;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final VideoUploadController owner;

    RetryClickListener(VideoUploadController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.retryDialog.dismissDialog();
        owner.startUpload();
    }
}
