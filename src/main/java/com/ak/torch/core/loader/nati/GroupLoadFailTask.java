package com.ak.torch.core.loader.nati;

import com.ak.torch.base.listener.TorchAdLoaderListener;

/**
 * Tells the loader's listener that no space returned an ad, with the last error.
 */
final class GroupLoadFailTask implements Runnable {
    private final MultiNativeAdLoader.GroupAdListener groupListener;
    private final int code;
    private final String msg;

    GroupLoadFailTask(MultiNativeAdLoader.GroupAdListener groupListener, int code, String msg) {
        this.groupListener = groupListener;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        TorchAdLoaderListener listener = groupListener.loaderListener();
        if (listener != null) {
            listener.onAdLoadFailed(code, msg);
        }
    }
}
