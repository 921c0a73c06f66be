package com.media.editor.material.fragment;

/**
 * Removes the subtitle edit panel once the soft keyboard has had time to close.
 */
class CloseKeyboardTask implements Runnable {
    final FragmentSubtitleViewEdit editView;

    CloseKeyboardTask(FragmentSubtitleViewEdit editView) {
        this.editView = editView;
    }

    @Override
    public void run() {
        editView.closePanelSwitcher.removeFragment();
    }
}
