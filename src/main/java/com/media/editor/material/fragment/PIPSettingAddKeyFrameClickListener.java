package com.media.editor.material.fragment;

import android.view.View;

/**
 * The add button opens the key frame panel for the blend intensity.
 */
class PIPSettingAddKeyFrameClickListener implements View.OnClickListener {
    final PIPSettingFragment fragment;

    PIPSettingAddKeyFrameClickListener(PIPSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showKeyFrameSetFragment();
    }
}
