package com.media.editor.homepage;

import com.ak.torch.common.presenter.TorchDownloadListener;
import com.ak.torch.core.ad.TorchSemiNativeAd;
import com.ak.torch.core.wrapper.SemiNativeAdWrapper;

/**
 * Keeps the button of an app-download ad in step with the download: the status text is read again
 * on every change, when the button shows the ad's text.
 */
class AdDownloadListener implements TorchDownloadListener<TorchSemiNativeAd> {
    final BannerAdViewHolder holder;

    AdDownloadListener(BannerAdViewHolder holder) {
        this.holder = holder;
    }

    private void updateButton(TorchSemiNativeAd ad) {
        if (holder.buttonView != null && holder.buttonShowLogic == 2) {
            holder.buttonView.setText(holder.getAppStatusText(SemiNativeAdWrapper.wrap(ad)));
        }
    }

    @Override
    public void onDownloadStart(TorchSemiNativeAd ad) {
        updateButton(ad);
    }

    @Override
    public void onDownloadProgress(TorchSemiNativeAd ad, int progress) {
        updateButton(ad);
    }

    @Override
    public void onDownloadCompleted(TorchSemiNativeAd ad) {
        updateButton(ad);
    }

    @Override
    public void onDownloadFailed(TorchSemiNativeAd ad) {
        updateButton(ad);
    }

    @Override
    public void onUnDownload(TorchSemiNativeAd ad) {
        updateButton(ad);
    }
}
