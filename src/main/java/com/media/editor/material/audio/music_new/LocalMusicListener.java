/*
 * Lets Fragment_Music notify the local tab of a back press or a tab switch; both stop local
 * playback, and going back also asks selectListener to refresh.
 */
package com.media.editor.material.audio.music_new;

class LocalMusicListener implements Fragment_Music.MusicEventListener {

    final Fragment_Music_Local localFragment;

    LocalMusicListener(Fragment_Music_Local localFragment) {
        this.localFragment = localFragment;
    }

    @Override
    public void onBack() {
        localFragment.stop();
        if (localFragment.selectListener != null) {
            localFragment.selectListener.onRefresh();
        }
    }

    @Override
    public void onTabSwitch() {
        localFragment.stop();
    }
}
