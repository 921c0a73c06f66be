package com.media.editor.homepage.my;

/**
 * A failed request: an empty list shows the network error page; loaded rows stay.
 */
class WorkRequestFinishRunnable implements Runnable {
    final Fragment_WorkOrLike fragment;

    WorkRequestFinishRunnable(Fragment_WorkOrLike fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.refreshHelper != null) {
            fragment.refreshHelper.stopRefreshing();
        }
        if (fragment.adapter.getData().isEmpty()) {
            fragment.pageStateLayout.showErrorNet();
        } else {
            fragment.pageStateLayout.showContent();
        }
    }
}
