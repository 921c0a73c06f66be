package com.media.editor.simpleEdit;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Marks the smooth scroll of the clip list as finished. Added as a scroll listener before the
 * scroll starts, it runs once when the list comes to rest and then removes itself.
 */
class ScrollEndRunnable extends RecyclerView.OnScrollListener implements Runnable {
    final Fragment_MultiJoint fragment;

    ScrollEndRunnable(final Fragment_MultiJoint fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.removeOnScrollListener(this);
            run();
        }
    }

    @Override
    public void run() {
        this.fragment.templateRVMove = false;
    }
}
