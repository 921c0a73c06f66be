package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.material.MaterialManager;

/**
 * Cancel puts back the blend mode and intensity the sticker had when it was bound, then closes
 * the panel.
 */
class PIPSettingCancelClickListener implements View.OnClickListener {
    final PIPSettingFragment fragment;

    PIPSettingCancelClickListener(PIPSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.pipVideoSticker != null) {
            fragment.pipVideoSticker.setLayerCombine(fragment.layerCombine);
            fragment.pipVideoSticker.setLayerIntensity(fragment.layerIntensity);
            MaterialManager.getInstance().updatePipSticker(-1, fragment.pipVideoSticker, true, false);
        }
        fragment.close();
    }
}
