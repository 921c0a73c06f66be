package com.media.editor.homepage;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.media.editor.http.HttpCallback;

/**
 * A request callback bound to a lifecycle: once the owner is destroyed the answer is dropped.
 * Subclasses get the data text in onSuccess and failures with their code in onFailure.
 */
public abstract class HttpCallBackEx extends HttpCallback {
    private final LifecycleOwner owner;

    public HttpCallBackEx(LifecycleOwner owner) {
        this.owner = owner;
    }

    private boolean ownerGone() {
        return owner != null && owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }

    @Override
    public void onResponse(String response) {
        if (!ownerGone()) {
            onSuccess(response);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        if (!ownerGone()) {
            onFailure(code, msg, null);
        }
    }

    public abstract void onFailure(int status, String message, Throwable t);

    @Override
    public abstract void onSuccess(String response);
}
