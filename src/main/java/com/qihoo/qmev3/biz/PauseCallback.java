/*
 * Callback attached to the pause promise by LoopPlayer.pause; when run, it casts the value to
 * Integer and only logs that pause succeeded.
 */
package com.qihoo.qmev3.biz;

import android.util.Log;

import com.qihoo.qmev3.deferred.DeferredCallback;

/**
 * Pause回调
 *
 */
class PauseCallback extends DeferredCallback {

    final LoopPlayer owner;

    PauseCallback(LoopPlayer _owner) {
        this.owner = _owner;
    }

    public void onPaused(Integer result) {
        Log.d(LoopPlayer.TAG, "pause ok");
    }

    @Override
    public void run(Object param) {
        this.onPaused((Integer)param);
    }
}
