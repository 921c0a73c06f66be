/*
 * When run, sets the edit fragment's pendingFlag to true and does nothing else.
 */
package com.media.editor.fragment;

class MarkFlagRunnable implements Runnable {
    final Fragment_Edit editor;

    MarkFlagRunnable(Fragment_Edit fragment_Edit) {
        this.editor = fragment_Edit;
    }

    @Override
    public void run() {
        this.editor.pendingFlag = true;
    }
}
