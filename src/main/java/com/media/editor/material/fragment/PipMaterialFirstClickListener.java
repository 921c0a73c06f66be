/*
 * Reloads material through the fragment's presenter when clicked.
 */
package com.media.editor.material.fragment;

import android.view.View;

class PipMaterialFirstClickListener implements View.OnClickListener {
    final FragmentPIPMaterial fragment;

    PipMaterialFirstClickListener(FragmentPIPMaterial fragmentPIPMaterial) {
        this.fragment = fragmentPIPMaterial;
    }

    @Override
    public void onClick(View view) {
        fragment.presenter.reload();
    }
}
