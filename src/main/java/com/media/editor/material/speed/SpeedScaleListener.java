/*
 * Converts a scale position into the fragment's currentSpeed, then updates the shown duration. In
 * VIDEO_SPEED mode a touch clears the preset selections, and a scrollMode 1 drag confirms the
 * speed at a throttled rate. With no fromType it calls updateDurationText instead.
 */
package com.media.editor.material.speed;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.fragment.FragmentVideoBeautify;
import com.media.editor.util.utils;
import com.media.editor.view.scaleview.BaseScaleView;

class SpeedScaleListener implements BaseScaleView.ScaleScrollListener {
    final SpeedFragment fragment;

    SpeedScaleListener(SpeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScaleTouchScroll(int scaleValue, boolean isFromTouch, int scrollMode) {
        // Example: 10 ticks per segment and value 37 give segment 3 and offset 7. Speed is then
        // 70% of the way from speedSteps[3] to speedSteps[4], rounded half up to two decimals.
        int scalePer = fragment.scaleView.getCountPer();
        int segmentIndex = scaleValue / scalePer;
        int offset = scaleValue % scalePer;
        if (segmentIndex >= 0 && segmentIndex < fragment.speedSteps.length - 1 && isFromTouch) {
            fragment.currentSpeed = fragment.speedSteps[segmentIndex]
                    + (fragment.speedSteps[segmentIndex + 1] - fragment.speedSteps[segmentIndex]) * offset / (float) scalePer;
            fragment.currentSpeed = utils.roundDoubleHalfUp(fragment.currentSpeed, 2);
        } else if (segmentIndex == fragment.speedSteps.length - 1) {
            fragment.currentSpeed = fragment.speedSteps[segmentIndex];
        }

        if (fragment.fromType != null) {
            if (fragment.fromType == FragmentVideoBeautify.FromTypeEnum.VIDEO_SPEED) {
                fragment.refreshDurationText();

                if (isFromTouch) {
                    // A hand-set speed no longer matches a preset, so all three preset buttons are
                    // deselected.
                    fragment.speed10sLayout.setSelected(false);
                    fragment.speed15sLayout.setSelected(false);
                    fragment.speed17sLayout.setSelected(false);
                }

                // While scrollMode is 1, confirms at most once every 500 ms. lastTime holds
                // the time of the last confirm.
                if (scrollMode == 1 && isFromTouch && System.currentTimeMillis() - fragment.lastTime > 500) {
                    fragment.confirmSpeed();
                    if (!MediaApplication.isLiteVersion()) {
                        EventTracker.onEvent(fragment.getContext(), "qhme_speed_seek_bar");
                    }
                    fragment.lastTime = System.currentTimeMillis();
                }
            }
        } else {
            fragment.updateDurationText();
        }
    }
}
