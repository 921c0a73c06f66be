/*
 * Lottie load listener that starts the tip animation only once its composition is ready. This
 * keeps playAnimation from running on an empty view.
 */
package com.media.editor.helper;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;

/**
 * Starts a tip's Lottie animation once its composition has loaded.
 */
class SlideResources implements LottieOnCompositionLoadedListener {
    final ImageTipHelper helper;

    SlideResources(ImageTipHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        // The helper's view may already be cleared when the load finishes; in that case nothing
        // plays.
        if (helper.lottieV != null) {
            helper.lottieV.playAnimation();
        }
    }
}
