package com.media.editor.material.fragment;

/**
 * After a material refresh the opacity seek bar shows the bound sticker's intensity again.
 */
class PIPSettingRefreshRunnable implements Runnable {
    final PIPSettingFragment fragment;

    PIPSettingRefreshRunnable(PIPSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.pipVideoSticker != null && fragment.seekBarLayout != null) {
            fragment.seekBarLayout.setSeekBarProgress(fragment.pipVideoSticker.getLayerIntensity());
        }
    }
}
