package com.media.editor.fragment;

/**
 * Confirming the delete while subtitles are being transferred lets deleteSelectedPop go on.
 */
class DeleteConfirmCallback implements Runnable {
    final Fragment_Edit fragment;

    DeleteConfirmCallback(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.backPending = true;
        fragment.deleteSelectedPop();
    }
}
