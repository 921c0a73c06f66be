/*
 * Forwards each click on the view it is attached to into the audio speed fragment's dealPlayer
 * call.
 */
package com.media.editor.material.speed;

import android.view.View;

class AudioSpeedPlayClickListener implements View.OnClickListener {
    final AudioSpeedFragment fragment;

    AudioSpeedPlayClickListener(AudioSpeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dealPlayer();
    }
}
