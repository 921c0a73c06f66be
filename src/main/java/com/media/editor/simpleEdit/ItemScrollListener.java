package com.media.editor.simpleEdit;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Records the visible adapter range of the clip list while it scrolls; the playhead line and the
 * drag measurement only look at holders inside it.
 */
class ItemScrollListener extends RecyclerView.OnScrollListener {
    final Fragment_MultiJoint fragment;

    ItemScrollListener(final Fragment_MultiJoint fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        this.fragment.firstIndex = this.fragment.linearLayoutManager.findFirstVisibleItemPosition();
        this.fragment.lastIndex = this.fragment.linearLayoutManager.findLastVisibleItemPosition();
    }
}
