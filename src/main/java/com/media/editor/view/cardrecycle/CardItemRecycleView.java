/*
 * A RecyclerView that turns off the platform over-scroll effect and attaches a
 * CardItemScrollListener given this view; both constructors call init, so each construction path
 * gets the same setup.
 */
package com.media.editor.view.cardrecycle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CardItemRecycleView extends RecyclerView {

    private OverScroller scroller;
    int overScrollOffset;
    public CardItemRecycleView(Context context) {
        super(context);
        init();
    }

    public CardItemRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Public and run from both constructors; calling it again adds a second scroll listener and
     * replaces the scroller.
     */
    public void init() {
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        scroller = new OverScroller(getContext());
        addOnScrollListener(new CardItemScrollListener(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
