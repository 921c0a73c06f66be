package com.media.editor.fragment;

import android.view.View;

/**
 * A tap on the camera closes the more panel and any open filter or beauty panel, bringing the controls back.
 */
class RootClickListener implements View.OnClickListener {
    final Fragment_Separate fragment;

    RootClickListener(final Fragment_Separate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.hideMoreView();
        if (this.fragment.dismissLutDialogIfVisible() | this.fragment.dismissBeautyDialogIfVisible()) {
            this.fragment.showControlsAfterStop();
        }
    }
}
