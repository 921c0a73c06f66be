/*
 * Split screen top tab handler; selectTopTab index 0 is the outline page, the same numbering
 * PageChangeListener passes on from the pager.
 */
package com.media.editor.simpleEdit;

import android.view.View;

/**
 * Shows the outline templates page.
 */
class OutlineTextClickListener implements View.OnClickListener {
    final Fragment_SplitScreen fragment;

    OutlineTextClickListener(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.selectTopTab(0, true);
    }
}
