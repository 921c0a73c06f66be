/*
 * Main-thread task that only logs the credits update result code under the editor_context tag and
 * changes no state.
 */
package com.media.editor.uiInterface;

import android.util.Log;

class CreditsResultTask implements Runnable {
    final CreditsResultCallback owner;
    final int result;

    CreditsResultTask(CreditsResultCallback owner, int result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        Log.d("editor_context", "updateProjectCredits result:" + result);
    }
}
