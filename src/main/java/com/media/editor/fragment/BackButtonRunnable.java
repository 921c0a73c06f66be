/*
 * Handles a back press in the edit fragment: it records a tracking event, saves the thumbnail, and
 * then leaves the editor.
 */
package com.media.editor.fragment;

import com.media.editor.helper.EventTracker;

class BackButtonRunnable implements Runnable {
    final Fragment_Edit editor;

    BackButtonRunnable(Fragment_Edit j) {
        this.editor = j;
    }

    @Override
    public void run() {
        EventTracker.onEvent(this.editor.getContext(), "qhme_fragment_edit_btn_back");
        this.editor.saveThumb();
        this.editor.exitEditor();
    }
}
