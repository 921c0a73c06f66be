package com.media.editor.fragment;

import android.view.View;

import com.media.editor.helper.DelayedShowTask;

/**
 * Shows the trim page's loading cover when extracting takes longer than the delay.
 */
class RecordClock extends DelayedShowTask {
    final FragmentAudioExtractTrim trim;

    RecordClock(FragmentAudioExtractTrim trim) {
        this.trim = trim;
    }

    @Override
    public void show() {
        markShown();
        trim.loadingRoot.setVisibility(View.VISIBLE);
        trim.loadingView.setVisibility(View.VISIBLE);
    }
}
