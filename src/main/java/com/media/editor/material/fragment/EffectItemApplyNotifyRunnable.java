/*
 * Main-thread step posted by EffectItemApplyRunnable that tells the effect list adapter to redraw
 * after the download statuses were rewritten.
 */
package com.media.editor.material.fragment;

class EffectItemApplyNotifyRunnable implements Runnable {
    final EffectItemApplyRunnable effectItemApplyRunnable;

    EffectItemApplyNotifyRunnable(EffectItemApplyRunnable effectItemApplyRunnable) {
        this.effectItemApplyRunnable = effectItemApplyRunnable;
    }

    @Override
    public void run() {
        effectItemApplyRunnable.effectItem.adapter.notifyDataSetChanged();
    }
}
