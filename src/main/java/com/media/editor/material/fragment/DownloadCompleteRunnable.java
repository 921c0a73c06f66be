/*
 * Finishes a material download in the UI. It hides the item's progress view, refreshes the list
 * and passes the file path to the fragment's progress listener, if one is set.
 */
package com.media.editor.material.fragment;

import android.view.View;

import common.logger.Logger2;

class DownloadCompleteRunnable implements Runnable {
    final ProgressHolder holder;

    DownloadCompleteRunnable(ProgressHolder progressHolder) {
        holder = progressHolder;
    }

    @Override
    public void run() {
        Logger2.error(FragmentPIPMaterial.class.getName(), " completed: ");
        holder.binding.progressView.setVisibility(View.GONE);
        // The whole adapter is refreshed, not only the finished row.
        holder.fragment.adapter.notifyDataSetChanged();
        if (holder.fragment.progressListener != null) {
            holder.fragment.progressListener.onDownloadComplete(holder.filePath);
        }
    }
}
