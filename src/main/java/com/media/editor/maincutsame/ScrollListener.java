/*
 * Scroll listener for the course grid that reveals the fragment's footer view once the grid
 * reaches its bottom.
 */
package com.media.editor.maincutsame;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows the end-of-list footer once the grid is scrolled to its end.
 */
class ScrollListener extends RecyclerView.OnScrollListener {
    final Fragment_MainCourseCategory fragment;

    ScrollListener(Fragment_MainCourseCategory fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // canScrollVertically(1) is false once nothing more lies below; this listener only shows
        // the footer and never hides it again.
        if (fragment.footerView != null && !recyclerView.canScrollVertically(1)) {
            fragment.footerView.setVisibility(View.VISIBLE);
        }
    }
}
