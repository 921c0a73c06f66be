package com.media.editor.material.audio;

import android.view.View;

/**
 * Confirm of the canvas panel: commits its pages and leaves.
 */
class ScaleConfirmClickListener implements View.OnClickListener {
    final EditVideoScaleFragment fragment;

    ScaleConfirmClickListener(EditVideoScaleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onSureLeave();
        fragment.dismiss();
    }
}
