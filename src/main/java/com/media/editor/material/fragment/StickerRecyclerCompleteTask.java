/*
 * UI-thread tail of a finished recycler sticker download. It hides the item's progress view,
 * redraws the adapter and reports the file path to the fragment's listener. It dispatches the
 * sticker event only when the shared stickerStartTime is not -1.
 */
package com.media.editor.material.fragment;

import android.view.View;

import common.logger.Logger2;

class StickerRecyclerCompleteTask implements Runnable{
    /**
     * Gives access to the holder, position, material and filePath captured when the download
     * began.
     */
    final StickerRecyclerDownloadCallback parent;

    StickerRecyclerCompleteTask(StickerRecyclerDownloadCallback stickerRecyclerDownloadCallback){
        parent=stickerRecyclerDownloadCallback;
    }

    public void run() {
        Logger2.debug("FragmentSubtitleTabItem", " completed: ");
        parent.holder.downloadProgress.setVisibility(View.GONE);
        // Redraws every row so the item's LOADED status, set before this task was posted, is
        // shown.
        parent.fragment.adapter.notifyDataSetChanged();

        if (parent.fragment.listener != null) {
            parent.fragment.listener.onDownloadCompleted(parent.filePath);
        }
        // A stickerStartTime of -1 suppresses the dispatch; the download still counts as complete
        // and the listener has already been told.
        if (FragmentStickerClassify.stickerStartTime != -1) {
            parent.fragment.dispatchStickerEvent(parent.position, parent.material, parent.filePath);
        }
    }
}
