package com.media.editor.material.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that tells its adapter whether getView is called only to measure the grid, so the
 * adapter can skip binding (images, sizes) until the real layout pass.
 */
public class MGridView extends GridView {

    private boolean measuring;

    public MGridView(Context context) {
        super(context);
    }

    public MGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuring = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuring = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        measuring = false;
        super.onLayout(changed, l, t, r, b);
    }

    /** False while the grid is only being measured. */
    public boolean isLayoutReady() {
        return !measuring;
    }

    /** False while the grid is only being measured. */
    public boolean isItemBindEnabled() {
        return !measuring;
    }
}
