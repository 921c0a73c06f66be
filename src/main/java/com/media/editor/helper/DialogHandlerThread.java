/*
 * Started by EditorHelper.init. It prepares a Looper on a new thread and installs a
 * DialogMessageHandler as mHandler, so messages for mProgressDialog are handled there; exceptions
 * that leave the loop are swallowed.
 */
package com.media.editor.helper;

import android.app.Activity;
import android.os.Looper;

class DialogHandlerThread implements Runnable {
    final EditorHelper owner;
    final Activity activity;

    DialogHandlerThread(EditorHelper owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        Looper.prepare();

        //绑定Handler, 接收消息(子线程)
        owner.mHandler = new DialogMessageHandler(this);


        try {
            Looper.loop();
            owner.mHandler.sendEmptyMessage(0);
        } catch (Exception e) {

        }
    }
}
