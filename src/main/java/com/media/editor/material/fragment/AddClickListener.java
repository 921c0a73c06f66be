package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.fragment.Fragment_Edit;

/**
 * The add button of the frame adjust panel: the user adds a key frame of the selected adjust at
 * the play position.
 */
class AddClickListener implements View.OnClickListener {
    final FrameAdjustDialogFragment fragment;

    AddClickListener(FrameAdjustDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setKeyFrameAt(Fragment_Edit.getPlayPosition(), false, false);
    }
}
