package com.media.editor.view;

import android.view.View;

/**
 * Makes the mask layout clickable so it receives the whole touch sequence; a tap itself does
 * nothing.
 */
class MaskClickListener implements View.OnClickListener {

    final MaskFrameLayout maskFrameLayout;

    MaskClickListener(MaskFrameLayout maskFrameLayout) {
        this.maskFrameLayout = maskFrameLayout;
    }

    @Override
    public void onClick(View v) {
    }
}
