package com.media.editor.material.fragment;

import android.view.View;

/**
 * Confirm keeps the blend settings already applied to the sticker and closes the panel.
 */
class PIPSettingConfirmClickListener implements View.OnClickListener {
    final PIPSettingFragment fragment;

    PIPSettingConfirmClickListener(PIPSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.close();
    }
}
