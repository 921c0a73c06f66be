package com.media.editor.fragment;

/**
 * Subtitle entry of the add dialog: turns the clip's speech into subtitles.
 */
class OpenAudioStudyClickListener implements Runnable {
    final Fragment_Edit fragment;

    OpenAudioStudyClickListener(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onSubtitleEditClick(-1);
    }
}
