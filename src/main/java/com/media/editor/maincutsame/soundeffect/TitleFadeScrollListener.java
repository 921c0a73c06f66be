/*
 * Cross-fades a title view and a sticky title view as the list's first row scrolls away, and posts
 * a load when scrolling stops on the last row. onScrolled stores the last visible position that
 * onScrollStateChanged compares with the adapter's item count.
 */
package com.media.editor.maincutsame.soundeffect;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.Course.CourseLogger;

class TitleFadeScrollListener extends RecyclerView.OnScrollListener {
    final MainSoundEffectListFragment fragment;
    final View titleView;
    final View stickyTitleView;
    /**
     * 0 until the first onScrolled, so a one-item list already matches on its first idle state.
     */
    int lastVisiblePosition;

    TitleFadeScrollListener(MainSoundEffectListFragment mainSoundEffectListFragment, View view, View view2) {
        this.fragment = mainSoundEffectListFragment;
        this.titleView = view;
        this.stickyTitleView = view2;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        CourseLogger.i("wjw02", "MainTemplateRVFragment-onScrollStateChanged-lastVisibleItemPosition->" + lastVisiblePosition + "-mAdapter.getItemCount()->" + fragment.listAdapter.getItemCount());
        // E.g. with 20 items and last visible position 19, coming to rest posts a LoadMoreTask to
        // the fragment's handler instead of loading inside the callback.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == fragment.listAdapter.getItemCount()) {//加载更多
            fragment.mHandler.post(new LoadMoreTask(this));
        }

    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Requires a LinearLayoutManager; any other manager makes this cast throw.
        LinearLayoutManager manager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        lastVisiblePosition = manager.findLastVisibleItemPosition();
        // 第一个可见view位置
        int firstVisiblePos = manager.findFirstVisibleItemPosition();
        // NO_POSITION comes back when no row is visible, e.g. for an empty list.
        if (firstVisiblePos == RecyclerView.NO_POSITION) {
            return;
        }
        // Past the first row the title is shown fully and the sticky title hidden, with no fade.
        if (firstVisiblePos > 0) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setAlpha(1);
            stickyTitleView.setVisibility(View.GONE);
            return;
        }
        // 屏幕内第一个view的top，负值
        int top = -recyclerView.getChildAt(0).getTop();
        if (top > fragment.fadeDistance) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setAlpha(1);
            stickyTitleView.setVisibility(View.GONE);
        } else if (top == 0) {
            titleView.setVisibility(View.GONE);
            stickyTitleView.setVisibility(View.VISIBLE);
            stickyTitleView.setAlpha(1f);
        } else {
            // In between, with fadeDistance 100 and top 25, the title gets alpha 0.25 and the
            // sticky title 0.75.
            titleView.setVisibility(View.VISIBLE);
            titleView.setAlpha(top * 1f / fragment.fadeDistance);

            stickyTitleView.setVisibility(View.VISIBLE);
            stickyTitleView.setAlpha(1f - top * 1f / fragment.fadeDistance);
        }
    }
}
