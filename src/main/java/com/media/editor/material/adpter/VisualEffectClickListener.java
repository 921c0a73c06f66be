package com.media.editor.material.adpter;

import android.view.View;

/** Click on an item of the visual-effect menu: hands its position to the adapter's listener. */
class VisualEffectClickListener implements View.OnClickListener {
    private final VisualEffectCategoryItemAdapter adapter;
    private final int position;

    VisualEffectClickListener(VisualEffectCategoryItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.lastClickTime = System.currentTimeMillis();
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }
}
