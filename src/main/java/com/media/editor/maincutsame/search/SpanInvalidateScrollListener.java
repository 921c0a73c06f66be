/*
 * Scroll listener that, on every scroll state change, clears the cached item-to-span mapping of
 * the host's staggered layout manager, which also requests a new layout.
 */
package com.media.editor.maincutsame.search;

import androidx.recyclerview.widget.RecyclerView;

class SpanInvalidateScrollListener extends RecyclerView.OnScrollListener {
    final MainTemplateSearchFragment host;

    SpanInvalidateScrollListener(MainTemplateSearchFragment host) {
        this.host = host;
    }

    @Override
    public void onScrollStateChanged(RecyclerView rv, int state) {
        super.onScrollStateChanged(rv, state);
        host.staggeredLayoutManager.invalidateSpanAssignments();
    }
}
