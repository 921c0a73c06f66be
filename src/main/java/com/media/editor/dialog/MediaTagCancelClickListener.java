package com.media.editor.dialog;

import android.view.View;

/** The tag dialog's cancel button: closes it without a selection. */
class MediaTagCancelClickListener implements View.OnClickListener {
    final MediaTagDialog dialog;

    MediaTagCancelClickListener(MediaTagDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissAllowingStateLoss();
    }
}
