/*
 * Forwards a click to confirmText through performClick, so this view triggers whatever click
 * handling confirmText has.
 */
package com.media.editor.material.fragment;

import android.view.View;

class PerformClickListener implements View.OnClickListener {
    final FragmentSubtitleViewEdit editView;

    PerformClickListener(FragmentSubtitleViewEdit editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View view) {
        editView.confirmText.performClick();
    }
}
