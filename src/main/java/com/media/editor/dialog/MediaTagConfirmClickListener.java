package com.media.editor.dialog;

import android.view.View;

/** The tag dialog's confirm button: hands the selected tags over and closes. */
class MediaTagConfirmClickListener implements View.OnClickListener {
    final MediaTagDialog dialog;

    MediaTagConfirmClickListener(MediaTagDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onTagsSelected(dialog.collectSelected());
            dialog.listener.onConfirm();
        }
        dialog.dismissAllowingStateLoss();
    }
}
