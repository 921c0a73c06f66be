/*
 * Hands a tap on the title bar's confirm button to the fragment's dealConfirm, with no work of its
 * own.
 */
package com.media.editor.material;

import android.view.View;

/**
 * Title bar confirm: keeps the chosen transition.
 */
final class CutToConfirmClickListener implements View.OnClickListener {
    final CutToFragment fragment;

    CutToConfirmClickListener(CutToFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dealConfirm();
    }
}
