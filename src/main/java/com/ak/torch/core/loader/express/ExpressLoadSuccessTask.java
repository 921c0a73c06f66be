/*
 * Callable queued by ExpressLoadCallback that hands the response's data list to the loader's
 * listener and returns null.
 */
package com.ak.torch.core.loader.express;

import com.ak.torch.core.ad.TorchExpressAd;
import com.ak.torch.core.request.AdResponse;

import java.util.List;
import java.util.concurrent.Callable;

final class ExpressLoadSuccessTask implements Callable {
    private ExpressLoadCallback callback;
    private AdResponse.Result<List<TorchExpressAd>> result;

    ExpressLoadSuccessTask(ExpressLoadCallback callback, AdResponse.Result<List<TorchExpressAd>> result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final Object call() {
        // The listener is read from the loader at run time without a null check of its own;
        // ExpressLoadCallback checked it only when queuing.
        callback.loader.listener.onAdLoadSuccess(result.data);
        return null;
    }
}
