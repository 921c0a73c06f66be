package com.media.editor.material;

import android.animation.AnimatorListenerAdapter;

/**
 * Does nothing; the start and end of the panel animation need no extra work.
 */
class AnimListener extends AnimatorListenerAdapter {
    final InflexionFragment fragment;

    AnimListener(InflexionFragment fragment) {
        this.fragment = fragment;
    }
}
