/*
 * Keeps the network tab's adapter informed about which items are on screen: each scroll state
 * change reads the first and last visible positions and passes them to setVisibleRange.
 */
package com.media.editor.material.audio.music_new;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class NetWorkScrollListener extends RecyclerView.OnScrollListener {

    final Fragment_Music_NetWork netWorkFragment;

    NetWorkScrollListener(Fragment_Music_NetWork netWorkFragment) {
        this.netWorkFragment = netWorkFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // Only a LinearLayoutManager is queried for these positions; any other manager skips the
        // update. A position is -1 when no item is visible.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            int lastPosition = linearManager.findLastVisibleItemPosition();
            int firstPosition = linearManager.findFirstVisibleItemPosition();

            if (netWorkFragment.adapter != null) {
                netWorkFragment.adapter.setVisibleRange(firstPosition, lastPosition);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // This only calls the base method; scroll direction is not tracked for this tab.
        super.onScrolled(recyclerView, dx, dy);
    }
}
