/*
 * Toggles the split-screen page's more panel, choosing show or hide from the panel's current
 * visibility.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Shows or hides the more panel.
 */
class MoreClickListener implements View.OnClickListener {
    final Fragment_Separate fragment;

    MoreClickListener(final Fragment_Separate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // Only VISIBLE counts as shown, so a panel that is INVISIBLE or GONE is shown on the tap.
        if (this.fragment.moreView.getVisibility() == View.VISIBLE) {
            this.fragment.hideMoreView();
        } else {
            this.fragment.showMoreView();
        }
    }
}
