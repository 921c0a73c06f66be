/*
 * Subtitle edit callback bound to one sticker; on confirm it sends the new text to the editor
 * fragment's applyImageTextChange.
 */
package com.media.editor.fragment;

import com.media.editor.material.fragment.FragmentSubtitleViewEdit;
import com.media.editor.video.data.BaseSticker;

/**
 * A confirmed subtitle edit puts the new text on the sticker's view.
 */
class SubtitleEditListener implements FragmentSubtitleViewEdit.SubtitleEditCallback {
    final Fragment_Edit fragment;
    final BaseSticker sticker;

    SubtitleEditListener(Fragment_Edit fragment, BaseSticker sticker) {
        this.fragment = fragment;
        this.sticker = sticker;
    }

    @Override
    public void onResult(boolean confirmed, String text, String extra) {
        // A cancelled edit (confirmed false) changes nothing; extra is not read in either case.
        if (confirmed) {
            // The target view is read from the preview when the result arrives, while the sticker
            // is the one fixed at construction.
            fragment.applyImageTextChange(fragment.mSubtitleView.getCurImageView(), sticker, text);
        }
    }
}
