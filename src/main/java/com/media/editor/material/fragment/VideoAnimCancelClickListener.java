package com.media.editor.material.fragment;

import android.view.View;

/**
 * Cancel puts back the clip's animation as it was when the panel opened, then closes the panel.
 */
class VideoAnimCancelClickListener implements View.OnClickListener {
    final FragmentVideoAnim fragment;

    VideoAnimCancelClickListener(FragmentVideoAnim fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.applyFilter();
        fragment.dismiss();
    }
}
