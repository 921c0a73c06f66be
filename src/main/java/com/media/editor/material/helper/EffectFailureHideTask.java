/*
 * Hides the effect list's loading layout, when one was supplied, after the effect list request
 * fails.
 */
package com.media.editor.material.helper;

class EffectFailureHideTask implements Runnable {
    final EffectListCallback owner;

    EffectFailureHideTask(EffectListCallback effectListCallback) {
        this.owner = effectListCallback;
    }

    @Override
    public void run() {
        if (this.owner.layout != null) {
            this.owner.layout.hideLoading();
        }
    }
}
