/*
 * Installs the beauty settings and api on the view's filter chain, then calls
 * setBeautyEnabled(false); without a chain it does nothing.
 */
package com.qihoo.recorder.business;

import com.qihoo.vision.QhActionApi;

class SetBeautyTask implements Runnable {
    final EffectChainView view;
    final QuadCoords beautyBean;
    final QhActionApi api;

    SetBeautyTask(EffectChainView view, QuadCoords beautyBean, QhActionApi api) {
        this.view = view;
        this.beautyBean = beautyBean;
        this.api = api;
    }

    @Override
    public void run() {
        if (view.filterChain != null) {
            view.filterChain.setBeauty(beautyBean, api);
            view.filterChain.setBeautyEnabled(false);
        }
    }
};
