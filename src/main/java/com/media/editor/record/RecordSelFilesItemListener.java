/*
 * Opens a preview of the tapped recording in the parent fragment; the item data must be a
 * RecordItem, and taps are ignored while no parent fragment is set.
 */
package com.media.editor.record;

import androidx.recyclerview.widget.RecyclerView;

class RecordSelFilesItemListener implements com.media.editor.widget.draglayout.DragAdapter.OnItemClickListener {

    final RecordSelFilesView filesView;

    RecordSelFilesItemListener(RecordSelFilesView filesView) {
        this.filesView = filesView;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position, Object data) {
        if (filesView.parentFragment != null) {
            filesView.parentFragment.openPreview((RecordItem) data);
        }
    }
}
