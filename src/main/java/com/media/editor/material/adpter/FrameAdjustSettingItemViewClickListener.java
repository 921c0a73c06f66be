package com.media.editor.material.adpter;

import android.view.View;

/**
 * Passes the bound position to the adapter's item listener, looked up on each click; does nothing
 * when none is set.
 */
class FrameAdjustSettingItemViewClickListener implements View.OnClickListener {
    final FrameAdjustSettingItemAdapter adapter;
    final int position;

    FrameAdjustSettingItemViewClickListener(FrameAdjustSettingItemAdapter adapter, int position) {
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
