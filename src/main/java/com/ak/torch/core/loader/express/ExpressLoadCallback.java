/*
 * Receives the result of the express ad request started by ExpressAdLoader and forwards it to that
 * loader's listener through tasks run by Task.execute. ExpressLoadFailTask carries errors and
 * ExpressLoadSuccessTask carries the ad list.
 */
package com.ak.torch.core.loader.express;

import android.app.Activity;

import com.ak.async.task.Task;
import com.ak.torch.base.bean.AdConfig;
import com.ak.torch.core.ad.TorchExpressAd;
import com.ak.torch.core.request.AdRequest;
import com.ak.torch.core.request.AdResponse;

import java.util.List;

final class ExpressLoadCallback extends AdRequest<List<TorchExpressAd>> {
    final ExpressAdLoader loader;

    ExpressLoadCallback(ExpressAdLoader loader, AdConfig adConfig, Activity activity) {
        super(adConfig, activity);
        this.loader = loader;
    }

    @Override
    public final void onLoadFailed(int code, String msg) {
        // Results are handed to Task.execute instead of being delivered on the calling thread; with
        // no listener nothing is queued.
        if (loader.listener != null) Task.execute(new ExpressLoadFailTask(this, code, msg));
    }

    @Override
    public final void onLoadSuccess(AdResponse.Result<List<TorchExpressAd>> builder) {
        // The null check happens here, at queuing time; ExpressLoadSuccessTask reads the listener
        // again when it runs.
        if (loader.listener != null) Task.execute(new ExpressLoadSuccessTask(this, builder));
    }
}
