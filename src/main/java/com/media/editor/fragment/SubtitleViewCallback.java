package com.media.editor.fragment;

import com.media.editor.video.StickerController;
import com.media.editor.video.data.SubtitleSticker;

/**
 * Passes sticker selection on the preview to the editor: a selected sticker becomes current and
 * is shown on the timeline (a text or word art also opens its edit page, as the cover page's
 * listener does), a removed one is deleted, and finishing closes the sticker edit.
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

    @Override
    public void onItemRemoved(int stickerId) {
        fragment.removeSticker(stickerId);
    }

    @Override
    public void onFinish() {
        fragment.onEditorClosed();
    }
}
