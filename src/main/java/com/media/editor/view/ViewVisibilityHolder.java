package com.media.editor.view;

import android.view.View;

/**
 * Wraps one view and switches it between visible and invisible. Hiding keeps the view's layout
 * space, and when the view is null both calls do nothing.
 */
public abstract class ViewVisibilityHolder {

    private View view;

    public ViewVisibilityHolder(View view) {
        this.view = view;
    }

    public void hideView() {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public void showView() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
