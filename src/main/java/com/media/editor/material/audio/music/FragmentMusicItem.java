package com.media.editor.material.audio.music;

import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.audio.sound.SoundChildFragment;
import com.media.editor.material.audio.sound.SoundDialogFragment;

/**
 * One category page of the sound picker. While shown, it is the picker's current page, so the
 * picker can reload it.
 */
public class FragmentMusicItem extends SoundChildFragment {
    private SoundDialogFragment soundDialog;

    public static FragmentMusicItem newInstance(BaseAudioBean.CategoryBean category) {
        FragmentMusicItem item = new FragmentMusicItem();
        item.setCategory(category);
        return item;
    }

    public FragmentMusicItem setSoundDialog(SoundDialogFragment soundDialog) {
        this.soundDialog = soundDialog;
        return this;
    }

    public void reloadMusic() {
        loadAudioList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && soundDialog != null) {
            soundDialog.setMusicItem(this);
        }
    }
}
