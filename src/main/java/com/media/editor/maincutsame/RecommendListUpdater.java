/*
 * Run once the course grid is refilled: it switches the state layout to its content and has the
 * wrapper adapter redraw every row.
 */
package com.media.editor.maincutsame;

/**
 * The course grid was refilled: the page shows it.
 */
class RecommendListUpdater implements Runnable {
    final Fragment_MainCourseCategory fragment;

    RecommendListUpdater(Fragment_MainCourseCategory fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Each view is checked on its own, so a missing layout still lets the adapter refresh.
        if (fragment.pageStateLayout != null) {
            fragment.pageStateLayout.showContent();
        }
        if (fragment.wrapperAdapter != null) {
            fragment.wrapperAdapter.notifyDataSetChanged();
        }
    }
}
