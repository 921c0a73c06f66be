/*
 * For each scroll with horizontal movement, finds the group holding the first visible item; if it
 * differs from currentGroup, stores it and runs CutToGroupChangedRunnable directly to move the
 * pager tab.
 */
package com.media.editor.material;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * While the list scrolls, the tab follows the group of the first visible item.
 */
final class CutToScrollListener extends RecyclerView.OnScrollListener {
    final CutToFragment fragment;
    final View root;

    CutToScrollListener(CutToFragment fragment, View root) {
        this.fragment = fragment;
        this.root = root;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Callbacks with no horizontal movement leave the tab unchanged.
        if (dx == 0) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = manager.findFirstVisibleItemPosition();
        for (CutToFragment.TransitionGroup group : fragment.groups) {
            if (group.containsIndex(first)) {
                if (group != fragment.currentGroup) {
                    fragment.currentGroup = group;
                    new CutToGroupChangedRunnable(fragment).run();
                }
                // Stops at the first group that holds the item, whether or not the group changed.
                break;
            }
        }
    }
}
