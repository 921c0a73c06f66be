/*
 * Each click first asks any running recording to stop, then pops the record page.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Close button: leaves the record screen.
 */
class RecordCloseClickListener implements View.OnClickListener {
    final Fragment_Record fragment;

    RecordCloseClickListener(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The stop request comes before the pop, so no recording is left running after the page is
        // gone.
        if (fragment.mIsRecording) {
            fragment.requestStopRecording();
        }
        FragmentNavigator.pop(fragment);
    }
}
