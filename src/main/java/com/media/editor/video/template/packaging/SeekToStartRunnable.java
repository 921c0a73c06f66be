/*
 * Runnable that seeks the shared player back to the start when run; the owner reference is stored
 * but unused.
 */
package com.media.editor.video.template.packaging;

import com.media.editor.video.PlayerLayoutControler;

class SeekToStartRunnable implements Runnable {
    final Fragment_Packaging_Template owner;

    SeekToStartRunnable(Fragment_Packaging_Template owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PlayerLayoutControler.getInstance().seekTo(0L);
    }
}
