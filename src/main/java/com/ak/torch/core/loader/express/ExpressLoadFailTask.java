/*
 * Callable that passes a stored error code and message to the listener of the loader reached
 * through an ExpressLoadCallback; call() returns null.
 */
package com.ak.torch.core.loader.express;

import java.util.concurrent.Callable;

final class ExpressLoadFailTask implements Callable {
    private final ExpressLoadCallback callback;
    private final int code;
    private final String msg;

    ExpressLoadFailTask(ExpressLoadCallback callback, int code, String msg) {
        this.callback = callback;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public Object call() {
        callback.loader.listener.onAdLoadFailed(code, msg);
        return null;
    }
}
