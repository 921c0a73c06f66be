package com.media.editor.material;

import com.media.editor.Course.ViewUtil;
import com.media.editor.widget.SeekBarLayoutView;

/**
 * The label for a progress is the pitch value (-10 to 10, one decimal) that progress maps to.
 */
class SeekProgressFormatter implements SeekBarLayoutView.ValueFormatter {
    final InflexionFragment fragment;

    SeekProgressFormatter(InflexionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String format(int value) {
        fragment.updateShowProgress(value);
        return ViewUtil.formatValueText(fragment.df.format(fragment.inflexionValue));
    }
}
