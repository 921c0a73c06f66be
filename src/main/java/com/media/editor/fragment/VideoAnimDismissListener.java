/*
 * Callback that redraws all views of the fragment's frame slide each time the video animation
 * panel reports a dismiss.
 */
package com.media.editor.fragment;

import com.media.editor.material.fragment.FragmentVideoAnim;

class VideoAnimDismissListener implements FragmentVideoAnim.VideoAnimCallback {

    private final Fragment_Edit fragment;

    VideoAnimDismissListener(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.frameSlideFragment.invalidateAllViews();
    }

}
