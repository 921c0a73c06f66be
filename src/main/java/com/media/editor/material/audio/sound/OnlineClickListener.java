/*
 * Switches its SoundDialogFragment to the online sound list on every tap by calling
 * showOnlineView.
 */
package com.media.editor.material.audio.sound;

import android.view.View;

class OnlineClickListener implements View.OnClickListener {
    private final SoundDialogFragment fragment;

    OnlineClickListener(SoundDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showOnlineView();
    }
}
