/*
 * Builds a DefaultPushHandler and registers it with a PushDispatcher each time dispatch runs.
 */
package com.media.editor.notification;

import com.media.editor.push.PushCallback2;
import com.media.editor.push.PushDispatcher;

public class NotificationDispatcher {

    PushDispatcher dispatcher = new PushDispatcher();
    PushCallback2 callback;

    public void dispatch() {
        if (null != dispatcher) {
            // createHandler replaces callback on each call, so every dispatch registers a fresh
            // handler.
            createHandler();
            dispatcher.register(callback);
        }
    }

    public void createHandler() {
        this.callback = new DefaultPushHandler();
    }
}
