package com.media.editor.material.audio.sound;

/**
 * Shows the page of the tab chosen in the tab strip.
 */
class TabSelectedHandler implements SoundDialogFragment.TabSelectListener {
    private final SoundDialogFragment fragment;

    TabSelectedHandler(SoundDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(int index) {
        fragment.viewPager.setCurrentItem(index);
    }
}
