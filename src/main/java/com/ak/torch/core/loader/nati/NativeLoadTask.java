package com.ak.torch.core.loader.nati;

import com.ak.base.queue.QueueTask;

/**
 * Queued load of one space's loader with the paging sequence number.
 */
final class NativeLoadTask extends QueueTask {
    private final TorchNativeAdLoader loader;
    private final int seq;

    NativeLoadTask(TorchNativeAdLoader loader, int seq) {
        this.loader = loader;
        this.seq = seq;
    }

    @Override
    public void run() {
        loader.loadAds(seq);
    }
}
