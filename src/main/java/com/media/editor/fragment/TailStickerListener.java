package com.media.editor.fragment;

import com.media.editor.material.helper.PipControllerHelper;

/**
 * Redraws the timeline once the tail sticker is added.
 */
class TailStickerListener implements PipControllerHelper.OnStickerAddedListener {
    final Fragment_Edit fragment;

    TailStickerListener(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStickerAdded(int index) {
        fragment.frameSlideFragment.invalidateAllViews();
    }
}
