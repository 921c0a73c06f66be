/*
 * Download-icon click handler for TypefaceAdapter2. It reports the item at the adapter's
 * pendingScrollPosition, together with the tapped row's view, to itemSelectListener.
 */
package com.media.editor.material.adpter;

import android.view.View;

class RecyclerDownloadClickListener implements View.OnClickListener {
    final TypefaceAdapter2 adapter;

    RecyclerDownloadClickListener(TypefaceAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The range check skips the call when pendingScrollPosition is -1 or past the end of the
        // list. The row view comes from the holder that onBindViewHolder stored as the icon's tag.
        if (adapter.itemSelectListener != null && adapter.pendingScrollPosition < adapter.dataList.size()
                && adapter.pendingScrollPosition > -1) {
            adapter.itemSelectListener.onItemSelected(adapter.pendingScrollPosition,
                    adapter.dataList.get(adapter.pendingScrollPosition), ((TypefaceAdapter2.ItemViewHolder) v.getTag()).itemView);
        }
    }
}
