/*
 * Forwards a download-icon tap to the adapter's listener, if one is set, with the bound position,
 * the bean now at that position, and the stored row view rather than the tapped icon.
 */
package com.media.editor.material.adpter;

import android.view.View;


class PIPOfficalItemClickListener implements View.OnClickListener {
    final MaterialAdapter adapter;
    final int position;
    final View view;

    PIPOfficalItemClickListener(MaterialAdapter adapter, int position, View view) {
        this.adapter = adapter;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, adapter.dataList.get(position), this.view);
        }
    }
}
