package com.media.editor.dialog;

import android.view.View;

/**
 * "Watch an ad": reports it and closes the dialog.
 */
class RemoveWatermarkAdListener implements View.OnClickListener {
    final DialogRemoveWatermark owner;

    RemoveWatermarkAdListener(DialogRemoveWatermark owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onAdClicked();
        }
        owner.dismiss();
    }
}
