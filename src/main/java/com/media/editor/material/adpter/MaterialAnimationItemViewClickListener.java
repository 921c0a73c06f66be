package com.media.editor.material.adpter;

import android.view.View;

/**
 * Passes the bound position to the adapter's item listener, looked up on each click; does nothing
 * when none is set.
 */
class MaterialAnimationItemViewClickListener implements View.OnClickListener {
    final MaterialAnimationAdapter adapter;
    final int position;

    MaterialAnimationItemViewClickListener(MaterialAnimationAdapter adapter, int position) {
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
