/*
 * Sets the split-screen current time label to the formatted text of time 0.
 */
package com.media.editor.simpleEdit;

import com.media.editor.util.TimeFormatUtil;

class ResetTimeTask implements Runnable {
    final Fragment_SplitScreen fragment;

    ResetTimeTask(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.currentTimeText.setText(TimeFormatUtil.formatTime(0L));
    }
}
