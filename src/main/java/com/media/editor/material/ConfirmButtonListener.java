package com.media.editor.material;

import android.view.View;

/**
 * Set on the title bar's cancel view: restores the pitch held before editing and closes the panel.
 */
class ConfirmButtonListener implements View.OnClickListener {
    final InflexionFragment fragment;

    ConfirmButtonListener(InflexionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.contentLinear.dealCancel();
        fragment.dismiss();
    }
}
