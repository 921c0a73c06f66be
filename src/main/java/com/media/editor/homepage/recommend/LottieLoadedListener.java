/*
 * Runs the one reveal step when the composition is ready; the view is made visible, but playback
 * is not started here.
 */
package com.media.editor.homepage.recommend;

import android.view.View;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;

/** Shows the "do the same" animation once its file has loaded. */
class LottieLoadedListener implements LottieOnCompositionLoadedListener {
    final FragmentPlayCourseRace fragment;

    LottieLoadedListener(FragmentPlayCourseRace fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        // A fragment whose animation view is null is left as it is.
        if (fragment.lottieV != null) {
            fragment.lottieV.setVisibility(View.VISIBLE);
        }
    }
}
