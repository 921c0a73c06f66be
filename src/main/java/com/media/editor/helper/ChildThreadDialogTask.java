/*
 * Started by showDialogInChildThread when no handler exists. The new thread prepares a Looper,
 * installs a ChildDialogHandler as EditorHelper.mHandler and then loops, so later show and hide
 * messages run on this thread.
 */
package com.media.editor.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Looper;

class ChildThreadDialogTask implements Runnable {
    final EditorHelper owner;
    final Activity activity;

    ChildThreadDialogTask(EditorHelper owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void run() {
        Looper.prepare();

        //绑定Handler, 接收消息(子线程)
        owner.mHandler = new ChildDialogHandler(this);

        Looper.loop();
        owner.mHandler.sendEmptyMessage(0);
    }
}
