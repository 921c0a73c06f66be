package com.media.editor.fragment;

/**
 * Goes on to the next step when the guide dialog runs this task.
 */
class SubtitleTransferTask implements Runnable {

    private final SubtitleTransferClickListener outer;

    SubtitleTransferTask(SubtitleTransferClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.fragment.onContinueClick();
    }

}
