package com.media.editor.material.audio;

import android.view.animation.Interpolator;

/**
 * Decelerating curve for the programmatic centring scroll of the colour list. When the scroll
 * reaches its end the list counts as no longer scrolled by code.
 */
class TrackBgScrollInterpolator implements Interpolator {
    final TrackBgColorNewFragment fragment;

    TrackBgScrollInterpolator(TrackBgColorNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0f) {
            fragment.userScrolling = false;
        }
        return 1.0f - (1.0f - input) * (1.0f - input);
    }
}
