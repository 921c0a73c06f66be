package com.media.editor.fragment;

import com.media.editor.helper.VideoPlayerManager;

/**
 * Moves the audio preview's seek bar to the playback position the player reports.
 */
class PositionRangeListener implements VideoPlayerManager.ProgressListener {
    final FragmentAudioExtractPreview preview;

    PositionRangeListener(FragmentAudioExtractPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onProgress(long progress) {
        preview.seekBar.setSeekBarProgress((int) progress);
    }
}
