/*
 * Reacts only to a failed ad video. onVideoError has the holder load the ad's content image in its
 * place, wrapping the raw ad with SemiNativeAdWrapper first; every other playback event is
 * ignored.
 */
package com.media.editor.homepage;

import android.view.View;

import com.ak.torch.common.presenter.TorchVideoListener;
import com.ak.torch.core.ad.TorchSemiNativeAd;
import com.ak.torch.core.wrapper.SemiNativeAdWrapper;

/**
 * When the ad's video cannot play, the holder shows the ad's still image instead.
 */
class AdVideoListener implements TorchVideoListener<TorchSemiNativeAd> {
    final BannerAdViewHolder holder;

    AdVideoListener(BannerAdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onVideoLoad(TorchSemiNativeAd ad) {
    }

    @Override
    public void onVideoStart(TorchSemiNativeAd ad) {
    }

    @Override
    public void onVideoPaused(TorchSemiNativeAd ad) {
    }

    @Override
    public void onVideoContinue(TorchSemiNativeAd ad) {
    }

    @Override
    public void onVideoCompleted(TorchSemiNativeAd ad) {
    }

    /**
     * code and msg are not read, so every error leads to the same image fallback.
     */
    @Override
    public void onVideoError(TorchSemiNativeAd ad, int code, String msg) {
        holder.loadContentImage(SemiNativeAdWrapper.wrap(ad));
    }
}
