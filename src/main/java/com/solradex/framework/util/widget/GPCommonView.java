/*
 * Wraps one View and lets subclasses clear and analyze it, while this base shows and hides it.
 */
package com.solradex.framework.util.widget;

import android.view.View;

public abstract class GPCommonView {

    private View view;

    public GPCommonView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void hideView() {
        // GONE also frees the view's layout space.
        view.setVisibility(View.GONE);
    }

    public void showView() {
        view.setVisibility(View.VISIBLE);
    }

    public abstract void clear();

    public abstract void analyzeView();
}
