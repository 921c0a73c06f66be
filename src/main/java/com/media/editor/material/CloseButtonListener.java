package com.media.editor.material;

import android.view.View;

/**
 * Set on the title bar's confirm view: keeps the chosen pitch and closes the panel.
 */
class CloseButtonListener implements View.OnClickListener {
    final InflexionFragment fragment;

    CloseButtonListener(InflexionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.contentLinear.dealConfirm();
        fragment.dismiss();
    }
}
