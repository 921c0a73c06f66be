/*
 * Builds an indeterminate spinner of 24 dp, centred in a frame at least twice that tall. It shows
 * or hides the spinner as refresh state changes arrive. Colour updates and the other callbacks do
 * nothing.
 */
package com.media.editor.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * The app's refresh header: a centred spinner that turns while the list refreshes.
 */
public class RefreshHeaderNew extends FrameLayout implements e {

    private final ProgressBar progress;

    public RefreshHeaderNew(Context context) {
        super(context);
        // 24 dp in pixels; at density 2 that is 48 px, which gives a minimum height of 96 px.
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        addView(progress, new LayoutParams(size, size, Gravity.CENTER));
        setMinimumHeight(size * 2);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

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
        // The spinner is visible in every state except None. INVISIBLE rather than GONE keeps its
        // space, so the header height does not jump.
        progress.setVisibility(newState == RefreshState.None ? INVISIBLE : VISIBLE);
    }
}
