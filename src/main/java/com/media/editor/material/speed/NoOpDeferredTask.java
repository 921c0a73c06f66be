/*
 * A DeferredCallback whose run ignores its Void argument and does nothing; it only keeps the
 * AudioSpeedFragment passed in.
 */
package com.media.editor.material.speed;

import com.qihoo.qmev3.deferred.DeferredCallback;

class NoOpDeferredTask extends DeferredCallback<Void> {
    final AudioSpeedFragment fragment;

    NoOpDeferredTask(AudioSpeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run(Void arg0) {
    }
}
