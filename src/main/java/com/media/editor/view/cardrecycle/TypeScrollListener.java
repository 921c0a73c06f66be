/*
 * Adds the opposite of each horizontal scroll delta to overScrollOffset; vertical deltas are
 * ignored.
 */
package com.media.editor.view.cardrecycle;

import androidx.recyclerview.widget.RecyclerView;

/** Keeps a CardRecycleView's overScrollOffset in step with its scrolling. */
class TypeScrollListener extends RecyclerView.OnScrollListener {
    final CardRecycleView typeRecycler;

    TypeScrollListener(CardRecycleView typeRecycler) {
        this.typeRecycler = typeRecycler;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // For example, a dx of 30 lowers the offset by 30.
        typeRecycler.overScrollOffset += -dx;
    }
}
