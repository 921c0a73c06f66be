/*
 * Same setup as CardItemRecycleView but with a TypeScrollListener: the over-scroll effect is off,
 * a scroller is created and the listener is given this view, whichever constructor runs.
 */
package com.media.editor.view.cardrecycle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CardRecycleView extends RecyclerView {

    private OverScroller scroller;
    int overScrollOffset;
    public CardRecycleView(Context context) {
        super(context);
        init();
    }

    public CardRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Each call adds another TypeScrollListener, since a RecyclerView keeps every scroll listener
     * added to it.
     */
    public void init() {
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        scroller = new OverScroller(getContext());
        addOnScrollListener(new TypeScrollListener(this));
    }
}
