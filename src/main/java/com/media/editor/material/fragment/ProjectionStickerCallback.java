/*
 * Copies the projection dialog's shadow colour, alpha and width onto each visited subtitle sticker
 * and asks the StickerController to refresh it.
 */
package com.media.editor.material.fragment;

import com.media.editor.material.listener.StickerActionListener;

import android.text.TextUtils;
import android.view.View;

import com.media.editor.video.data.XunfeiSubtitleSticker;

class ProjectionStickerCallback implements StickerActionListener {
    final FragmentDialogFontProjection dialog;

    ProjectionStickerCallback(FragmentDialogFontProjection fragmentDialogFontProjection) {
        this.dialog = fragmentDialogFontProjection;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public void onBatchFinished() {
    }

    @Override
    public void visit(View sticker, XunfeiSubtitleSticker mPasterSticker) {
        if (mPasterSticker == null) {
            return;
        }
        // The seek progress becomes a fraction of the range, so 30 over a range of 60 gives 0.5.
        float alpha = this.dialog.alphaProgress * 1.0f / (FragmentDialogFontProjection.maxAlpha - FragmentDialogFontProjection.minAlpha);
        // Without a colour, nothing is set and the sticker is not refreshed.
        if (TextUtils.isEmpty(this.dialog.shadowColor)) {
            return;
        }
        mPasterSticker.setFontProjectionColor(this.dialog.shadowColor);
        // An out-of-range alpha or a negative width is skipped on its own, while the colour still
        // applies.
        if (alpha >= 0.0f && alpha <= 1.0f) {
            mPasterSticker.setFontProjectionAlpha(alpha);
        }
        if (this.dialog.shadowWidth >= 0.0f) {
            mPasterSticker.setFontProjectionWidth(this.dialog.shadowWidth);
        }
        com.media.editor.video.StickerController.getInstance().updateSticker(mPasterSticker, false);
    }
}
