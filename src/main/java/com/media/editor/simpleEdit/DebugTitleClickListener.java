package com.media.editor.simpleEdit;

import android.view.View;

import com.media.editor.video.PlayerLayoutControler;

/**
 * Debug builds only: hides the preview surface of the simple player.
 */
class DebugTitleClickListener implements View.OnClickListener {
    DebugTitleClickListener(final Fragment_MultiJoint fragment) {
    }

    @Override
    public void onClick(final View view) {
        PlayerLayoutControler.getInstanceSimple().setPreSurfaceViewVisible(false);
    }
}
