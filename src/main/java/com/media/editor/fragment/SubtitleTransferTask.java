package com.media.editor.fragment;

/**
 * Starts subtitle recognition when the guide dialog runs this task.
 */
class SubtitleTransferTask implements Runnable {

    private final SubtitleTransferClickListener outer;

    SubtitleTransferTask(SubtitleTransferClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.fragment.startSubtitleTransfer();
    }

}
