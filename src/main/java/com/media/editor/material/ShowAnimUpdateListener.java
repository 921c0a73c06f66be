package com.media.editor.material;

import android.animation.ValueAnimator;

/**
 * As the value goes 0 to 1, the seek bar panel rises from bottomContentHeight to its place.
 */
class ShowAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final InflexionFragment fragment;

    ShowAnimUpdateListener(InflexionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float val = (Float) animation.getAnimatedValue();
        fragment.seekBarDialogView.setTranslationY((1 - val) * fragment.bottomContentHeight);
    }
}
