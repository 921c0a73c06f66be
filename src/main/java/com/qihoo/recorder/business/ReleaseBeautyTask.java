/*
 * Frees the beauty objects of the view's filter chain, and skips the call when the view has no
 * chain.
 */
package com.qihoo.recorder.business;

class ReleaseBeautyTask implements Runnable {
    final EffectChainView view;

    ReleaseBeautyTask(EffectChainView view) {
        this.view = view;
    }
    @Override
    public void run() {
        if (view.filterChain != null) {
            view.filterChain.releaseBeauty();
        }
    }
}
