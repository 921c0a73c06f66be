/*
 * Produces the seek bar label for a progress value by asking the fragment's callback, keyed by the
 * fragment's item index.
 */
package com.media.editor.material.newlut;

import com.media.editor.widget.SeekBarLayoutView;

class SeekTextFormatter implements SeekBarLayoutView.TextFormatter {
    final IndependentSeekFragment fragment;

    SeekTextFormatter(IndependentSeekFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String format(int progress) {
        return fragment.callback.formatProgress(fragment.itemIndex, progress);
    }
}
