package com.media.editor.vip;

import java.util.TimerTask;

/**
 * Ticks the feature carousel of FragmentVipOne: each run asks the page's handler to scroll one step.
 */
class AutoScrollTask extends TimerTask {
    final FragmentVipOne fragment;

    AutoScrollTask(FragmentVipOne fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.sendEmptyMessage(1);
    }
}
