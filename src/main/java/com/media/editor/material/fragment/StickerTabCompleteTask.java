/*
 * UI-thread completion step for a sticker in the tab grid. It hides the progress view, refreshes
 * the adapter and tells the item's listener the file path. It calls dispatchSticker only while the
 * shared stickerStartTime is not -1.
 */
package com.media.editor.material.fragment;

import android.view.View;

import common.logger.Logger2;

class StickerTabCompleteTask implements Runnable{
    final StickerTabDownloadCallback parent;

    StickerTabCompleteTask(StickerTabDownloadCallback stickerTabDownloadCallback){
        parent=stickerTabDownloadCallback;
    }

    public void run() {
        Logger2.debug("FragmentSubtitleTabItem", " completed: ");
        parent.holder.downloadProgress.setVisibility(View.GONE);
        // A full refresh lets the grid show the LOADED status set before this task was posted.
        parent.item.adapter.notifyDataSetChanged();

        if (parent.item.listener != null) {
            parent.item.listener.onDownloadCompleted(parent.filePath);
        }
        // With stickerStartTime at -1 the sticker is not dispatched, although the download is
        // already reported.
        if (FragmentStickerClassify.stickerStartTime != -1) {
            parent.item.dispatchSticker(parent.position, parent.material, parent.filePath);
        }
    }
}
