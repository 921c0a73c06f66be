/*
 * Formats a seek bar's label so that the progress is shown counting from one.
 */
package com.media.editor.material.fragment;

import com.media.editor.widget.SeekBarLayoutView;

class StyleProgressLabelFormatter implements SeekBarLayoutView.LabelFormatter {
   final FragmentProgressItemStyle style;

    StyleProgressLabelFormatter(FragmentProgressItemStyle fragmentProgressItemStyle) {
        this.style = fragmentProgressItemStyle;
    }

    @Override
    public String format(int progress) {
        // Progress 0 is shown as "1" and progress 9 as "10".
        return "" + (progress + 1);
    }
}
