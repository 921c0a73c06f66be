/*
 * A Runnable whose run does nothing; it only holds the dialog reference passed in.
 */
package com.media.editor.base;

class EmptyRunnable implements Runnable {
    final AddNewDialog dialog;

    EmptyRunnable(AddNewDialog addNewDialog) {
        this.dialog = addNewDialog;
    }

    @Override
    public void run() {
    }
}
