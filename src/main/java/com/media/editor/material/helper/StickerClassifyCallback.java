/*
 * Reacts to the sticker classify panel being shown or hidden. Both cases keep editing enabled on
 * the host's subtitle view and set its material layout visibility to match. Both also report
 * STICKER visibility to stickerListener when one is set.
 */
package com.media.editor.material.helper;

import com.media.editor.material.BaseMaterialHelper;
import com.media.editor.material.bean.MaterialTypeEnum;

class StickerClassifyCallback implements BaseMaterialHelper.VisibilityListener {
    final StickerHelper host;

    StickerClassifyCallback(StickerHelper host) {
        this.host = host;
    }

    @Override
    public void onShow() {
        // Clearing the selection happens on show only; hiding leaves the current selection as it
        // is.
        host.mSubtitleView.unselectCurrentView();
        host.mSubtitleView.editEnabled = true;//允许编辑
        host.mSubtitleView.setMaterialLayoutVisible(true);
        if (host.stickerListener != null) {
            host.stickerListener.onMaterialVisibilityChanged(MaterialTypeEnum.STICKER, true);
        }
    }

    @Override
    public void onHide() {
        host.mSubtitleView.editEnabled = true;//允许编辑
        host.mSubtitleView.setMaterialLayoutVisible(false);
        if (host.stickerListener != null) {
            host.stickerListener.onMaterialVisibilityChanged(MaterialTypeEnum.STICKER, false);
        }
    }
}
