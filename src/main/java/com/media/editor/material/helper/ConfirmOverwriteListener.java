/*
 * Click handler for the confirm button of the overwrite dialog: it dismisses the dialog and then
 * triggers the voice button on the manager's voiceDialog.
 */
package com.media.editor.material.helper;

import android.view.View;

import com.media.editor.util.CheckDialog;

class ConfirmOverwriteListener implements View.OnClickListener {
    final XunfeiSubtitleManager manager;
    final CheckDialog dialog;

    ConfirmOverwriteListener(XunfeiSubtitleManager manager, CheckDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        manager.voiceDialog.onVoiceButtonClicked();
    }
}
