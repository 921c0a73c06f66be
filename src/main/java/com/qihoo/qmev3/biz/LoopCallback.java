/*
 * Watches a player's position reports and, when the reported position equals the owning
 * LoopPlayer's end, seeks back to its start with resume set, so playback repeats.
 */
package com.qihoo.qmev3.biz;

import android.util.Pair;

import com.qihoo.qmev3.deferred.DeferredCallback;

/**
 * 播放位置回调
 *
 */
class LoopCallback extends DeferredCallback {

    final LoopPlayer owner;

    LoopCallback(LoopPlayer _owner) {
        this.owner = _owner;
    }

    public void onPosition(Pair<Integer, Long> item) {
        if (item.second == this.owner.end) {
            // seek到起始位置进行循环播放
            this.owner.player.seek(this.owner.start, true).then(new SeekCallback(this));
        }
    }

    @Override
    public void run(Object param) {
        this.onPosition((Pair<Integer, Long>)param);
    }
}
