/*
 * Refreshes the editor through the confirm click's context, which must be a MainActivity, then
 * dismisses its dialog.
 */
package com.media.editor.material.audio;

import com.media.editor.MainActivity;

class TrackBgMainActivityRunnable implements Runnable {
    final TrackBgConfirmClick outer;

    TrackBgMainActivityRunnable(TrackBgConfirmClick outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        ((MainActivity) outer.context).refreshEditor();
        outer.dialog.dismiss();
    }
}
