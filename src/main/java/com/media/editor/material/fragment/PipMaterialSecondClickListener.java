/*
 * Reloads material through the fragment's presenter when clicked. It does the same as the first
 * click listener.
 */
package com.media.editor.material.fragment;

import android.view.View;

class PipMaterialSecondClickListener implements View.OnClickListener {
    final FragmentPIPMaterial fragment;

    PipMaterialSecondClickListener(FragmentPIPMaterial fragmentPIPMaterial) {
        this.fragment = fragmentPIPMaterial;
    }

    @Override
    public void onClick(View view) {
        fragment.presenter.reload();
    }
}
