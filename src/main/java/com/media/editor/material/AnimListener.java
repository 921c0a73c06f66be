package com.media.editor.material;

import android.animation.AnimatorListenerAdapter;

/**
 * Does nothing; the start and end of the panel's animations need no extra work.
 */
class AnimListener extends AnimatorListenerAdapter {

    AnimListener(InflexionFragment fragment) {
    }
}
