package com.media.editor.mediarecorder;

import android.view.View;

/**
 * Takes taps on the record screen's background so they do not reach the page below.
 */
class RootViewClickListener implements View.OnClickListener {
    final Fragment_Media_Record_Main mainFragment;

    RootViewClickListener(Fragment_Media_Record_Main main) {
        this.mainFragment = main;
    }

    @Override
    public void onClick(View v) {
    }
}
