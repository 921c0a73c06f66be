/*
 * Ties one OkHttp call to an HttpRequest. enqueue starts the call on OkHttp's threads with this
 * object as the callback, and both outcomes are passed on to the request. A result that arrives
 * while no request is set is dropped.
 */
package com.qihoo.livecloud.plugin.base.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class HttpTask implements IHttpTask, Callback {
    protected Call mCall;
    protected HttpRequest mRequest;

    public boolean enqueue(Call call) {
        // A task takes only its first non-null call; later calls are refused with false and never
        // started.
        if (call != null && mCall == null) {
            mCall = call;
            mCall.enqueue(this);
            return true;
        }
        return false;
    }

    public void setRequest(HttpRequest request) {
        mRequest = request;
    }

    public HttpRequest getRequest() {
        return mRequest;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (mRequest != null) {
            // The IOException reaches the request wrapped in HttpError.
            mRequest.onFailure(new HttpError(e));
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (mRequest != null) {
            mRequest.onResponse(response);
        }
    }

    @Override
    public void cancel() {
        if (mCall != null && !mCall.isCanceled()) {
            mCall.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        // Reads false before any call has been enqueued.
        return mCall != null && mCall.isCanceled();
    }
}
