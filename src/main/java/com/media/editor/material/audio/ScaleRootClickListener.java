package com.media.editor.material.audio;

import android.view.View;

/**
 * Takes taps on the canvas panel's root so they do not reach the editor below it.
 */
class ScaleRootClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
