package com.media.editor.fragment;

/**
 * After the subtitle editor: the clip plays again from the start.
 */
class RecordPreviewResetHandler implements Runnable {
    final Fragment_Record_Preview fragment;

    RecordPreviewResetHandler(Fragment_Record_Preview fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.effectView.seekTo(0);
        fragment.effectView.start();
        fragment.playPauseButton.setImageResource(com.media.editor.R.drawable.record_p_pause);
    }
}
