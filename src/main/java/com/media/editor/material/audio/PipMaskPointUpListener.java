/*
 * Handles the end of a touch on the mask frame: it either schedules a keyframe write or clears the
 * sticker's mask keyframes.
 */
package com.media.editor.material.audio;

import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.view.MaskFrameLayout;

class PipMaskPointUpListener implements MaskFrameLayout.PointUpListener {
    final PipMaskFragment fragment;

    PipMaskPointUpListener(PipMaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPointUp() {
        if (fragment.currentSticker instanceof PIPVideoSticker && fragment.keyFrameFragment != null && fragment.keyFrameFragment.isVisible()) {
            // A value of -1 means no keyframe is selected, so the panel's button states are
            // recomputed.
            if (fragment.selectedKeyFrameTime == -1) {
                fragment.keyFrameFragment.updateButtonStates();
            }
            // The keyframe is written 200 ms later through the handler, reading the playhead at
            // that moment rather than now.
            fragment.mHandler.postDelayed(new PipMaskDelayedSeekRunnable(this), 200);
        } else if (fragment.keyFrameFragment == null || !fragment.keyFrameFragment.isVisible()) {
            if (fragment.currentSticker != null && fragment.currentSticker instanceof PIPVideoSticker && ((PIPVideoSticker) fragment.currentSticker).hasMaskKeyFrame()) {
                ((PIPVideoSticker) fragment.currentSticker).clearMaskKeyFrameData();
            }
        }
    }
}
