package com.media.editor.material;

import android.view.View;

/**
 * Seek bar panel cancel: puts back the pitch the panel opened with and moves the panel down.
 */
class CancelClickListener implements View.OnClickListener {
    final InflexionFragment fragment;

    CancelClickListener(InflexionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setInflexion(fragment.originalInflexion);
        fragment.contentLinear.setInflexionToMlt(fragment.originalInflexion);
        fragment.seekBarDialogView.setTranslationY(fragment.bottomContentHeight);
    }
}
