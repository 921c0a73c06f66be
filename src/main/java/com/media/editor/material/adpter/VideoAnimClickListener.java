/*
 * Click handler created on each bind that reports the item's bound position and root layout to the
 * adapter's item click listener.
 */
package com.media.editor.material.adpter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class VideoAnimClickListener implements View.OnClickListener {
    final VideoAnimAdapter adapter;
    final int position;
    final RecyclerView.ViewHolder holder;

    VideoAnimClickListener(VideoAnimAdapter videoAnimAdapter, int position, RecyclerView.ViewHolder viewHolder) {
        this.adapter = videoAnimAdapter;
        this.position = position;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so one set after binding still applies; null makes
        // the tap a no-op.
        if (this.adapter.itemClickListener != null) {
            // The root layout is passed on, not the clicked view.
            this.adapter.itemClickListener.onItemClick(this.position, ((VideoAnimAdapter.VideoAnimViewHolder) this.holder).rootLayout);
        }
    }
}
