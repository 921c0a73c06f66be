/*
 * Callback attached to the play promise by LoopPlayer.play; when run, it casts the value to
 * Integer and only logs that play succeeded.
 */
package com.qihoo.qmev3.biz;

import android.util.Log;

import com.qihoo.qmev3.deferred.DeferredCallback;

/**
 * Play回调
 *
 */
class PlayCallback extends DeferredCallback {

    final LoopPlayer owner;

    PlayCallback(LoopPlayer _owner) {
        this.owner = _owner;
    }

    public void onPlayed(Integer result) {
        Log.d(LoopPlayer.TAG, "play ok");
    }

    @Override
    public void run(Object param) {
        this.onPlayed((Integer)param);
    }
}
