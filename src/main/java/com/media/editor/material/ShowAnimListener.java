package com.media.editor.material;

import android.animation.AnimatorListenerAdapter;

/**
 * Does nothing; the start and end of the show animation need no extra work.
 */
class ShowAnimListener extends AnimatorListenerAdapter {
    final InflexionFragment fragment;

    ShowAnimListener(InflexionFragment fragment) {
        this.fragment = fragment;
    }
}
