package com.media.editor.simpleEdit;

import android.view.View;

/**
 * Opens the panel for exchanging the current cell with another.
 */
class ExchangeClickListener implements View.OnClickListener {
    final Fragment_SplitScreen fragment;

    ExchangeClickListener(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.showReplacePanel();
    }
}
