package com.media.editor.material.fragment;

import android.view.View;

/**
 * Confirm keeps the animation already applied to the clip and closes the panel.
 */
class VideoAnimConfirmClickListener implements View.OnClickListener {
    final FragmentVideoAnim fragment;

    VideoAnimConfirmClickListener(FragmentVideoAnim fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
