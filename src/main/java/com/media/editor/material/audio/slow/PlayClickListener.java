/*
 * Forwards each play-button click to dealPlayer(false), which pauses a running player or else
 * seeks and starts playback.
 */
package com.media.editor.material.audio.slow;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final SlowIntoControl slowIntoControl;

    PlayClickListener(SlowIntoControl slowIntoControl) {
        this.slowIntoControl = slowIntoControl;
    }

    @Override
    public void onClick(View v) {
        slowIntoControl.dealPlayer(false);
    }
}
