package com.media.editor.material.audio;

import com.media.editor.material.StickerGuideBuilder;

/**
 * Both bar buttons close the volume dialog; the values were applied as they changed.
 */
class ConfirmListener implements StickerGuideBuilder.MaterialApplyListener {
    private final VolumeDialogFragment fragment;

    ConfirmListener(VolumeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment.dismiss();
    }

    @Override
    public void onApply() {
        fragment.dismiss();
    }
}
