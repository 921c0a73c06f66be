/*
 * Header view for a SmartRefreshLayout list that returns itself as its view and does nothing in
 * its other callbacks, so pulling the list still triggers a refresh while nothing is drawn.
 */
package com.media.editor.view;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * A refresh header that shows nothing: the list still refreshes when pulled, without an indicator.
 */
public class EmptyRefreshHeader extends View implements e {

    public EmptyRefreshHeader(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    /**
     * Theme colours are ignored, since nothing is drawn.
     */
    @Override
    public void setPrimaryColors(int... colors) {
    }

    /**
     * Left empty, as are the two other void overloads below.
     */
    @Override
    public void a(g kernel, int height, int maxDragHeight) {
    }

    @Override
    public void a(h layout, int height, int maxDragHeight) {
    }

    @Override
    public int a(h layout, boolean success) {
        return 0;
    }

    @Override
    public void a(h layout, RefreshState oldState, RefreshState newState) {
    }
}
