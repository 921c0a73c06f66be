/*
 * Receives a credits result code and hands it to a CreditsResultTask posted on a new main-looper
 * Handler, so the result is handled on the main thread.
 */
package com.media.editor.uiInterface;

import android.os.Handler;
import android.os.Looper;

import com.qihoo.qme_glue.CommonCallback;

class CreditsResultCallback implements CommonCallback {
    final editor_context editor;

    CreditsResultCallback(editor_context editor) {
        this.editor = editor;
    }

    @Override
    public void onResult(int result) {
        new Handler(Looper.getMainLooper()).post(new CreditsResultTask(this, result));
    }
}
