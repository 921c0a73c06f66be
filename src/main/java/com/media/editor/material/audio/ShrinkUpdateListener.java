package com.media.editor.material.audio;

import android.view.View;

/**
 * Confirm button of the beautify panel: every page commits its change, then the panel closes.
 */
class ShrinkUpdateListener implements View.OnClickListener {
    final MeihuaFragment fragment;

    ShrinkUpdateListener(MeihuaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshUndoRedo();
        fragment.dismiss();
    }
}
