/*
 * Runs when a gesture ends: if the listener holds a child view, it syncs that child into its
 * sticker without saving, then refreshes the sticker from the view.
 */
package com.media.editor.view;

import com.media.editor.video.data.XunfeiSubtitleSticker;

class ApplyChildTask implements Runnable {
    final SubtitleGestureListener owner;
    ApplyChildTask(SubtitleGestureListener subtitleGestureListener) {
        this.owner = subtitleGestureListener;
    }

    @Override
    public void run() {
        if (owner.baseChildView != null) {
            // Both branches sync the same way. The only difference is the first flag passed to
            // updateStickerFromView: false for a XunfeiSubtitleSticker and true for any other
            // sticker.
            if(owner.baseChildView.getBaseSticker() instanceof XunfeiSubtitleSticker){
                owner.subtitleView.syncStickerNoSave(owner.baseChildView);
                owner.subtitleView.updateStickerFromView(false, false);
            }else{
                owner.subtitleView.syncStickerNoSave(owner.baseChildView);
                owner.subtitleView.updateStickerFromView(true, false);
            }
        }
    }
}
