package com.media.editor.fragment;

/**
 * Turns the audio preview's disc while the audio plays and stops it on pause.
 */
class MyPlayPauseListener implements FragmentAudioExtratBase.PlayPauseListener {
    final FragmentAudioExtractPreview preview;

    MyPlayPauseListener(FragmentAudioExtractPreview preview) {
        this.preview = preview;
    }

    @Override
    public void start() {
        preview.startRotation();
    }

    @Override
    public void pause() {
        preview.stopRotation();
    }
}
