/*
 * Tracks scrolling of the local music list. On each scroll state change it passes the first and
 * last visible positions to the adapter. On each scroll step it calls slideExtractLayout when the
 * direction changes. The last direction is kept in the fragment's scrollState: 1 for positive dy
 * and -1 for negative dy.
 */
package com.media.editor.material.audio.music_new;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class LocalScrollListener extends RecyclerView.OnScrollListener {

    final Fragment_Music_Local localFragment;

    LocalScrollListener(Fragment_Music_Local localFragment) {
        this.localFragment = localFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // Other layout managers leave the adapter's range unchanged; a position can be -1 when no
        // item is visible.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            int lastPosition = linearManager.findLastVisibleItemPosition();
            int firstPosition = linearManager.findFirstVisibleItemPosition();

            if (localFragment.adapter != null) {
                localFragment.adapter.setVisibleRange(firstPosition, lastPosition);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        Log.d("xxxxxx", "dy:" + dy);
        // Report only when the scroll direction changes
        if (dy > 0 && localFragment.scrollState != 1) {
            // Further steps in the same direction do nothing, so slideExtractLayout runs once per
            // change of direction; a dy of zero leaves scrollState as it is.
            localFragment.scrollState = 1;
            localFragment.slideExtractLayout(true);
        } else if (dy < 0 && localFragment.scrollState != -1) {
            localFragment.scrollState = -1;
            localFragment.slideExtractLayout(false);
        }
    }
}
