/*
 * Shows one progress update on a tab-grid sticker on the UI thread. It converts the percent to a
 * 0–360 value, sets the percent text, redraws, and passes both values to the item's listener.
 */
package com.media.editor.material.fragment;

class StickerTabProgressTask implements Runnable{
    final StickerTabDownloadCallback parent;
    final int percent;

    StickerTabProgressTask(StickerTabDownloadCallback stickerTabDownloadCallback,int progress){
        parent=stickerTabDownloadCallback;
        percent=progress;
    }

    public void run() {
        // For example, 75 percent becomes 270, and 1 percent becomes 3.6, which truncates to 3.
        int pro=(int) (3.6D * percent);
        parent.holder.downloadProgress.setProgress(pro);
        parent.holder.downloadProgress.setText(percent + "%");
        parent.holder.downloadProgress.invalidate();
        if (parent.item.listener != null) {
            // The listener gets the scaled value and the raw percent together.
            parent.item.listener.onProgress(parent.downloader, pro, percent);
        }
        if (FragmentStickerClassify.stickerStartTime == -1) {
        }
    }
}
