package com.media.editor.material.adpter;

import android.view.View;

/**
 * Passes the bound position to the adapter's item listener, looked up on each click; does nothing
 * when none is set.
 */
class FrameAdjustPreSettingItemViewClickListener implements View.OnClickListener {
    final FrameAdjustPreSettingItemAdapter adapter;
    final int position;

    FrameAdjustPreSettingItemViewClickListener(FrameAdjustPreSettingItemAdapter adapter, int position) {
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
