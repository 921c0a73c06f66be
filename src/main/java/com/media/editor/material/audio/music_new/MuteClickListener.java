/*
 * Mutes sound from stickers when any sticker can be heard, otherwise unmutes them, on the given
 * music fragment. A usage event is sent only on the mute branch, and only when stats are enabled.
 */
package com.media.editor.material.audio.music_new;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;

class MuteClickListener implements View.OnClickListener{
    final Fragment_Music fragment;
    MuteClickListener(Fragment_Music music){
        this.fragment = music;
    }

    @Override
    public void onClick(View view) {
        if (fragment.hasAudibleStickers()) {
            fragment.muteStickers();

            if (!MediaApplication.isStatDisabled()) {
                EventTracker.onEvent(fragment.getContext(), "qhme_split_screen_music_mute_click");
            }
        } else {
            fragment.unmuteStickers();
        }
    }
}
