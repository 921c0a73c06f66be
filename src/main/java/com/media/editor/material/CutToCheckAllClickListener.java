package com.media.editor.material;

import android.view.View;

/**
 * Toggles "apply to all clips", which confirm reads from the check icon.
 */
final class CutToCheckAllClickListener implements View.OnClickListener {
    final CutToFragment fragment;

    CutToCheckAllClickListener(CutToFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.checkAllIcon.setSelected(!fragment.checkAllIcon.isSelected());
    }
}
