package com.media.editor.material;

import android.view.View;

/**
 * Cancel button (icon or text) of the material choice bar.
 */
final class GuideCancelClickListener implements View.OnClickListener {
    final StickerGuideBuilder.MaterialApplyListener listener;

    GuideCancelClickListener(StickerGuideBuilder.MaterialApplyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onCancel();
    }
}
