package com.media.editor.material.fragment;

import android.view.View;

/**
 * "Use for all": checking it gives every matching PIP sticker the chosen blend mode.
 */
class PIPSettingUseForAllClickListener implements View.OnClickListener {
    final PIPSettingFragment fragment;

    PIPSettingUseForAllClickListener(PIPSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        boolean checked = !fragment.checkAllImage.isSelected();
        fragment.checkAllImage.setSelected(checked);
        if (checked) {
            fragment.applyLayerCombineToStickers();
        }
    }
}
