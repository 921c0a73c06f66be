/*
 * Keeps the result adapter told which rows are on screen. Each time the list's scroll state
 * changes, the first and last visible positions from a LinearLayoutManager are passed to
 * setVisibleRange. Other layout managers and a null adapter are skipped, and scroll movement
 * itself adds nothing beyond the default behaviour.
 */
package com.media.editor.material.audio.music_new;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class VisibleRangeScrollListener extends RecyclerView.OnScrollListener {

    final Fragment_Music_Search_Dialog dialog;

    VisibleRangeScrollListener(Fragment_Music_Search_Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            // Either position is RecyclerView.NO_POSITION (-1) when no item is visible, and that
            // value is passed on unchanged.
            int lastVisibleItem = llm.findLastVisibleItemPosition();
            int firstVisibleItem = llm.findFirstVisibleItemPosition();
            if (dialog.resultAdapter != null) {
                dialog.resultAdapter.setVisibleRange(firstVisibleItem, lastVisibleItem);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
