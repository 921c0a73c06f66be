/*
 * Identity interpolator for the template list scroll that also clears the owner's templateRVMove
 * flag when the animation finishes.
 */
package com.media.editor.video.template.packaging;

import android.view.animation.Interpolator;

import com.media.editor.Course.CourseLogger;

// 线性插值，动画结束时清除移动标记。
class MoveInterpolator implements Interpolator {
    final Fragment_Packaging_Template owner;

    MoveInterpolator(Fragment_Packaging_Template owner) {
        this.owner = owner;
    }

    @Override
    public float getInterpolation(float input) {
        CourseLogger.i("wjw02",
                "Fragment_Packaging-moveToPositionNext-getInterpolation-input->" + input);
        // Input of 1 or more means the last frame; all earlier frames leave the flag set.
        if (input >= 1) {
            owner.templateRVMove = false;
        }
        return input;
    }
}
