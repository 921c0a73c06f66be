package com.media.editor.fragment;

/**
 * Opens the beauty panel once the panel that was open has closed.
 */
class RecordBeautyDialogRunnable implements Runnable {
    final Fragment_Record fragment;

    RecordBeautyDialogRunnable(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.showBeautyDialog();
        }
    }
}
