/*
 * Removes the LUT filter from the view's filter chain; the chain must already exist.
 */
package com.qihoo.recorder.business;

class ReleaseLutTask implements Runnable {
    final EffectChainView view;

    ReleaseLutTask(EffectChainView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.filterChain.removeLutFilter();
    }
}
