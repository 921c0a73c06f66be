/*
 * When the font color dialog opened by StickerTextEditCallback.onColor is dismissed, tells the
 * host's stickerListener, if any, that SUBTITLE material is hidden again.
 */
package com.media.editor.material.helper;

import android.content.DialogInterface;

import com.media.editor.material.bean.MaterialTypeEnum;

class ColorDismissListener implements DialogInterface.OnDismissListener {
    final StickerTextEditCallback outer;

    ColorDismissListener(StickerTextEditCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (outer.host.stickerListener != null) {
            outer.host.stickerListener.onMaterialVisibilityChanged(MaterialTypeEnum.SUBTITLE, false);
        }
    }
}
