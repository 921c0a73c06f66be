/*
 * UI-thread step that shows one download progress update on a recycler sticker item. It maps the
 * percent to a 0–360 value for the progress view, labels it with the percent and forwards both
 * numbers to the fragment's listener.
 */
package com.media.editor.material.fragment;

class StickerRecyclerProgressTask implements Runnable{
    final StickerRecyclerDownloadCallback parent;
    final int percent;

    StickerRecyclerProgressTask(StickerRecyclerDownloadCallback stickerRecyclerDownloadCallback, int progress){
        parent=stickerRecyclerDownloadCallback;
        percent=progress;
    }

    public void run() {
        // Scales 0–100 to 0–360: 50 gives 180, while 33 gives 118.8, which the cast truncates to
        // 118.
        int pro=(int) (3.6D * percent);
        parent.holder.downloadProgress.setProgress(pro);
        parent.holder.downloadProgress.setText(percent + "%");
        parent.holder.downloadProgress.invalidate();
        if (parent.fragment.listener != null) {
            // The listener receives the downloader together with the scaled and the raw value.
            parent.fragment.listener.onProgress(parent.downloader, pro, percent);
        }
        if (FragmentStickerClassify.stickerStartTime == -1) {
        }
    }
}
