/*
 * Bridges a PlayerBody's status promise to its update method: each resolved value, an Integer
 * status from a playlist event, is unboxed and passed to update as the event type.
 */
package com.qihoo.qmev3.biz;

import com.qihoo.qmev3.deferred.DeferredCallback;

/**
 * 状态事件回调
 *
 */
class StateCallback extends DeferredCallback {

    final Player.PlayerBody owner;

    StateCallback(Player.PlayerBody _owner) {
        this.owner = _owner;
    }

    public void onStatus(Integer param) {
        int status = param.intValue();
        this.owner.update(status);
    }

    @Override
    public void run(Object param) {
        this.onStatus((Integer) param);
    }
}
