/*
 * Click handler that reports the position fixed at construction to the listener of a
 * PIPOfficalListItemsAdapter; taps are dropped while no listener is set.
 */
package com.media.editor.material.adpter;

import android.view.View;

class PIPOfficalListClickListener implements View.OnClickListener {
    final PIPOfficalListItemsAdapter adapter;
    final int position;

    PIPOfficalListClickListener(PIPOfficalListItemsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }

    }
}
