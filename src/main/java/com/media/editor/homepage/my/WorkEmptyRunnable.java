package com.media.editor.homepage.my;

/**
 * An empty answer: on page 1 the list empties and shows its empty page; on later pages there is
 * nothing more to load.
 */
class WorkEmptyRunnable implements Runnable {
    final Fragment_WorkOrLike fragment;

    WorkEmptyRunnable(Fragment_WorkOrLike fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.refreshHelper != null) {
            fragment.refreshHelper.stopRefreshing();
        }
        fragment.hasMore = false;
        if (fragment.page == 1) {
            fragment.adapter.clear();
            fragment.pageStateLayout.showEmpty();
        }
    }
}
