package com.media.editor.material.audio.music_new;

/**
 * Reacts to the parent music fragment's back (stop, then tell the parent) and tab switch (stop).
 */
class MusicTypeFragmentCallback implements Fragment_Music.MusicFragmentCallback {
    final Fragment_Music_Type musicTypeFragment;

    MusicTypeFragmentCallback(Fragment_Music_Type type) {
        this.musicTypeFragment = type;
    }

    @Override
    public void onBack() {
        // On back, stop comes before releasePlayer and the parent is told; on a tab switch the
        // order is reversed and no callback fires.
        this.musicTypeFragment.stop();
        this.musicTypeFragment.releasePlayer();
        if (this.musicTypeFragment.selectListener != null) {
            this.musicTypeFragment.selectListener.onRefresh();
        }
    }

    @Override
    public void onTabSwitch() {
        this.musicTypeFragment.releasePlayer();
        this.musicTypeFragment.stop();
    }
}
