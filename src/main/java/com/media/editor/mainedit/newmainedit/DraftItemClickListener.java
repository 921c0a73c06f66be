/*
 * Forwards a tap on a draft item to the adapter's listener, passing the position stored as the
 * view's tag during binding. It does nothing when no listener is set.
 */
package com.media.editor.mainedit.newmainedit;

import android.view.View;

class DraftItemClickListener implements View.OnClickListener {
    final DraftListAdapter adapter;

    DraftItemClickListener(DraftListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onDraftItemClick(view, (Integer) view.getTag());
        }
    }
}
