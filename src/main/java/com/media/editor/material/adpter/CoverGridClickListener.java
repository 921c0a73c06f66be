/*
 * Click handler fixed to one grid position that forwards each click to the adapter's
 * itemClickListener, which is read at click time so later listener changes apply.
 */
package com.media.editor.material.adpter;

import android.view.View;

class CoverGridClickListener implements View.OnClickListener {
    final CoverGridAdapter adapter;
    final int position;

    CoverGridClickListener(CoverGridAdapter adapter, int position) {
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
