package com.media.editor.material.fragment;

import com.media.editor.widget.SeekBarLayoutView;

/**
 * Shows the selected setting's value for a seek bar position (0 to 100 spread over the setting's
 * range), or the position itself while nothing is selected.
 */
class SeekProgressFormatter implements SeekBarLayoutView.SeekProcessTransform {
    final FrameAdjustDialogFragment fragment;

    SeekProgressFormatter(FrameAdjustDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String formatProgress(int progress) {
        if (fragment.selectedSetting == null) {
            return String.valueOf(progress);
        }
        int min = fragment.selectedSetting.getMinValue();
        int range = fragment.selectedSetting.getMaxValue() - min;
        return String.valueOf(min + Math.round(range * progress / 100f));
    }
}
