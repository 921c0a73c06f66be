/*
 * Split screen top tab handler that calls selectTopTab with index 1, the aspect ratio page, and
 * true.
 */
package com.media.editor.simpleEdit;

import android.view.View;

/**
 * Shows the aspect ratio page.
 */
class ScaleTextClickListener implements View.OnClickListener {
    final Fragment_SplitScreen fragment;

    ScaleTextClickListener(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.selectTopTab(1, true);
    }
}
