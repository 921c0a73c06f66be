/*
 * When the close button is tapped, any running recording is stopped first and then this page is
 * popped off the page stack.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Stops a running recording and closes the screen.
 */
class CloseClickListener implements View.OnClickListener {
    final Fragment_Separate fragment;

    CloseClickListener(final Fragment_Separate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        if (this.fragment.mIsRecording) {
            // The flag is set before toggleRecording, so that call runs with the stop request
            // already set.
            this.fragment.stopRequested = true;
            this.fragment.toggleRecording();
        }
        FragmentNavigator.pop(this.fragment);
    }
}
