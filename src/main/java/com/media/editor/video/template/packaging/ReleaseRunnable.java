package com.media.editor.video.template.packaging;

import com.media.editor.helper.EditorHelper;

/**
 * Runnable that takes down the shared EditorHelper's waiting dialog; the owner reference is kept but not
 * used by run.
 */
class ReleaseRunnable implements Runnable {
    final Fragment_Packaging_Template owner;

    ReleaseRunnable(Fragment_Packaging_Template owner) {
        this.owner = owner;
    }

    public void run() {
        EditorHelper.getInstance().hideDialogInChildThread();
    }
}
