/*
 * Installed by PlayCourseRecyclerAdapter when it is attached to a GridLayoutManager, so the row
 * that getItemViewType marks as footer fills the whole width: with a span count of 2 the footer
 * reports 2.
 */
package com.media.editor.homepage.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

class FooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final PlayCourseRecyclerAdapter adapter;
    final GridLayoutManager layoutManager;

    FooterSpanSizeLookup(PlayCourseRecyclerAdapter adapter, GridLayoutManager gridLayoutManager) {
        this.adapter = adapter;
        layoutManager = gridLayoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // The footer takes every span and items take one.
        return (adapter.getItemViewType(position) == PlayCourseRecyclerAdapter.TYPE_FOOTER) ? layoutManager.getSpanCount() : 1;
    }
}
