/*
 * On click, asks the fragment's mask layout to log its mask state; nothing else changes.
 */
package com.media.editor.material.audio;

import android.view.View;

class PipMaskCancelClickListener implements View.OnClickListener {
    final PipMaskFragment fragment;

    PipMaskCancelClickListener(PipMaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.maskLayout.logMaskState();
    }
}
