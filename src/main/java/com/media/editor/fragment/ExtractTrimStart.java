package com.media.editor.fragment;

import com.media.editor.util.TimeFormatUtil;

/**
 * Shows the whole clip as the first range: 0 to the duration.
 */
class ExtractTrimStart implements Runnable {
    final FragmentAudioExtractTrim trim;

    ExtractTrimStart(FragmentAudioExtractTrim trim) {
        this.trim = trim;
    }

    @Override
    public void run() {
        trim.timeStartText.setText(TimeFormatUtil.formatHms(0));
        trim.timeEndText.setText(TimeFormatUtil.formatHms(trim.duration));
    }
}
