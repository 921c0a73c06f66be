/*
 * Tap handler fixed to one strip position that forwards the tap to the adapter's
 * itemClickListener, read at click time so listener changes after binding still apply.
 */
package com.media.editor.material.adpter;

import android.view.View;

class FocusItemClickListener implements View.OnClickListener {
    final FocusChangeAdapter adapter;
    final int position;

    FocusItemClickListener(FocusChangeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(position);
        }
    }
}
