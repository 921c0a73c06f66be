/*
 * Fallback task posted by CoverSureClickListener 1000 ms after a frame request. It hides the
 * loading dialog and closes the cover select fragment whether or not a frame arrived.
 */
package com.media.editor.fragment;

import com.media.editor.helper.EditorHelper;

class CoverSureDelayTask implements Runnable {

    final CoverSureClickListener parent;

    CoverSureDelayTask(CoverSureClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        EditorHelper.getInstance().hideDialogInChildThread();
        FragmentNavigator.closeFragment(parent.fragment);
    }

}
