/*
 * RecyclerView that turns off overscroll effects and keeps in scrollOffset how far it has scrolled
 * horizontally, updated by its own scroll listener with -dx on each scroll. The fragment's compact
 * mode uses it for the type bar.
 */
package com.media.editor.view.cardrecycle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.OverScroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MCardRecycleView extends RecyclerView {
    int scrollOffset;
    private OverScroller scroller;

    public MCardRecycleView(Context context) {
        super(context);
        init();
    }

    public MCardRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * Called from each constructor. Each call adds another scroll listener, so calling it again
     * would count every scroll twice.
     */
    public void init() {
        setOverScrollMode(OVER_SCROLL_NEVER);

        scroller = new OverScroller(getContext());

        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollOffset += -dx;
            }


        });
    }


}
