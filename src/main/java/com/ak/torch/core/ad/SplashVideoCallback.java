/*
 * Turns OnVideoCallback events into TorchVideoListener calls and passes the splash ad as their
 * source. Play becomes start, and buffer ready becomes load. The time arguments are not forwarded.
 */
package com.ak.torch.core.ad;

import com.ak.torch.base.listener.OnVideoCallback;
import com.ak.torch.common.presenter.TorchVideoListener;

final class SplashVideoCallback implements OnVideoCallback {

    private TorchNativeSplashAd splashAd;
    private TorchVideoListener videoListener;

    SplashVideoCallback(TorchNativeSplashAd splashAd, TorchVideoListener videoListener) {
        this.splashAd = splashAd;
        this.videoListener = videoListener;
    }

    @Override
    public final void onVideoPlayed() {
        videoListener.onVideoStart(splashAd);
    }

    @Override
    public final void onVideoPaused(int currentTime) {
        videoListener.onVideoPaused(splashAd);
    }

    @Override
    public final void onVideoContinue(int currentTime) {
        videoListener.onVideoContinue(splashAd);
    }

    /**
     * A stop has no matching listener call, so it is ignored.
     */
    @Override
    public final void onVideoStopped(int currentTime) {

    }

    @Override
    public final void onVideoCompleted() {
        videoListener.onVideoCompleted(splashAd);
    }

    @Override
    public final void onBufferReady(int totalTime) {
        videoListener.onVideoLoad(splashAd);
    }
}
