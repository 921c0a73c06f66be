/*
 * Handles the sticker delete popup. Dismissing it clears the subtitle view's selection. Delete
 * removes the host's current sticker from the StickerController singleton by its index, or logs an
 * error when no sticker is current.
 */
package com.media.editor.material.helper;

import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.pop.subpop.StickerDeletePop;
import com.media.editor.video.StickerController;

import common.logger.Logger2;

class StickerPopCallback implements StickerDeletePop.DeleteCallback {
    final StickerHelper host;

    StickerPopCallback(StickerHelper host) {
        this.host = host;
    }

    @Override
    public void dismiss() {
        host.mSubtitleView.unselectCurrentView();
    }

    @Override
    public void delete() {
        host.mSubtitleView.isCurrentViewVisible();
        if (host.currentSticker != null) {
            StickerController.getInstance().removeSticker(host.currentSticker.getIndex());
        } else {
            // The log uses Fragment_Edit's class name as its tag, and the message ends with the
            // sticker's value, which here is always "null".
            Logger2.error(Fragment_Edit.class.getName()
                    , " deleteSticker mSticker is null "
                        + String.valueOf(host.currentSticker));
        }
    }
}
