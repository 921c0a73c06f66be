package com.media.editor.dialog;

import android.content.DialogInterface;

/**
 * The recorder's quality popup closed: the recorder refreshes its state.
 */
class PopupDismissListener implements DialogInterface.OnDismissListener {
    final DialogManager manager;

    PopupDismissListener(DialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (manager.recorder != null) {
            manager.recorder.onStateChanged();
        }
    }
}
