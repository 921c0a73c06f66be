package com.media.editor.view.cardrecycle;

import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Listener of the card strips' expand, collapse and scroll animations; the update listeners do
 * all the work, so nothing happens at start or end.
 */
class EmptyAnimatorListener extends AnimatorListenerAdapter {
    EmptyAnimatorListener(View owner) {
    }
}
