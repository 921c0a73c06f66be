/*
 * Adds music picked in the panel to the project as audio. The picked bean is made current in the
 * music manager, which builds a music bean at the editor's play position with the trim times. The
 * material manager then adds that bean, and the frame slide is redrawn.
 */
package com.media.editor.fragment;

import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.audio.music.MusicManager;
import com.media.editor.material.audio.music_new.MusicSelectCallback;
import com.media.editor.material.audio.music_new.MusicSingleBean;

/**
 * Music chosen in the music panel is added at the play position with its trim, and the timeline is
 * redrawn.
 */
class MusicPanelCallback implements MusicSelectCallback {
    final Fragment_Edit fragment;

    MusicPanelCallback(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMusicSelected(BaseAudioBean.AudioBean audioBean, boolean isCategory, String categoryName, long[] trimTimes, MusicSingleBean bean) {
        // A null pick adds nothing and leaves the current bean unchanged.
        if (audioBean == null) {
            return;
        }
        // This is set first because createMusicBean is given no bean, only the context, the
        // position and the trims.
        MusicManager.getInstance().setCurrentBean(audioBean);
        MaterialManager.getInstance().addAudio(MusicManager.getInstance().createMusicBean(fragment.getContext(), Fragment_Edit.getPlayPosition(), trimTimes));
        fragment.frameSlideFragment.invalidateAllViews();
    }
}
