/*
 * Forwards a click to the host volume control's player handling and has no logic of its own.
 */
package com.media.editor.material.audio.slow;

import android.view.View;

class PlayClickListener2 implements View.OnClickListener {
    final VolumeControl host;

    PlayClickListener2(VolumeControl volumeControl) {
        this.host = volumeControl;
    }

    @Override
    public void onClick(View view) {
        this.host.dealPlayer();
    }
}
