/*
 * Empty callback that openJointEditor passes as the second runnable to dealAddRes; running it has
 * no effect.
 */
package com.media.editor.mainedit.newmainedit;

class NoOpRunnable implements Runnable {
    final CreationShortcutDispatcher dispatcher;

    NoOpRunnable(CreationShortcutDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        
    }
}
