package com.media.editor.material.adpter;

import android.view.View;

/**
 * Set on each font's download button; it holds the adapter so it can reach the select listener.
 */
class TypefaceItemClickListener implements View.OnClickListener {
    final TypefaceListAdapter adapter;

    TypefaceItemClickListener(TypefaceListAdapter typefaceListAdapter) {
        this.adapter = typefaceListAdapter;
    }

    @Override
    public void onClick(View view) {
        // Only reads the select listener; the click triggers no action.
        TypefaceListAdapter.TypefaceSelectListener listener = this.adapter.selectListener;
    }
}
