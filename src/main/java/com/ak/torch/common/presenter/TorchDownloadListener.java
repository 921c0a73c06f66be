package com.ak.torch.common.presenter;

/**
 * Download progress of an app ad.
 */
public interface TorchDownloadListener<T> {
    void onDownloadStart(T ad);

    void onDownloadProgress(T ad, int progress);

    void onDownloadCompleted(T ad);

    void onDownloadFailed(T ad);

    void onUnDownload(T ad);
}
