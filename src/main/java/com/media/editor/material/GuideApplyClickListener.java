package com.media.editor.material;

import android.view.View;

/**
 * Confirm button (icon or text) of the material choice bar.
 */
final class GuideApplyClickListener implements View.OnClickListener {
    final StickerGuideBuilder.MaterialApplyListener listener;

    GuideApplyClickListener(StickerGuideBuilder.MaterialApplyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onApply();
    }
}
