package com.media.editor.material.fragment;

import com.media.editor.material.adpter.PIPSettingMixItemAdapter;

/**
 * Applies the tapped mix (blend mode) to the picture-in-picture sticker.
 */
class PIPSettingMixItemClickListener implements PIPSettingMixItemAdapter.PIPSettingMixClickListener {
    final PIPSettingFragment fragment;

    PIPSettingMixItemClickListener(PIPSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMixItemClick(int position) {
        fragment.selectMix(position);
    }
}
