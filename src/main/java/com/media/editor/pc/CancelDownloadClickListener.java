/*
 * PCMsgAdapter builds one of these per row, with that row's download task, target path and view
 * holder; a click pauses the task and resets only that row.
 */
package com.media.editor.pc;

import android.view.View;

import com.liulishuo.filedownloader.BaseDownloadTask;

import java.io.File;

/**
 * Tapping the progress wheel stops the download, drops the partial file and brings the download
 * button back.
 */
class CancelDownloadClickListener implements View.OnClickListener {
    final PCMsgAdapter adapter;
    final BaseDownloadTask task;
    final String filePath;
    final PCMsgAdapter.PCMsgViewHolder holder;

    CancelDownloadClickListener(PCMsgAdapter adapter, BaseDownloadTask task, String filePath, PCMsgAdapter.PCMsgViewHolder holder) {
        this.adapter = adapter;
        this.task = task;
        this.filePath = filePath;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The task is paused, not removed, and the delete's result is ignored, so a file that was
        // never written causes no error.
        task.pause();
        new File(filePath).delete();
        // The row gets its pre-download look back, but the action button keeps its current icon
        // and click listener.
        holder.progressWheel.setVisibility(View.GONE);
        holder.actionButton.setVisibility(View.VISIBLE);
    }
}
