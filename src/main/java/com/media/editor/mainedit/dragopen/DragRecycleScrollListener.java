/*
 * Scroll listener for DragRecycleView that only writes logs: every onScrolled call logs dx, and a
 * second log line follows when the view is moving in a direction in which it can still scroll.
 */
package com.media.editor.mainedit.dragopen;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.Course.CourseLogger;

class DragRecycleScrollListener extends RecyclerView.OnScrollListener {
    final DragRecycleView recycleView;

    DragRecycleScrollListener(DragRecycleView view) {
        this.recycleView = view;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        CourseLogger.info("wjw02","dragopen-DragRecycleView-onScrolled-dx->" + dx);
        // The canScrollHorizontally check runs on the stored DragRecycleView, not on the
        // recyclerView argument.
        if (dx < 0 && recycleView.canScrollHorizontally(-1)) {
            CourseLogger.info("wjw02","dragopen-DragRecycleView-onScrolled-to-end->");
        } else if (dx > 0 && recycleView.canScrollHorizontally(1)) {
            CourseLogger.info("wjw02","dragopen-DragRecycleView-onScrolled-to-start->");
        }
    }
}
