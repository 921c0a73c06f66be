package com.media.editor.frames;

import android.view.View;

/**
 * Click on a row of the frame background list: the row's position is read from the view's tag
 * and its item handed to the adapter's listener.
 */
class BackgroundClickHandler implements View.OnClickListener {
    final FrameBackgroundAdapter adapter;
    final View view;

    BackgroundClickHandler(FrameBackgroundAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Object tag = view.getTag();
        if (!(tag instanceof Integer) || adapter.itemClickListener == null) {
            return;
        }
        adapter.itemClickListener.onItemClick(view, adapter.frames.get((Integer) tag));
    }
}
