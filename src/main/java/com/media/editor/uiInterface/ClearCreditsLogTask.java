/*
 * Main-thread task posted by ClearCreditsCallback that writes the clear-credits result code to the
 * debug log.
 */
package com.media.editor.uiInterface;

import android.util.Log;

class ClearCreditsLogTask implements Runnable {
    final ClearCreditsCallback parent; final int resultCode;
    ClearCreditsLogTask(ClearCreditsCallback parent, int resultCode) { this.parent = parent; this.resultCode = resultCode; }

    @Override
    public void run() {
        Log.d("editor_context", "clearProjectCredits result:" + resultCode);
    }
}
