package com.media.editor.material.audio.music_new;

/**
 * Reacts to the parent music fragment's confirm and cancel actions by stopping local playback.
 */
class MusicTypeFragmentCallback implements Fragment_Music.MusicFragmentCallback {
    final Fragment_Music_Type musicTypeFragment;

    MusicTypeFragmentCallback(Fragment_Music_Type type) {
        this.musicTypeFragment = type;
    }

    @Override
    public void onConfirmSelect() {
        // On confirm, stop comes before releasePlayer and the parent is told a track was chosen; on
        // cancel the order is reversed and no callback fires.
        this.musicTypeFragment.stop();
        this.musicTypeFragment.releasePlayer();
        if (this.musicTypeFragment.selectListener != null) {
            this.musicTypeFragment.selectListener.onRefresh();
        }
    }

    @Override
    public void onCancelSelect() {
        this.musicTypeFragment.releasePlayer();
        this.musicTypeFragment.stop();
    }
}
