package com.media.editor.fragment;

/**
 * A second after the last final subtitle, the subtitle fades out.
 */
class RecordSubtitleFadeRunnable implements Runnable {
    final Fragment_Record fragment;

    RecordSubtitleFadeRunnable(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.hideSubtitleView();
    }
}
