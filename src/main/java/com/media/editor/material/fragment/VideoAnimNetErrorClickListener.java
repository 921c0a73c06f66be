package com.media.editor.material.fragment;

import android.view.View;

/**
 * A tap on the net error view hides it and loads the animation list again.
 */
class VideoAnimNetErrorClickListener implements View.OnClickListener {
    final FragmentVideoAnim fragment;

    VideoAnimNetErrorClickListener(FragmentVideoAnim fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
        fragment.updateEmptyState();
    }
}
