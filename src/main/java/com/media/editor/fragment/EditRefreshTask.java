/*
 * Refreshes the edit fragment's frame-slide fragment first, then runs the fragment's own
 * refreshFrameSlideState.
 */
package com.media.editor.fragment;

class EditRefreshTask implements Runnable {
    final Fragment_Edit editFragment;

    EditRefreshTask(Fragment_Edit editFragment) {
        this.editFragment = editFragment;
    }

    @Override
    public void run() {
        editFragment.frameSlideFragment.refresh();
        editFragment.refreshFrameSlideState();
    }
}
