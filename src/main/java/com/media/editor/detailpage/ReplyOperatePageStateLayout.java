package com.media.editor.detailpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The state of a comment's expand/collapse row: collapsed or after a failed load it offers to
 * expand the replies, while loading it shows progress, and when expanded it offers to collapse.
 */
public class ReplyOperatePageStateLayout extends FrameLayout {
    private final TextView labelView;
    private final ProgressBar progressBar;

    public ReplyOperatePageStateLayout(Context context) {
        this(context, null);
    }

    public ReplyOperatePageStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelView = new TextView(context);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(48, 48, Gravity.CENTER_VERTICAL));
        showShrink();
    }

    /**
     * Collapsed (state 1).
     */
    public void showShrink() {
        show("展开更多回复");
    }

    /**
     * Replies loading (state 2).
     */
    public void showLoading() {
        labelView.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    /**
     * Loading failed (state 3): expanding can be tried again.
     */
    public void showExpand() {
        show("展开更多回复");
    }

    /**
     * Expanded (state 4).
     */
    public void showRelease() {
        show("收起");
    }

    private void show(String label) {
        progressBar.setVisibility(GONE);
        labelView.setVisibility(VISIBLE);
        labelView.setText(label);
    }
}
