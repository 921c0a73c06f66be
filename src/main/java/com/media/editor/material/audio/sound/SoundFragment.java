package com.media.editor.material.audio.sound;

import com.media.editor.helper.PlayerHelper;
import com.media.editor.material.audio.music_new.Fragment_Music;

/**
 * The sound tab of the music panel: the sound picker, which closes the panel through its back
 * handling once a sound was added.
 */
public class SoundFragment extends SoundDialogFragment {
    /** The music panel holding this tab. */
    Fragment_Music backHandler;

    /** The category page to open; applied when the pager has that page. */
    public void setSelectedIndex(int index) {
        if (viewPager != null && viewPager.getAdapter() != null && index >= 0 && index < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(index);
        }
    }

    public void setMusicFragment(Fragment_Music musicFragment) {
        backHandler = musicFragment;
    }

    /** Stops a running sound preview. */
    public void stopPlay() {
        PlayerHelper.getInstance().stop();
    }
}
