/*
 * Hides the effect list's loading layout, if present, as soon as any effect list response arrives.
 */
package com.media.editor.material.helper;

class EffectResponseHideTask implements Runnable {
    final EffectListCallback owner;

    EffectResponseHideTask(EffectListCallback effectListCallback) {
        this.owner = effectListCallback;
    }

    @Override
    public void run() {
        if (this.owner.layout != null) {
            this.owner.layout.hideLoading();
        }
    }
}
