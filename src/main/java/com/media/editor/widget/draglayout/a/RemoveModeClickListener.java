/*
 * Each bound item of an EditableListAdapter gets one of these, built in onBindViewHolder with the
 * adapter and holder; a tap reads the holder's current adapter position and skips holders no
 * longer in the adapter.
 */
package com.media.editor.widget.draglayout.a;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Handles taps on items of an EditableListAdapter. In remove mode nothing happens unless a
 * removed listener is set; outside it the tap goes to the click listener.
 */
class RemoveModeClickListener implements View.OnClickListener {
    final EditableListAdapter adapter;
    final RecyclerView.ViewHolder holder;

    RemoveModeClickListener(EditableListAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.removedListener != null || !adapter.removeMode) {
            final int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                if (adapter.removeMode) {
                    // Removals are at least 1000 ms apart: after one at 5000 ms, a tap at 5600 ms
                    // is ignored and a tap at 6000 ms removes; lastRemoveTime starts at 0, so the
                    // first tap passes.
                    if (System.currentTimeMillis() - adapter.lastRemoveTime >= 1000) {
                        if (adapter.removedListener != null) {
                            adapter.removedListener.onItemRemoved(position, adapter.items.get(position));
                        }
                        adapter.removeItem(holder.getAdapterPosition());
                        adapter.lastRemoveTime = System.currentTimeMillis();
                    }
                } else if (adapter.itemClickListener != null) {
                    adapter.itemClickListener.onItemClick(holder, position, adapter.items.get(position));
                }
            }
        }
    }
}
