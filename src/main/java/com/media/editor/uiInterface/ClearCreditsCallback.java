/*
 * Receives the clear-credits result code and posts a ClearCreditsLogTask to the main looper, so
 * the logging runs on the UI thread whatever thread reports it.
 */
package com.media.editor.uiInterface;

import android.os.Handler;
import android.os.Looper;

import com.qihoo.qme_glue.CommonCallback;

class ClearCreditsCallback implements CommonCallback {
    final editor_context editor;
    ClearCreditsCallback(editor_context editor) { this.editor = editor; }

    @Override
    public void onResult(int message) {
        new Handler(Looper.getMainLooper()).post(new ClearCreditsLogTask(this, message));
    }
}
