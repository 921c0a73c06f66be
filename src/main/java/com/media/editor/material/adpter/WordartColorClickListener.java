package com.media.editor.material.adpter;

import android.view.View;

/**
 * Passes the bound position to the adapter's item listener, looked up on each click; does nothing
 * when none is set.
 */
class WordartColorClickListener implements View.OnClickListener {
    final WordartColorItemAdapter adapter;
    final int position;

    WordartColorClickListener(WordartColorItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }
}
