package com.media.editor.detailpage;

import android.content.Context;
import android.util.AttributeSet;

import com.media.editor.commonui.PageStateLayout;

/**
 * The state pages of the comment list (loading, empty, error); stateListener is the listener the
 * comment page set, which the error page's retry calls.
 */
public class CommentPageStateLayout extends PageStateLayout {
    PageStateListener stateListener;

    public CommentPageStateLayout(Context context) {
        super(context);
    }

    public CommentPageStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnStatePageClickListener(PageStateListener listener) {
        super.setOnStatePageClickListener(listener);
        stateListener = listener;
    }

    public void showEmptyState() {
        showEmpty();
    }

    public void showErrorState() {
        showError();
    }

    public void resetState() {
        showContent();
    }

    public void hideEmptyView() {
        showContent();
    }
}
