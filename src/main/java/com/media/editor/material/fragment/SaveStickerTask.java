/*
 * Persists one sticker through StickerStoreDataBase, using the classify fragment's context.
 * Because it is a Runnable, the write happens only when, and on whatever thread, the task is run.
 */
package com.media.editor.material.fragment;

import com.media.editor.maincutsame.sticker.StickerStoreBean;
import com.media.editor.maincutsame.sticker.StickerStoreDataBase;

class SaveStickerTask implements Runnable {

    final FragmentStickerClassify classify;
    final StickerStoreBean sticker;
    SaveStickerTask(FragmentStickerClassify fragmentStickerClassify, StickerStoreBean stickerStoreBean) {
        this.classify = fragmentStickerClassify;
        sticker = stickerStoreBean;
    }

    @Override
    public void run() {
        // Reads classify.context at run time rather than at construction, so a context set in
        // between is the one used.
        StickerStoreDataBase.saveSticker(classify.context, sticker);
    }
}
