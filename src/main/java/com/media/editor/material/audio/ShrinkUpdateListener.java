package com.media.editor.material.audio;

import android.view.View;

/**
 * Confirm button of the beautify panel: the pages apply their changes as they go, so it closes the
 * panel.
 */
class ShrinkUpdateListener implements View.OnClickListener {
    final MeihuaFragment fragment;

    ShrinkUpdateListener(MeihuaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
