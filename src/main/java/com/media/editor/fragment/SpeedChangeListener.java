/*
 * Speed-confirm callback that does not read its duration, speed or replace arguments and just
 * redraws all views of the fragment's frame slide.
 */
package com.media.editor.fragment;

import com.media.editor.material.speed.SpeedFragment;

class SpeedChangeListener implements SpeedFragment.SpeedCallback {

    private final Fragment_Edit fragment;

    SpeedChangeListener(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpeedConfirmed(long newDuration, double newSpeed, boolean bReplace) {
        fragment.frameSlideFragment.invalidateAllViews();
    }

}
