package com.media.editor.fragment;

import com.media.editor.video.StickerController;
import com.media.editor.video.data.SubtitleSticker;

/**
 * Passes sticker selection on the preview to the editor: a selected sticker becomes current and
 * is shown on the timeline (a text or word art also opens its edit page, as the cover page's
 * listener does), and finishing closes the sticker edit.
 */
class SubtitleViewCallback implements com.media.editor.view.SubtitleView.SelectionListener {
    final Fragment_Edit fragment;

    SubtitleViewCallback(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int stickerId) {
        fragment.currentSticker = StickerController.getInstance().getSticker(stickerId);
        if (fragment.currentSticker != null) {
            fragment.frameSlideFragment.onStickerChanged(fragment.currentSticker);
            // the box's edit (SubtitleGestureListener.onEdit) opens the page the toolbar's edit opens
            if (fragment.currentSticker instanceof SubtitleSticker) {
                fragment.openSubtitleEdit(fragment.mSubtitleView.getCurImageView(), fragment.currentSticker);
            }
        }
    }

    /**
     * The preview's selection moved to stickerId (-1: none), as SubtitleView calls it when a finger
     * picks another layer; a known layer becomes current on the timeline and nothing is deleted.
     */
    @Override
    public void onItemRemoved(int stickerId) {
        com.media.editor.video.data.BaseSticker sticker = StickerController.getInstance().getSticker(stickerId);
        if (sticker != null) {
            fragment.currentSticker = sticker;
            fragment.frameSlideFragment.onStickerChanged(sticker);
        }
    }

    @Override
    public void onFinish() {
        fragment.onEditorClosed();
    }
}
