package com.media.editor.homepage.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

class PlayCourseSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final PlayCourseAdapter adapter;
    final GridLayoutManager gridLayoutManager;

    PlayCourseSpanSizeLookup(PlayCourseAdapter adapter, GridLayoutManager gridLayoutManager) {
        this.adapter = adapter;
        this.gridLayoutManager = gridLayoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // The footer spans the whole row, and every other position takes one span.
        int type = adapter.getItemViewType(position);
        //将整个footer设置为独占一行
        return type == PlayCourseAdapter.TYPE_FOOTER ? gridLayoutManager.getSpanCount() : 1;
    }
}
