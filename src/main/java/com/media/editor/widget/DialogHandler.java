package com.media.editor.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-looper handler that LoadingDialog2 uses to post its delayed dismiss tasks; handleMessage
 * adds nothing to the base Handler, so it only runs posted Runnables.
 */
class DialogHandler extends Handler {
    final LoadingDialog2 dialog;

    DialogHandler(LoadingDialog2 dialog, Looper mainLooper) {
        super(mainLooper);
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
