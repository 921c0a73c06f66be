/*
 * Formats seek bar progress as a volume label by dividing it by ten.
 */
package com.media.editor.material.audio.slow;

import com.media.editor.widget.SeekBarLayoutView;

class ProgressTextFormatter implements SeekBarLayoutView.ValueFormatter {
    final VolumeControl host;

    ProgressTextFormatter(VolumeControl volumeControl) {
        this.host = volumeControl;
    }

    @Override
    public String formatProgress(int i) {
        // Integer division truncates, so progress 57 shows as 5.
        return "" + (i / 10);
    }
}
