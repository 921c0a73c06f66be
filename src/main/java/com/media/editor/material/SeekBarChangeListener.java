package com.media.editor.material;

import com.media.editor.widget.SeekBarLayoutView;

/**
 * Each move updates the pitch; when the drag ends the pitch is sent to the player.
 */
class SeekBarChangeListener implements SeekBarLayoutView.SeekBarListener {
    final InflexionFragment fragment;

    SeekBarChangeListener(InflexionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void seekBarListener(int progress, boolean fromUser, boolean moveByHandUp) {
        fragment.updateShowProgress(progress);
        if (moveByHandUp) {
            fragment.contentLinear.setInflexionToMlt(fragment.inflexion);
        }
    }
}
