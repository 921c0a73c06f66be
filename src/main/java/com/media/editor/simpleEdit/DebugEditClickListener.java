package com.media.editor.simpleEdit;

import android.view.View;

import com.media.editor.video.PlayerLayoutControler;

/**
 * Debug builds only: shows the preview surface of the simple player.
 */
class DebugEditClickListener implements View.OnClickListener {
    DebugEditClickListener(final Fragment_MultiJoint fragment) {
    }

    @Override
    public void onClick(final View view) {
        PlayerLayoutControler.getInstanceSimple().setPreSurfaceViewVisible(true);
    }
}
