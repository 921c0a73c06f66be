package com.media.editor.simpleEdit;

import android.view.View;

import com.media.editor.video.PlayerLayoutControler;

/**
 * Tablets: a tap on the title shows the preview surface of the player.
 */
class SplitScreenTitleClickListener implements View.OnClickListener {
    SplitScreenTitleClickListener(final Fragment_SplitScreen fragment) {
    }

    @Override
    public void onClick(final View view) {
        PlayerLayoutControler.getInstance().setPreSurfaceViewVisible(true);
    }
}
