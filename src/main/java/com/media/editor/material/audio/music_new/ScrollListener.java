package com.media.editor.material.audio.music_new;

import android.widget.AbsListView;

/**
 * Keeps the list's item count for canLoadMore, and loads more when a fling settles on the last
 * row.
 */
class ScrollListener implements AbsListView.OnScrollListener {
    final SwipeRefreshView view;

    ScrollListener(SwipeRefreshView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view.canLoadMore()) {
            view.loadData();
        }
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        view.totalItemCount = totalItemCount;
    }
}
