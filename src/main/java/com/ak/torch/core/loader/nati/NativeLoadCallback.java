/*
 * Receives the outcome of one native ad request and passes it straight to the owning
 * NativeAdLoader's listener, on the thread that delivers the result. The outcome is passed on only
 * while the request is active, and finish() is called before the listener runs. A destroyed loader
 * has a null listener, so it receives nothing.
 */
package com.ak.torch.core.loader.nati;

import com.ak.torch.base.bean.AdConfig;
import com.ak.torch.core.ad.TorchNativeAd;
import com.ak.torch.core.request.AdRequest;
import com.ak.torch.core.request.AdResponse;

import java.util.List;

final class NativeLoadCallback extends AdRequest<List<TorchNativeAd>> {
    private NativeAdLoader adLoader;

    NativeLoadCallback(NativeAdLoader loader, AdConfig adConfig) {
        super(adConfig);
        adLoader = loader;
    }

    @Override
    public final void onLoadFailed(int code, String msg) {
        if (isActive()) {
            finish();
            if (adLoader.listener != null) adLoader.listener.onAdLoadFailed(code, msg);
        }
    }

    @Override
    public final void onLoadSuccess(AdResponse.Result<List<TorchNativeAd>> builder) {
        if (isActive()) {
            finish();
            if (adLoader.listener != null) adLoader.listener.onAdLoadSuccess(builder.data);
        }
    }
}
