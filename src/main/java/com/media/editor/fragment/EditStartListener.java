package com.media.editor.fragment;

import com.media.editor.material.helper.StickerHelper;
import com.media.editor.uiInterface.editor_context;

/**
 * Told when a new progress bar has been added; selects it on the timeline and opens its editor.
 */
class EditStartListener implements StickerHelper.StickerAddCallback {

    final EditBarHandler editBarHandler;

    EditStartListener(EditBarHandler editBarHandler) {
        this.editBarHandler = editBarHandler;
    }

    @Override
    public void onStickerAdded(int index) {
        editBarHandler.editFragment.frameSlideFragment.setSelection(-1, index);
        editBarHandler.editFragment.frameSlideFragment.refresh();
        editBarHandler.editFragment.onStickerSelectChanged(true, index, editor_context.getInstance().progressSticker);
    }
}
