/*
 * Updates the gray flag and ratio of the view's LUT filter; the chain must exist, and the call has
 * no effect while there is no LUT filter.
 */
package com.qihoo.recorder.business;

class SetLutGrayTask implements Runnable {
    final EffectChainView view;
    final boolean isGray;
    final float ratio;

    SetLutGrayTask(EffectChainView view, boolean isGray, float ratio) {
        this.view = view;
        this.isGray = isGray;
        this.ratio = ratio;
    }

    @Override
    public void run() {
        view.filterChain.setLutGray(isGray, ratio);
    }
}
