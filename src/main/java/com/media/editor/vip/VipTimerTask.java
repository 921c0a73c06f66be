package com.media.editor.vip;

import java.util.TimerTask;

/**
 * Ticks the feature carousel of FragmentVipOverSea: each run asks the page's handler to scroll one step.
 */
class VipTimerTask extends TimerTask {
    final FragmentVipOverSea fragment;

    VipTimerTask(FragmentVipOverSea fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.sendEmptyMessage(1);
    }
}
