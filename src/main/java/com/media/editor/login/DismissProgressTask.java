/*
 * Hides the shared progress dialog from the main looper when a phone check fails or returns
 * nothing usable.
 */
package com.media.editor.login;

import com.media.editor.helper.EditorHelper;

class DismissProgressTask implements Runnable {
    final CheckPhoneCallback owner;

    DismissProgressTask(CheckPhoneCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        EditorHelper.getInstance().hideDialogInChildThread();
    }
}
