package com.media.editor.material;

import android.view.View;

/**
 * Seek bar panel confirm: applies the dragged pitch, shows it on the custom item and moves the
 * panel down.
 */
class ConfirmClickListener implements View.OnClickListener {
    final InflexionFragment fragment;

    ConfirmClickListener(InflexionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.contentLinear.setInflexionToMlt(fragment.inflexion);
        fragment.contentLinear.setSelectItem_out(fragment.inflexion);
        fragment.contentLinear.getMAdapter().notifyDataSetChanged();
        fragment.seekBarDialogView.setTranslationY(fragment.bottomContentHeight);
    }
}
