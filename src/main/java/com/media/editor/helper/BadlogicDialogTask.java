/*
 * Runs on a new thread started by showChildHandlerDialog. It prepares a Looper, publishes a
 * BadlogicDialogHandler as EditorHelper.childHandler, then blocks in the loop handling messages.
 */
package com.media.editor.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Looper;

class BadlogicDialogTask implements Runnable {
    final EditorHelper owner;
    final Activity activity;

    BadlogicDialogTask(EditorHelper owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void run() {
        Looper.prepare();
        owner.childHandler = new BadlogicDialogHandler(this);
        Looper.loop();
        owner.childHandler.sendEmptyMessage(0);
    }
}
