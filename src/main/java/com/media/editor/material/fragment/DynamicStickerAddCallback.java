package com.media.editor.material.fragment;

import com.media.editor.material.helper.PipControllerHelper;
import com.media.editor.material.helper.StickerHelper;

/**
 * Keeps the index of a dynamic sticker once the editor has added it, so the panel can remove or
 * select it later.
 */
class DynamicStickerAddCallback implements StickerHelper.StickerAddCallback, PipControllerHelper.OnStickerAddedListener {
    final FragmentStickerClassify fragment;

    DynamicStickerAddCallback(FragmentStickerClassify fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStickerAdded(int index) {
        fragment.stickerId = index;
    }
}
