/*
 * Callback attached to the seek promise issued by LoopCallback; when run, it casts the result to
 * Integer and only writes a debug log line.
 */
package com.qihoo.qmev3.biz;

import android.util.Log;

import com.qihoo.qmev3.deferred.DeferredCallback;

/**
 * Seek回调
 *
 */
class SeekCallback extends DeferredCallback {

    final LoopCallback owner;

    SeekCallback(LoopCallback _owner) {
        this.owner = _owner;
    }

    public void onSeeked(Integer result) {
        Log.d(LoopPlayer.TAG, "seek to 0");
    }

    @Override
    public void run(Object param) {
        this.onSeeked((Integer)param);
    }
}
