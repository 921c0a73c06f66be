/*
 * Click handler fixed to one tab position that forwards the tap to the adapter's
 * itemClickListener, read at click time and skipped when unset.
 */
package com.media.editor.material.adpter;

import android.view.View;

class TabItemClickListener3 implements View.OnClickListener {
    final TabItemAdapter adapter;
    final int position;

    TabItemClickListener3(TabItemAdapter adapter, int position) {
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
