/*
 * FragmentNavigator.pop is handed the trim fragment on every click; the clicked view itself is not
 * consulted.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Leaves the audio trim page.
 */
class TrimBackClickListener implements View.OnClickListener {
    final FragmentAudioExtractTrim trim;

    TrimBackClickListener(FragmentAudioExtractTrim trim) {
        this.trim = trim;
    }

    @Override
    public void onClick(View view) {
        FragmentNavigator.pop(trim);
    }
}
