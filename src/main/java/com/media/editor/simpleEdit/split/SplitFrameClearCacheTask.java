/*
 * Runnable that only asks the editor helper to hide its dialog, using the helper's child-thread
 * variant of that call.
 */
package com.media.editor.simpleEdit.split;

import com.media.editor.helper.EditorHelper;

class SplitFrameClearCacheTask implements Runnable {
    final Fragment_SplitFrame frame;

    SplitFrameClearCacheTask(Fragment_SplitFrame fragment_splitFrame) {
        this.frame = fragment_splitFrame;
    }

    @Override
    public void run() {
        EditorHelper.getInstance().hideDialogInChildThread();
    }
}
