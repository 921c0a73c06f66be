package com.media.editor.material.fragment;

import com.media.editor.material.StickerGuideBuilder;

/**
 * The sticker guide bar: cancel drops the sticker just added, apply keeps it.
 */
class StickerGuideListener implements StickerGuideBuilder.MaterialApplyListener {
    final FragmentStickerClassify fragment;

    StickerGuideListener(FragmentStickerClassify fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment.cancelSticker();
    }

    @Override
    public void onApply() {
        fragment.confirm();
    }
}
