/*
 * A click listener that forwards every click to the split-screen fragment's hideReplacePanel.
 */
package com.media.editor.simpleEdit;

import android.view.View;

/**
 * Closes the exchange panel.
 */
class CloseClickListener implements View.OnClickListener {
    final Fragment_SplitScreen fragment;

    CloseClickListener(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.hideReplacePanel();
    }
}
