/*
 * Runnable that calls refresh on the owner's layout field when run, and skips the call while that
 * field is null.
 */
package com.media.editor.material.helper;

class CallbackRunnable implements Runnable {
    final ListenerHost owner;
    CallbackRunnable(ListenerHost host) {
        this.owner = host;
    }

    @Override
    public void run() {
        if(this.owner.layout != null) {
            this.owner.layout.refresh();
        }

    }
}
