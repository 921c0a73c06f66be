/*
 * Split screen replace button handler.
 */
package com.media.editor.simpleEdit;

import android.view.View;

/**
 * Opens the picker to replace the current cell's media.
 */
class ReplaceClickListener implements View.OnClickListener {
    final Fragment_SplitScreen fragment;

    ReplaceClickListener(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        final SplitSingleData data = this.fragment.curSplitData;
        // Cells without media and the no-selection case are skipped; the media's type goes to
        // replaceSplitRes together with the cell, and both trailing arguments are null.
        if (data != null && data.mediaBean != null) {
            this.fragment.replaceSplitRes(data.mediaBean.type, data, null, null);
        }
    }
}
