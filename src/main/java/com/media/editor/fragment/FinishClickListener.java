package com.media.editor.fragment;

import android.view.View;

/**
 * Finish button: on the recording screen it combines the recorded segments; on the combined
 * preview it saves the project and closes the preview.
 */
class FinishClickListener implements View.OnClickListener {
    final Fragment_Separate separate;
    final Fragment_Separate_Preview_Conbine preview;

    FinishClickListener(final Fragment_Separate fragment) {
        this.separate = fragment;
        this.preview = null;
    }

    FinishClickListener(final Fragment_Separate_Preview_Conbine fragment) {
        this.separate = null;
        this.preview = fragment;
    }

    @Override
    public void onClick(final View view) {
        if (this.separate != null) {
            this.separate.stopForSegment();
        } else {
            this.preview.stopPreview();
        }
    }
}
