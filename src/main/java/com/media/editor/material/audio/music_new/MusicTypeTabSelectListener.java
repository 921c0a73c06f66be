/*
 * Passes a category tab tap to the music pager by setting its current item to the tapped index.
 */
package com.media.editor.material.audio.music_new;

class MusicTypeTabSelectListener implements Fragment_Music_Type.MusicTypeTabListener {
    final Fragment_Music_Type musicTypeFragment;

    MusicTypeTabSelectListener(Fragment_Music_Type type) {
        this.musicTypeFragment = type;
    }

    @Override
    public void onTypeSelected(int index) {
        this.musicTypeFragment.musicViewPager.setCurrentItem(index);
    }
}
