/*
 * Sticker visitor that uses the font helper to put the font at fontPath, together with
 * materialPath, on each subtitle view it is handed; when the change came from a tap, it also posts
 * that sticker's size under its index.
 */
package com.media.editor.material.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.media.editor.material.listener.StickerActionListener;
import com.media.editor.video.data.XunfeiSubtitleSticker;

/**
 * Puts the chosen typeface on each Xunfei subtitle of the group; after a tap the sticker's size is
 * posted again, since the new font changes it.
 */
class SubtitleFontApplyCallback implements StickerActionListener {
    final FragmentFontTypefaceMain fragment;
    final String materialPath;
    final String fontPath;
    final boolean fromClick;

    SubtitleFontApplyCallback(FragmentFontTypefaceMain fragment, String materialPath, String fontPath, boolean fromClick) {
        this.fragment = fragment;
        this.materialPath = materialPath;
        this.fontPath = fontPath;
        this.fromClick = fromClick;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public void onBatchFinished() {
    }

    @Override
    public void visit(View view, XunfeiSubtitleSticker sticker) {
        try {
            // A cast failure is printed, and the visit goes on to the size step.
            fragment.fontHelper.applyTypefaceToSticker((RelativeLayout) view, materialPath, fontPath, true, sticker);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // All three conditions must hold: a non-tap apply, a null sticker or a null helper skips
        // the size post.
        if (fromClick && sticker != null && fragment.stickerHelper != null) {
            fragment.stickerHelper.postStickerSizeWithFlag((RelativeLayout) view, true, sticker.getIndex());
        }
    }
}
