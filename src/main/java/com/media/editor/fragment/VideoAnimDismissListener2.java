/*
 * Refreshes the frame-slide fragment's timeline when the video animation screen is dismissed, so
 * the timeline is redrawn once that screen closes.
 */
package com.media.editor.fragment;

import com.media.editor.material.fragment.FragmentVideoAnim;

class VideoAnimDismissListener2 implements FragmentVideoAnim.VideoAnimCallback {
    final EditPopCallback holder;
    VideoAnimDismissListener2(EditPopCallback h) {
        this.holder = h;
    }

    @Override
    public void onDismiss() {
        holder.editFragment.frameSlideFragment.refreshTimeline();
    }
}
