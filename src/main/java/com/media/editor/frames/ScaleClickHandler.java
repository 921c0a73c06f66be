package com.media.editor.frames;

import android.view.View;

/**
 * Click on a row of the frame scale list: the row's position is read from the view's tag, which
 * bindHolder sets on every bind, and handed to the adapter's listener.
 */
class ScaleClickHandler implements View.OnClickListener {
    final FrameScaleAdapter adapter;
    final View view;

    ScaleClickHandler(FrameScaleAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Object tag = view.getTag();
        if (!(tag instanceof Integer) || adapter.itemClickListener == null) {
            return;
        }
        int position = (Integer) tag;
        adapter.itemClickListener.onItemClick(view, adapter.items.get(position), position);
    }
}
