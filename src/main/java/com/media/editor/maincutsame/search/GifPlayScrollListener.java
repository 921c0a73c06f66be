/*
 * Drives GIF previews and paging for the search result grid. onScrolled records the furthest
 * visible position. When scrolling stops, playCenterGif picks the item nearest the middle of the
 * list area and flags it in host.templateDataList. If the last adapter item is visible at that
 * point, a LoadMoreRunnable is posted to fetch the next page. Every scroll state change also
 * invalidates span assignments on the host's staggered layout manager.
 */
package com.media.editor.maincutsame.search;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.media.editor.Course.CourseLogger;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.template.TemplateData;

class GifPlayScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Updated on each onScrolled call and read when scrolling becomes idle; it stays 0 until the
     * first scroll.
     */
    int lastVisibleItemPosition;
    final MainTemplateSearchFragment host;

    GifPlayScrollListener(MainTemplateSearchFragment host) {
        this.host = host;
    }

    /**
     * Both helpers read p[0], so they expect a non-empty array; the staggered manager's arrays
     * hold one entry per span.
     */
    private int findMin(int[] p) {
        int min = p[0];
        for (int value : p) {
            if (value < min) min = value;
        }
        return min;
    }

    private int findMax(int[] p) {
        int max = p[0];
        for (int value : p) {
            if (value > max) max = value;
        }
        return max;
    }

    // Marks the GIF of the visible item closest to the middle of the list area for playback.
    public void playCenterGif(RecyclerView recyclerView) {
        // When the remote config plays every GIF, GlideGifListener shows them all anyway, so no
        // center item needs to be chosen.
        if (CloudConfig.isTemplatePlayGif()) return;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            int[] positionController = new int[manager.getSpanCount()];

            // findLastVisibleItemPositions and findFirstVisibleItemPositions fill and return the
            // same positionController array. The maximum must therefore be taken before the second
            // call overwrites it.
            int[] lastVisItems = manager.findLastVisibleItemPositions(positionController);
            int lastVisItem = findMax(lastVisItems);

            int[] s = manager.findFirstVisibleItemPositions(positionController);
            int firstVisibleItem = findMin(s);

            int[] location = new int[2];
            recyclerView.getLocationOnScreen(location);

            // The target line is halfway between the list's top on screen and the screen bottom.
            // With the list at y=200 on a 2000 px screen, y = 200 + 1800/2 = 1100.
            int y = location[1] + (ScreenUtil.getScreenHeight(host
                    .getContext()) - location[1]) / 2;
            // m holds the smallest distance found so far (-1 before any), j its position, and k a
            // later position at an equal distance. If no template holder is visible, j stays 0 and
            // the first entry is flagged.
            int m = -1;
            int j = 0;
            int k = -1;
            for (int i = firstVisibleItem; i <= lastVisItem; i++) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                if (holder != null && holder instanceof MainTemplateSearchFragment.TemplateAdapter.TemplateViewHolder) {
                    MainTemplateSearchFragment.TemplateAdapter.TemplateViewHolder h =
                            (MainTemplateSearchFragment.TemplateAdapter.TemplateViewHolder) holder;
                    int[] itemLoc = new int[2];
                    h.itemView.getLocationOnScreen(itemLoc);
                    int b = itemLoc[1] + h.itemView.getHeight() / 2;
                    // The first holder found sets the baseline without the bounds and ad checks
                    // that later holders must pass.
                    if (m == -1) {
                        m = Math.abs(y - b);
                        j = i;
                    } else {
                        if ((host.templateDataList.size() > i) && host.templateDataList.get(i) != null
                                && !host.templateDataList.get(i).isAd) {
                            int y_b = (y - b);
                            if (m > Math.abs(y_b)) {
                                m = Math.abs(y_b);
                                j = i;
                            } else if (m == Math.abs(y_b)) {
                                // Equal distances arise for side-by-side items in different
                                // columns. Both then play, but k is used only when it comes after
                                // the final j.
                                m = Math.abs(y_b);
                                k = i;
                            }
                        }
                    }
                }
            }

            // Every flag is cleared first, so only the chosen one or two entries keep isPlayGif
            // set.
            if (host.templateDataList.size() > 0) {
                for (TemplateData temp : host.templateDataList) {
                    temp.isPlayGif = false;
                }
            }

            if (j < host.templateDataList.size()) {
                host.templateDataList.get(j).isPlayGif = true;
                // Redraws all rows so the new flags are applied when holders are bound.
                host.adapter.notifyDataSetChanged();
            }
            if (k != -1 && k > j) {
                if ((k < host.templateDataList.size())) {
                    host.templateDataList.get(k).isPlayGif = true;
                    host.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Clears the manager's cached item-to-span mapping and requests a new layout.
        host.staggeredLayoutManager.invalidateSpanAssignments();
        CourseLogger.info("wjw02", "MainTemplateRVFragment-onScrollStateChanged-lastVisibleItemPosition->" + lastVisibleItemPosition
                + "-mAdapter.getItemCount()->" + host.adapter.getItemCount());
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            playCenterGif(recyclerView);
        }

        // More is loaded only when the list is idle and the final item is visible; with 40 items,
        // lastVisibleItemPosition must be 39. The fetch is posted to host.mHandler rather than run
        // inside the scroll callback.
        if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                lastVisibleItemPosition + 1 == host.adapter.getItemCount()) {
            host.mHandler.post(new LoadMoreRunnable(this));
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastVisiblePositions = new int[manager.getSpanCount()];
            manager.findLastVisibleItemPositions(lastVisiblePositions);
            // A staggered grid reports one last position per span, and the largest of them is the
            // furthest item shown.
            lastVisibleItemPosition = findMax(lastVisiblePositions);
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
    }
}
