/*
 * Dialog cancel listener that destroys the given TorchAdHelper when the user cancels the dialog.
 */
package com.media.editor.reward;

import android.content.DialogInterface;

class RemovalCancelListener implements DialogInterface.OnCancelListener {
    final TorchAdHelper task;

    RemovalCancelListener(TorchAdHelper task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.destroy();
    }
}
