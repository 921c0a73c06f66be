/*
 * Mute button of the split screen, acting on the current cell's sticker.
 */
package com.media.editor.simpleEdit;

import android.view.View;

/**
 * Switches the current cell's sound off or back on (volume 0 or 100).
 */
class MuteClickListener implements View.OnClickListener {
    final Fragment_SplitScreen fragment;

    MuteClickListener(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        final SplitSingleData data = this.fragment.curSplitData;
        if (data == null || data.pipSticker == null) {
            return;
        }
        // Volume 0 counts as muted, so a muted cell goes to 100 and any other volume goes to 0;
        // refreshVolume then hands the new value to the engine.
        data.pipSticker.setVolume(data.isMute() ? 100 : 0);
        data.refreshVolume();
        this.fragment.setMuteState(data.isMute());
    }
}
